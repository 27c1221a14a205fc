package com.dorrotor.jeb;

import com.dorrotor.cdo.Folder;
import com.dorrotor.cdo.FolderProxy;
import com.dorrotor.cdo.FoldersProxy;
import com.dorrotor.cdo.MessageProxy;
import com.dorrotor.cdo.MessagesProxy;
import com.dorrotor.cdo.Session;
import com.linar.jintegra.Dispatch;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents a system folder which can contain message objects.
 */
public class JebMessageFolder implements IFolder {
    JebSession jebs;

    private Folder _folder = null;

    /**
     * Only stores the references; nothing is read from the server here.
     */
    public JebMessageFolder(JebSession session, Folder folder) {
        _folder = folder;
        jebs = session;
    }

    public Dispatch getProxy() throws JebException {
        try {
            return new FolderProxy(_folder);
        }
        catch (IOException e) {
            throw new JebException("Cannot getProxy:\n" + e);
        }
    }

    /**
     * Delete this folder from the system.
     */
    public void delete() throws JebException {
        try {
            _folder.delete(null);
        }
        catch (IOException e) {
            throw new JebException("Cannot delete folder:\n" + e);
        }
    }

    /**
     * Get the sub-folders in this folder.
     * @return a vector of JebMessageFolder objects.
     * @throws JebException
     */
    public Vector getChildren() throws JebException {
        FolderProxy subFolder = null;
        try {
            // Subfolders are indexed from 1 to count inclusive.
            FoldersProxy subFolders = new FoldersProxy(_folder.getFolders());

            // Iterate through the sub folders
            int count = ((Integer) subFolders.getCount()).intValue();
            Vector toReturn = new Vector(count);
            for (int i = 1; i <= count; i++) {
                subFolder = new FolderProxy(subFolders.getItem(new Integer(i)));
                toReturn.add(new JebMessageFolder(jebs, subFolder));
            }
            return toReturn;
        }
        catch (IOException e) {
            throw new JebException("Cannot getChildren:\n" + e);
        }
    }

    public IFolder getParent() throws JebException {
        FolderProxy parent = null;
        try {
            // The lookup uses this folder's FolderID, not its ID.
            FolderProxy fp = (FolderProxy) getProxy();
            Session s = jebs.getSession();
            parent = new FolderProxy(s.getFolder(fp.getFolderID(), null));
            return new JebMessageFolder(jebs, parent);

        }
        catch (IOException e) {
            throw new JebException("Cannot getParent:\n" + e);
        }
    }

    /**
     * Add a new folder to this folder.
     * @param folderName
     * @return representation of the new folder
     */
    public IFolder addFolder(String folderName) throws JebException {
        FolderProxy newFolder = null;
        try {
            FoldersProxy fps = new FoldersProxy(_folder.getFolders());
            try {
                // Only a failure of the add itself gets the "may already exist" text. A failure to
                // read the subfolder collection falls through to the outer catch.
                newFolder = new FolderProxy(fps.add(folderName));
            }
            catch (IOException e) {
                throw new JebException("Cannot addfolder (may already exist):\n" + e);
            }
            return new JebMessageFolder(jebs, newFolder);
        }
        catch (IOException e) {
            throw new JebException("Cannot addfolder:\n" + e);
        }
    }

    /**
     * Get a vector of this folder's content.
     * @return  a vector of JebMessage(s)
     */
    public Vector getContent() throws JebException {
        MessageProxy mp = null;
        try {
            // Every message is wrapped and its recipients are read up front, so the cost grows
            // with both the message count and the recipient count.
            MessagesProxy msgs = new MessagesProxy(_folder.getMessages());

            // Iterate through the Messages
            int count = ((Integer) msgs.getCount()).intValue();
            Vector toReturn = new Vector(count);
            for (int i = 1; i <= count; i++) {
                mp = new MessageProxy(msgs.getItem(new Integer(i)));
                toReturn.add(new JebMessage(jebs, mp));
            }
            return toReturn;
        }
        catch (Exception e) {
            // Catches Exception because the message constructor throws JebException as well as IO
            // failures.
            throw new JebException("Cannot getContent:\n" + e);
        }
    }

    /**
     * Get a JebMessage at the specified index.
     * @param index
     * @return JebMesage
     */
    public IProxyWrapper getItemAt(int index) throws JebException {
        // The index is 1-based, as in the messages collection, and is passed on without a range
        // check.
        try {
            MessagesProxy msgs = null;
            msgs = new MessagesProxy(_folder.getMessages());
            MessageProxy msg = new MessageProxy(msgs.getItem(new Integer(index)));
            return new JebMessage(jebs, msg);
        }
        catch (IOException e) {
            throw new JebException("Cannot getItemAt(" + index + "):\n" + e);
        }
    }

    /**
     * Get an enumeration of the content items.
     * @return enumeration of items
     * @throws JebException
     */
    public Enumeration elements() throws JebException {
        try {
            // Enumerates a vector built at call time; later changes to the folder are not
            // reflected in it.
            return getContent().elements();
        }
        catch (JebException je) {
            throw new JebException("Cannot get elements:\n" + je);
        }

    }

    /**
     * Get the name of this folder.
     * @return the folder name
     */
    public String getName() throws JebException {
        try {
            return (String) _folder.getName();
        }
        catch (IOException e) {
            throw new JebException("Cannot getName:\n" + e);
        }
    }

    /**
     * Set the name of this folder.
     * @param name the new folder name.
     */
    public void setName(String name) throws JebException {
        try {
            _folder.setName(name);
        }
        catch (IOException e) {
            throw new JebException("Cannot setName:\n" + e);
        }

    }

}
