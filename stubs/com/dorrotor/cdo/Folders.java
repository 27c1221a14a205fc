/*
 * Stand-in for the CDO objects of an Exchange host: the Folders collection interface.
 */
package com.dorrotor.cdo;

import java.io.IOException;

public interface Folders {
    Object getCount() throws IOException;
    Object getItem(Object index) throws IOException;
    Object add(Object name) throws IOException;
}
