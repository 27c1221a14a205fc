/*
 * Declares the operations a folder wrapper offers: its proxy, deletion, its parent and subfolders,
 * adding a subfolder, and reading its items as a Vector, by position or as an Enumeration.
 */
package com.dorrotor.jeb;

import com.linar.jintegra.Dispatch;

import java.util.Enumeration;
import java.util.Vector;

public interface IFolder {
    /**
     * Property-set identifier that JebAppointmentFolder.addFolder passes when it sets a new
     * folder's container-class field.
     */
    public final static String CdoPropSetID3 = "{0420060000000000C000000000000046}";

    public abstract Dispatch getProxy()  throws JebException;
    public abstract void delete() throws JebException;
    public abstract Vector   getChildren() throws JebException;
    public abstract IFolder  getParent() throws JebException;
    public abstract IFolder  addFolder(String name) throws JebException;
    public abstract Vector getContent() throws JebException;
    public abstract IProxyWrapper getItemAt(int pos) throws JebException;
    public abstract Enumeration elements() throws JebException;
}
