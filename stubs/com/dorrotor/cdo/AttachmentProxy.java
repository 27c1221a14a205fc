/*
 * Stand-in for the CDO objects of an Exchange host: one attachment; its data is the hex text of
 * its field 922812674 (PR_ATTACH_DATA_BIN).
 */
package com.dorrotor.cdo;

import java.io.IOException;

public class AttachmentProxy extends CdoProxy {

    public AttachmentProxy(Object obj) throws IOException {
        super(obj);
    }

    public Object getName() throws IOException {
        return get("Name");
    }

    public void setName(Object name) throws IOException {
        set("Name", name);
    }

    public void setType(Object type) throws IOException {
        set("Type", type);
    }

    public Object getFields() throws IOException {
        return wrap(item());
    }
}
