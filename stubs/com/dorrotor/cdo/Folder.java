/*
 * Stand-in for the CDO objects of an Exchange host: the Folder interface.
 */
package com.dorrotor.cdo;

import java.io.IOException;

public interface Folder {
    Object getName() throws IOException;
    void setName(Object name) throws IOException;
    Object getFolders() throws IOException;
    Object getMessages() throws IOException;
    Object getFields() throws IOException;
    void delete(Object deleteType) throws IOException;
    void update(Object makePermanent, Object refreshObject) throws IOException;
}
