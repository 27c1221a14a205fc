/*
 * Stand-in for the CDO objects of an Exchange host: the Messages collection interface.
 */
package com.dorrotor.cdo;

import java.io.IOException;

public interface Messages {
    Object getCount() throws IOException;
    Object getItem(Object index) throws IOException;
    Object add(Object subject, Object text, Object type, Object importance) throws IOException;
}
