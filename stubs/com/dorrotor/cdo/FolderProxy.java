/*
 * Stand-in for the CDO objects of an Exchange host: a folder of a mailbox.
 */
package com.dorrotor.cdo;

import com.linar.jintegra.Log;

import java.io.IOException;

public class FolderProxy extends CdoProxy implements Folder {

    public FolderProxy(Object obj) throws IOException {
        super(obj);
    }

    public Object getID() throws IOException {
        return item().id;
    }

    /**
     * The ID of the folder that holds this one; null for a mailbox root.
     */
    public Object getFolderID() throws IOException {
        Item parent = item().parent;
        return parent == null ? null : parent.id;
    }

    public Object getName() throws IOException {
        return get("Name");
    }

    public void setName(Object name) throws IOException {
        set("Name", name);
    }

    public Object getFolders() throws IOException {
        return wrap(item());
    }

    public Object getMessages() throws IOException {
        return wrap(item());
    }

    public Object getFields() throws IOException {
        return wrap(item());
    }

    /**
     * Removes this folder, with all it holds, from the folder that holds it.
     */
    public void delete(Object deleteType) throws IOException {
        Item folder = item();
        if (folder.parent == null)
            throw Log.refuse("cannot delete the mailbox root");
        folder.parent.folders.remove(folder);
        Log.write("folder deleted: " + folder.props.get("Name"));
    }

    /**
     * Folders are stored as they change; this only checks the proxy.
     */
    public void update(Object makePermanent, Object refreshObject) throws IOException {
        item();
    }
}
