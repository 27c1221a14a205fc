/*
 * Stand-in for the CDO objects of an Exchange host: the Field interface.
 */
package com.dorrotor.cdo;

import java.io.IOException;

public interface Field {
    Object getValue() throws IOException;
    void setValue(Object value) throws IOException;
}
