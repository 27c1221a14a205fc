/*
 * Stand-in for the CDO objects of an Exchange host: the Fields collection interface.
 */
package com.dorrotor.cdo;

import java.io.IOException;

public interface Fields {
    Object getItem(Object name, Object propSetId) throws IOException;
    Object add(Object name, Object fieldClass, Object value, Object propSetId) throws IOException;
}
