/*
 * Stand-in for the CDO objects of an Exchange host: the attachments of a message.
 */
package com.dorrotor.cdo;

import java.io.IOException;

public class AttachmentsProxy extends CdoProxy {

    public AttachmentsProxy(Object obj) throws IOException {
        super(obj);
    }

    /**
     * Position and source are ignored in this stub; in CDO, source names the file whose data fills
     * the attachment.
     */
    public Object add(Object name, Object position, Object type, Object source) throws IOException {
        Item attachment = new Item(null, (String) name);
        attachment.props.put("Type", type);
        item().attachments.add(attachment);
        return wrap(attachment);
    }
}
