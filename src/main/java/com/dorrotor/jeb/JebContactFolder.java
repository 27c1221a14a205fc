/*
 * Wraps a folder and presents its subfolders as JebContactFolder objects and its messages as
 * JebContact objects, each collected into a Vector. Both listing loops walk the underlying
 * collections from index 1 to count inclusive, and getItemAt passes its index through unchanged,
 * so callers use the same 1-based numbering. New subfolders get a container-class field set to
 * IPF.Contact and are committed with update before being wrapped. I/O failures from the folder
 * calls surface as JebException with a message naming the operation.
 */
package com.dorrotor.jeb;

import com.dorrotor.cdo.Fields;
import com.dorrotor.cdo.FieldsProxy;
import com.dorrotor.cdo.Folder;
import com.dorrotor.cdo.FolderProxy;
import com.dorrotor.cdo.Folders;
import com.dorrotor.cdo.FoldersProxy;
import com.dorrotor.cdo.MessageProxy;
import com.dorrotor.cdo.Messages;
import com.dorrotor.cdo.MessagesProxy;
import com.linar.jintegra.Dispatch;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class JebContactFolder implements IFolder {

    /**
     * The wrapped folder; getProxy wraps it in a new FolderProxy on each call, which
     * JebContact.copyTo and moveTo cast back to FolderProxy.
     */
    private Folder _folder = null;
    /**
     * Passed on to every JebContactFolder and JebContact this folder creates, and used by
     * getParent to reach the session.
     */
    JebSession jebs;

    public JebContactFolder(JebSession jebs, Folder folder) {
        this.jebs = jebs;
        _folder = folder;
    }

    public Dispatch getProxy() throws JebException {
        try {
            return new FolderProxy(_folder);
        } catch (IOException e) {
            throw new JebException("Cannot getProxy:\n"+e);
        }
    }

    public void delete() throws JebException {
        try {
            _folder.delete(null);
        } catch (IOException e) {
            throw new JebException("Cannot delete folder:\n"+e);
        }
    }

    public Vector getChildren() throws JebException {
        FolderProxy folder = null;
        Folders folders = null;
        Vector vector = null;

        try {
            folders = new FoldersProxy(_folder.getFolders());
            // The count arrives as an Object, is cast to Integer and unboxed, and presizes the
            // Vector; for example, a count of 3 fetches items 1, 2 and 3.
            int count = (Integer) folders.getCount();
            vector = new Vector(count);
            for (int i=1;i<=count;i++) {
                folder = new FolderProxy(folders.getItem(new Integer(i)));
                vector.add(new JebContactFolder(jebs, folder));
            }
        } catch (IOException e) {
            throw new JebException("Cannot getChildren:\n"+e);
        }

        return vector;
    }

    public IFolder getParent() throws JebException {
        FolderProxy folderParent = null;
        FolderProxy folderChild = null;

        try {
            folderChild = (FolderProxy) getProxy();
            // Looks a folder up through the session by the id that getFolderID returns on this
            // folder's own proxy, then wraps it in a new JebContactFolder sharing this session.
            folderParent = new FolderProxy(jebs.getSession().getFolder(folderChild.getFolderID(), null)); 
        } catch (IOException e) {
            throw new JebException("Cannot getParent:\n"+e);
        }

        return new JebContactFolder(jebs, folderParent);
    }

    public IFolder addFolder(String name) throws JebException {
        Folders folders = null;
        Folder folder = null;
        Fields fields = null;

        try {
            folders = new FoldersProxy(_folder.getFolders());
            try {
                // Failures in add, in adding the field or in update are reported by the inner
                // catch, separately from a failure to read the subfolder collection in the outer
                // try.
                folder = new FolderProxy(folders.add(name));
                //set container class to be a contact folder
                fields = new FieldsProxy(folder.getFields());
                // Marks the new folder's container class by adding a field whose value is
                // IPF.Contact; the update call that follows commits the folder.
                fields.add(new Integer(907214878), "IPF.Contact",
                CdoPropSetID3, null);
                folder.update(null, null);
            } catch (IOException e) {
                throw new JebException("Cannot addfolder (may already exist):\n"+e);
            }
        } catch (IOException e) {
            throw new JebException("Cannot addfolder:\n"+e);
        }
        return new JebContactFolder(jebs, folder);
    }

    public Vector getContent() throws JebException {
        Messages messages = null;
        MessageProxy message = null;
        int count = 0;

        Vector vector = null;
        try {
            messages = new MessagesProxy(_folder.getMessages());
            // Unlike getChildren, this catch takes any Exception, so a failed cast or other
            // runtime error is also wrapped.
            count = (Integer)messages.getCount();
            vector = new Vector(count);
            for (int i=1;i<=count;i++) {
                message = new MessageProxy(messages.getItem(new Integer(i)));
                vector.add(new JebContact(jebs, message));
            }
        } catch (Exception e) {
            throw new JebException("Cannot getContent:\n"+e);
        }

        return vector;
    }

    public IProxyWrapper getItemAt(int index) throws JebException {
        Messages messages = null;
        MessageProxy message = null;
        
        try {
            messages = new MessagesProxy(_folder.getMessages());
            // The index goes straight to getItem, following the same 1-based numbering as
            // getContent's loop; no range check is done here.
            message = new MessageProxy(messages.getItem(new Integer(index)));
        } catch (IOException e) {
            throw new JebException("Cannot getItemAt("+index+"):\n"+e);
        } 

        return new JebContact(jebs, message);
    }

    public String getName() throws JebException {
        try {
            return (String)_folder.getName();
        } catch (IOException e) {
            throw new JebException("Cannot getName:\n"+e);
        }
    }

    public void setName(String name) throws JebException {
        try {
            _folder.setName(name);
        } catch (IOException e) {
            throw new JebException("Cannot setName:\n"+e);
        }
    }

    /**
     * Builds the full content Vector on every call; a failure is wrapped again, so its message
     * nests the one from getContent.
     */
    public Enumeration elements() throws JebException {
	try {
	    return getContent().elements();
	} catch(JebException je) {
	    throw new JebException("Cannot get elements:\n"+je);
	}
    }
}
