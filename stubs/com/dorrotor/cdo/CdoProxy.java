/*
 * Stand-in for the CDO objects of an Exchange host: the base of this package's proxies, each
 * standing for one Item of the in-memory server. CDO is late-bound, so values go in and out as
 * Object.
 */
package com.dorrotor.cdo;

import com.linar.jintegra.Dispatch;

import java.io.IOException;

abstract class CdoProxy extends Dispatch {

    CdoProxy(Object obj) throws IOException {
        super(obj);
    }

    Item item() throws IOException {
        return (Item) target();
    }

    Object get(String name) throws IOException {
        return item().props.get(name);
    }

    void set(String name, Object value) throws IOException {
        item().props.put(name, value);
    }

    /**
     * A proxy for an item, as a CDO call hands it back; a collection is handed back as its owner.
     */
    static Dispatch wrap(Item item) throws IOException {
        return new Dispatch(item);
    }
}
