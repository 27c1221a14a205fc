/*
 * Stand-in for the CDO objects of an Exchange host: the recipients of a message.
 */
package com.dorrotor.cdo;

import java.io.IOException;

public class RecipientsProxy extends CdoProxy {

    public RecipientsProxy(Object obj) throws IOException {
        super(obj);
    }

    public Object getCount() throws IOException {
        return item().recipients.size();
    }

    public Object getItem(Object index) throws IOException {
        return wrap(Item.at(item().recipients, index));
    }

    /**
     * Removes every recipient of the message.
     */
    public void delete() throws IOException {
        item().recipients.clear();
    }

    /**
     * A new To recipient (type 1); it has an address entry once resolved.
     */
    public Object add(Object name, Object address, Object type, Object entryId) throws IOException {
        // Unlike CDO, this stub ignores address and entryId.
        Item recipient = new Item(null, (String) name);
        recipient.props.put("Type", type == null ? Integer.valueOf(1) : type);
        item().recipients.add(recipient);
        return wrap(recipient);
    }
}
