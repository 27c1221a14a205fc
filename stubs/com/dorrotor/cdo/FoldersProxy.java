/*
 * Stand-in for the CDO objects of an Exchange host: the subfolders of a folder.
 */
package com.dorrotor.cdo;

import com.linar.jintegra.Log;

import java.io.IOException;

public class FoldersProxy extends CdoProxy implements Folders {

    public FoldersProxy(Object obj) throws IOException {
        super(obj);
    }

    public Object getCount() throws IOException {
        return item().folders.size();
    }

    public Object getItem(Object index) throws IOException {
        return wrap(Item.at(item().folders, index));
    }

    /**
     * Makes a subfolder at once; a name that a sibling already has is refused.
     */
    public Object add(Object name) throws IOException {
        Item owner = item();
        if (name == null || name.toString().length() == 0)
            throw Log.refuse("a folder needs a name");
        for (Item sibling : owner.folders)
            if (name.equals(sibling.props.get("Name")))
                throw Log.refuse("folder " + name + " already exists in " + owner.props.get("Name"));
        Item folder = new Item(owner, (String) name);
        owner.folders.add(folder);
        Log.write("folder added: " + name + " in " + owner.props.get("Name"));
        return wrap(folder);
    }
}
