/*
 * Stand-in for the CDO objects of an Exchange host: the Message interface.
 */
package com.dorrotor.cdo;

import java.io.IOException;

/**
 * Declares only some of CDO's Message members; the CDO Message object also has properties such as
 * Importance and Unread.
 */
public interface Message {
    Object getSubject() throws IOException;
    void setSubject(Object subject) throws IOException;
    Object getText() throws IOException;
    void setText(Object text) throws IOException;
    Object getTimeReceived() throws IOException;
    void setTimeReceived(Object time) throws IOException;
    void setType(Object type) throws IOException;
    Object getSender() throws IOException;
    Object getRecipients() throws IOException;
    Object getAttachments() throws IOException;
    Object getFields() throws IOException;
    void send(Object saveCopy, Object showDialog, Object parentWindow) throws IOException;
    Object copyTo(Object folderId, Object storeId) throws IOException;
    Object moveTo(Object folderId, Object storeId) throws IOException;
    Object reply() throws IOException;
    Object replyAll() throws IOException;
    Object forward() throws IOException;
    void delete(Object deleteType) throws IOException;
    void update(Object makePermanent, Object refreshObject) throws IOException;
}
