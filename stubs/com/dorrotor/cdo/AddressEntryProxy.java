/*
 * Stand-in for the CDO objects of an Exchange host: the address entry of a sender or recipient.
 */
package com.dorrotor.cdo;

import java.io.IOException;

public class AddressEntryProxy extends CdoProxy {

    public AddressEntryProxy(Object obj) throws IOException {
        super(obj);
    }

    public Object getName() throws IOException {
        return get("Name");
    }

    public void setName(Object name) throws IOException {
        set("Name", name);
    }

    public Object getAddress() throws IOException {
        return get("Address");
    }
}
