/*
 * Presents one folder of appointments through the IFolder interface, turning its subfolders into
 * JebAppointmentFolder objects and its messages into JebAppointment objects. Every call reads the
 * folder through its proxies again, so results reflect the folder at call time. Both the subfolder
 * and the message collections are indexed from 1. An IOException from those proxies is rethrown as
 * a JebException naming the failing operation.
 */
package com.dorrotor.jeb;

import com.dorrotor.cdo.AppointmentItemProxy;
import com.dorrotor.cdo.FieldsProxy;
import com.dorrotor.cdo.Folder;
import com.dorrotor.cdo.FolderProxy;
import com.dorrotor.cdo.FoldersProxy;
import com.dorrotor.cdo.MessagesProxy;
import com.linar.jintegra.Dispatch;

import java.util.Enumeration;
import java.util.Vector;

public class JebAppointmentFolder implements IFolder
{
    /**
     * The wrapped folder; every method works from it, and getParent looks up the holding folder
     * through the session in jebs.
     */
    private Folder _folder;
    JebSession jebs;

    public JebAppointmentFolder(JebSession j, Folder f){
        jebs = j;
        _folder = f;
    }

    public Dispatch getProxy() throws JebException{
        try { return new FolderProxy(this._folder);}
		catch(java.io.IOException e){throw new JebException("Cannot getProxy:\n"+e); }
    }

    public void delete() throws JebException {
        try { _folder.delete(null); }
		catch ( java.io.IOException e ) {throw new JebException("Cannot delete folder:\n"+e); }
    }

    /**
     * Returns a new Vector sized to the subfolder count; a folder with no subfolders gives an
     * empty Vector, and each child shares this folder's session.
     */
    public Vector getChildren() throws JebException{
		FolderProxy f = null;
        Vector v = null;
        try {
            FoldersProxy folders = new FoldersProxy(this._folder.getFolders());

            Integer count = (Integer)folders.getCount();
            v = new Vector(count.intValue());
            /* iterate over this folders folders */
            for ( int i = 1; i <= count.intValue(); i++ ) {
                f = new FolderProxy(folders.getItem(new Integer(i)));
                v.add(new JebAppointmentFolder(jebs,f));
            }
        }
		catch(java.io.IOException e){throw new JebException("Cannot getChildren:\n"+e); }
        return v;
    }

    public IFolder getParent() throws JebException{
        FolderProxy fld = null, parent = null;
        try {
            // The cast holds because getProxy builds a FolderProxy.
            fld = (FolderProxy)this.getProxy();
            // getFolderID gives the ID of the folder that holds this one.
            parent = new FolderProxy(jebs.getSession().getFolder(fld.getFolderID(), null));
			return new JebAppointmentFolder(jebs,parent);
        }
		catch(java.io.IOException e) {throw new JebException("Cannot getParent:\n"+e); }
    }

    /**
     * Creates a subfolder, tags it with the appointment container class under the CdoPropSetID3
     * property set and saves it with update. A failure in that step gets the message about the
     * name possibly existing, while a failure to reach the subfolder collection gets the plain
     * message.
     */
    public IFolder addFolder(String name) throws JebException {
        FolderProxy f = null;
        FoldersProxy folders = null;
        try{
            folders = new FoldersProxy(this._folder.getFolders());
            try{
                f = new FolderProxy(folders.add(name));
                FieldsProxy fp = new FieldsProxy(f.getFields());
                /* PR_CONTAINER_CLASS */
                fp.add(new Integer(907214878),"IPF.Appointment",CdoPropSetID3,null);
                f.update(null, null);
            } catch (java.io.IOException e) {throw new JebException("Cannot addfolder (may already exist):\n"+e);}
          return new JebAppointmentFolder(jebs,f);
        } 
		catch(java.io.IOException e){throw new JebException("Cannot addfolder:\n"+e);}
    }
    
    /**
     * Builds one JebAppointment per message, for positions 1 through count; the JebAppointment
     * constructor throws JebException, so the whole method catches Exception.
     */
    public Vector getContent() throws JebException {
          AppointmentItemProxy a=null;
		  MessagesProxy mp = null;
		  Vector v = null;
		  Integer count = Integer.MAX_VALUE;

        try {
            mp = new MessagesProxy(_folder.getMessages());
            count = (Integer)mp.getCount();

            /* a count of MAX_VALUE is not a real count: probe items
            one by one until fetching fails */
            if (count.intValue()==Integer.MAX_VALUE) {
                // Probes from 1: if items 1 to 3 can be fetched, count goes 1, 2, 3, 4, the fetch
                // of item 4 fails and count drops back to 3; an empty folder ends at 0.
                count = new Integer(1);
                boolean done = false ;
                while (!done) {
                    try {
                        a = new AppointmentItemProxy(mp.getItem(count));
                        count = new Integer(count.intValue()+1);
                    }
                    catch (java.io.IOException e) { done=true;count=new Integer(count.intValue()-1); }
                }
            }
            // Every item is fetched again here, so a folder whose count had to be probed is read
            // twice.
            v = new Vector(count.intValue());
            /* iterate over this folders messages */
            for ( int i = 1; i <= count.intValue(); i++ ) {
                a = new AppointmentItemProxy(mp.getItem(new Integer(i)));
                v.add(new JebAppointment(jebs,a));
            }
        } catch ( Exception e ) { throw new JebException("Cannot getContent:\n"+e); }

        return v;
    }


    /**
     * index is a 1-based position, as in getContent; each call fetches the messages collection again.
     */
    public IProxyWrapper getItemAt(int index) throws JebException{
		AppointmentItemProxy a = null;
        MessagesProxy mp = null;
        try {
            // A position outside 1 to count surfaces as the collection's IOException and is
            // reported together with the index.
            mp = new MessagesProxy (_folder.getMessages());
            a = new AppointmentItemProxy(mp.getItem(new Integer(index)));
            return new JebAppointment(jebs,a);
        }
		catch(java.io.IOException e){throw new JebException("Cannot getItemAt("+index+"):\n"+e);} 
    }

    public String getName() throws JebException {
        try{ return (String)_folder.getName();}
		catch(java.io.IOException e){throw new JebException("Cannot getName:\n"+e);}
    }

    public void setName(String name) throws JebException {
        try { _folder.setName(name); }
		catch (java.io.IOException e) {throw new JebException("Cannot setName:\n"+e);}
    }
    
    /**
     * Builds the full content Vector first, so enumerating costs as much as getContent, and
     * rewraps that method's JebException with an added message.
     */
    public Enumeration elements() throws JebException {
        Enumeration e=null;
        try {
          e = getContent().elements();
        }catch (JebException je) {throw new JebException("Cannot get elements:\n"+je);}
        return e;
    }

}
