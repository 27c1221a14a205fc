/*
 * Stand-in for the CDO objects of an Exchange host: the messages of a folder.
 */
package com.dorrotor.cdo;

import java.io.IOException;

public class MessagesProxy extends CdoProxy implements Messages {

    public MessagesProxy(Object obj) throws IOException {
        super(obj);
    }

    public Object getCount() throws IOException {
        return item().messages.size();
    }

    public Object getItem(Object index) throws IOException {
        return wrap(Item.at(item().messages, index));
    }

    /**
     * A new message of this folder, which the folder lists only once update saves it.
     */
    public Object add(Object subject, Object text, Object type, Object importance) throws IOException {
        Item message = item().newMessage();
        message.props.put("Subject", subject);
        message.props.put("Text", text);
        message.props.put("Type", type);
        return wrap(message);
    }
}
