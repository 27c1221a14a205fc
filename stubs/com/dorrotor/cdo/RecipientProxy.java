/*
 * Stand-in for the CDO objects of an Exchange host: one recipient of a message.
 */
package com.dorrotor.cdo;

import com.linar.jintegra.Log;

import java.io.IOException;

public class RecipientProxy extends CdoProxy {

    public RecipientProxy(Object obj) throws IOException {
        super(obj);
    }

    public void setName(Object name) throws IOException {
        set("Name", name);
    }

    public Object getType() throws IOException {
        return get("Type");
    }

    public void setType(Object type) throws IOException {
        set("Type", type);
    }

    public Object getAddressEntry() throws IOException {
        return wrap((Item) get("AddressEntry"));
    }

    /**
     * Makes the address entry from the name: "Name <address>" gives both, a bare address gives
     * that address and no name.
     */
    public void resolve(Object showDialog) throws IOException {
        String name = (String) get("Name");
        if (name == null || name.trim().length() == 0)
            throw Log.refuse("cannot resolve a recipient with no name");
        name = name.trim();
        int open = name.lastIndexOf('<');
        if (open >= 0 && name.endsWith(">")) {
            String display = name.substring(0, open).trim();
            set("AddressEntry", Item.entry(display.length() == 0 ? null : display,
                    name.substring(open + 1, name.length() - 1).trim()));
        }
        else
            set("AddressEntry", Item.entry(null, name));
    }
}
