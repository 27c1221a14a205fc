/*
 * Stand-in for J-Integra's runtime (no registry serves it): Dispatch, the base of every proxy.
 * A proxy stands for one object of the in-memory server in stubs/com/dorrotor/cdo.
 */
package com.linar.jintegra;

import java.io.IOException;

public class Dispatch {

    private Object target = null;

    private boolean released = false;

    /**
     * A proxy for the same server object as obj, which is another proxy or a server object.
     */
    public Dispatch(Object obj) throws IOException {
        target = obj instanceof Dispatch ? ((Dispatch) obj).target() : obj;
        if (target == null)
            throw Log.refuse("no object to stand for");
        Cleaner.track(this);
    }

    /**
     * The server object, refused once this proxy has been released.
     */
    protected Object target() throws IOException {
        if (released)
            throw Log.refuse("proxy already released");
        return target;
    }

    void release() {
        released = true;
    }
}
