/*
 * Wraps one appointment item from a session. Its property accessors forward to the underlying
 * AppointmentItem and turn any IOException into a JebException. Recipients and attachments are not
 * edited on the item directly. Instead, a send-to list of JebContact objects and a list of
 * JebResource attachments are kept in local Vectors. The send-to list is filled from the item's
 * type-1 recipients when an existing item is wrapped, and both lists are copied onto the item only
 * by send. Callers therefore set subject, times, location, notes, recipients and attachments first
 * and call send last.
 */
package com.dorrotor.jeb;

import com.dorrotor.cdo.AddressEntryProxy;
import com.dorrotor.cdo.AppointmentItem;
import com.dorrotor.cdo.AppointmentItemProxy;
import com.dorrotor.cdo.AttachmentProxy;
import com.dorrotor.cdo.AttachmentsProxy;
import com.dorrotor.cdo.FieldsProxy;
import com.dorrotor.cdo.FolderProxy;
import com.dorrotor.cdo.MessagesProxy;
import com.dorrotor.cdo.RecipientProxy;
import com.dorrotor.cdo.RecipientsProxy;
import com.dorrotor.cdo.Session;
import com.linar.jintegra.Dispatch;

import java.util.Date;
import java.util.Vector;

public class JebAppointment implements IProxyWrapper {
    private AppointmentItem _appointment = null;
    /**
     * Contacts to send to; send casts each element to JebContact, so any other object placed here
     * through setSendTo fails there with a ClassCastException that is not wrapped.
     */
    private Vector _sendTo = new Vector();
    /**
     * JebResource attachments waiting for send; positions here are 0-based, unlike the 1-based
     * indexes of the item's collections.
     */
    private Vector         _attachmentList = new Vector();
    /**
     * Session the appointment belongs to; the creating constructor takes its default folder from
     * here.
     */
    JebSession jebs;

    /**
     * Builds a new AppointmentItemProxy around the wrapped item on each call.
     */
    public Dispatch getProxy () throws JebException {
        try { return new AppointmentItemProxy(this._appointment); }
		catch (java.io.IOException e){
			throw new JebException("Cannot getProxy:\n"+e);
		}
    }

    /**
     * Wraps an existing item and copies its recipients into the send-to list, walking the
     * collection from index 1 to its count; any failure, not only an IOException, is reported as a
     * JebException.
     */
    public JebAppointment(JebSession j, AppointmentItem p) throws JebException{
        jebs = j;
        _appointment = p;
        try{
            /* populate the recipients */
            RecipientsProxy rp = new RecipientsProxy(_appointment.getRecipients());
            Integer count = (Integer)rp.getCount();
            for (int i=1; i<=count.intValue(); i++){
                RecipientProxy rcp = new RecipientProxy(rp.getItem(new Integer(i)));
                JebContact con = new JebContact(j);
                AddressEntryProxy aep = new AddressEntryProxy(rcp.getAddressEntry());
                // A recipient with a display name becomes "N <A>" for name N and address A;
                // otherwise only the bare address is stored.
                if (aep.getName() != null)
                    con.setEmail(aep.getName()+" <"+aep.getAddress()+">");
                else
                    con.setEmail((String)aep.getAddress());
                // Only recipients of type 1 are kept, the same type send gives every entry it
                // adds; contacts of other types are built and then dropped.
                if (rcp.getType().equals(new Integer(1)))
                    _sendTo.add(con);
                }
           }
        catch (Exception e){throw new JebException("Cannot create JebMessage:\n"+e);}
    }

    /**
     * Creates a blank item by adding a message to the session's default folder with every optional
     * argument null; recipients and attachments start empty.
     */
    public JebAppointment(JebSession j) throws JebException {
        try {
            /* create new appointment with no destinations etc */
            jebs = j;
            Session s = j.getSession();
            /* 0 = default calendar folder */
            FolderProxy f = new FolderProxy(s.getDefaultFolder(new Integer(0)));
            MessagesProxy mp = new MessagesProxy(f.getMessages());
            _appointment = new AppointmentItemProxy(mp.add(null, null, null, null));
        } catch (java.io.IOException e) { throw new JebException("Cannot create new JebAppointment:\n"+e); }
    }

    public String getSubject() throws JebException {
		try { return (String)_appointment.getSubject(); }
		catch (java.io.IOException e) { throw new JebException("Cannot getSubject:\n"+e); }
	}


    public void setSubject(String subject) throws JebException {
        try { _appointment.setSubject(subject); }
        catch (java.io.IOException e) { throw new JebException("Cannot setSubject:\n"+e); }
    }

    /**
     * Notes are stored as the item's body text, so setNotes and getNotes read and write the same
     * property.
     */
    public void setNotes(String text) throws JebException {
        try { _appointment.setText(text); }
        catch (java.io.IOException e) { throw new JebException("Cannot setNotes:\n"+e); }
    }

    public String getNotes() throws JebException {
        try { return (String)_appointment.getText();}
		catch (java.io.IOException e) { throw new JebException("Cannot getNotes:\n"+e); }
    }

    /**
     * Returns the live Vector, not a copy, so contacts added to it here are the ones send will
     * address.
     */
    public Vector getSendTo() { return _sendTo; }
    /**
     * Replaces the list by reference; later changes to v are seen by send.
     */
    public void setSendTo(Vector v) { _sendTo = v; }
    public void setStartDateTime(Date dt) throws JebException {
		try{ _appointment.setStartTime(dt);  }
		catch (java.io.IOException e) { throw new JebException("Cannot setStartDateTime:\n"+e); }
    }

    public void setEndDateTime(Date dt) throws JebException {
		try { _appointment.setEndTime(dt); }
		catch (java.io.IOException e) { throw new JebException("Cannot setEndDateTime:\n"+e);}
    }

    public Date getStartDateTime() throws JebException {
		try{ return (Date)_appointment.getStartTime(); }
		catch (java.io.IOException e) { throw new JebException("Cannot getStartDateTime:\n"+e);}
	}

    public Date getEndDateTime() throws JebException {
        try { return (Date)_appointment.getEndTime();}
		catch (java.io.IOException e){throw new JebException("Cannot getEndDateTime:\n"+e);}
    }

    /**
     * Renames the address entry the item reports as its sender rather than assigning a different
     * sender; getSender reads that same name back.
     */
    public void setSender(String s) throws JebException {
        try {
            AddressEntryProxy p = new AddressEntryProxy(_appointment.getSender());
            p.setName(s);
        }
		catch (java.io.IOException e) {throw new JebException("Cannot setSender:\n"+e);}
    }

    public String getSender() throws JebException {
        try { AddressEntryProxy p = new AddressEntryProxy(_appointment.getSender());
              return (String)p.getName();}
		catch (java.io.IOException e) {throw new JebException("Cannot getSender:\n"+e);}
    }


    public String getLocation() throws JebException {
        try { return (String)_appointment.getLocation();}
		catch (java.io.IOException e) {throw new JebException("Cannot getLocation:\n"+e);}
    }

    public void setLocation(String l) throws JebException {
        try { _appointment.setLocation(l); }
		catch (java.io.IOException e) {throw new JebException("Cannot setLocation:\n"+e); }
    }

    /**
     * Attachments are only queued here and reach the item in send; the index methods throw
     * ArrayIndexOutOfBoundsException outside 0 to count-1.
     */
    public void addAttachment(JebResource a) { _attachmentList.add(a); }
    public JebResource getAttachmentAt(int pos) { return (JebResource)_attachmentList.get(pos); }
    public void deleteAttachmentAt(int pos) { _attachmentList.remove(pos); }
    public int getAttachmentCount() { return _attachmentList.size(); }

    /**
     * Copies the send-to list and the queued attachments onto the item, sets its meeting status
     * and sends it; each call adds one recipient per list entry and one attachment per queued
     * resource to what the item already holds.
     */
    public void send() throws JebException {
            try{
                /* add the send-to list as recipients of the appointment */
                RecipientsProxy r = new RecipientsProxy(_appointment.getRecipients());
                RecipientProxy rec = null;
                for (int k=0; k<getSendTo().size(); k++) {
                    // Each recipient is added blank, then named with the contact's email string,
                    // given type 1 and resolved with the false flag from IProxyWrapper.
                    rec = new RecipientProxy(r.add(null, null, null, null));
                    rec.setName(((JebContact)getSendTo().get(k)).getEmail());
                    rec.setType(new Integer(1));
                    rec.resolve(IProxyWrapper.JEB_BOOLEAN_FALSE);
                 }
                AttachmentsProxy ap = new AttachmentsProxy(_appointment.getAttachments());
                for (int j=0; j<_attachmentList.size(); j++) {
                    JebResource res = (JebResource)_attachmentList.get(j);
                    // Each attachment gets type 1 and the resource's name; its file bytes are then
                    // written into the attachment's fields as a hex string, followed by the
                    // filename field.
                    AttachmentProxy atp = new AttachmentProxy(ap.add(null, null, null, null));
                    atp.setType(new Integer(1));
                    atp.setName(res.getResource());
                    FieldsProxy af = new FieldsProxy(atp.getFields());
                    byte[] data = res.readToByteArray();
                    // An unreadable resource aborts the whole send through the IOException path,
                    // after recipients and any earlier attachments have already been added.
                    if (data == null) throw new java.io.IOException("Cannot read attachment "+res.getResource());
                    String bytestr = res.toHexString(data);
                    /* PR_ATTACH_DATA_BIN */
                    af.add(new Integer(922812674), bytestr, null, null);
                    /* PR_ATTACH_FILENAME */
                    af.add(new Integer(923009054), atp.getName(), null, null);

               }
               // Meeting status 1 is set only after all recipients and attachments are in place,
               // just before the send call.
               _appointment.setMeetingStatus(new Integer(1));
               _appointment.send(null, null, null);
            }
            catch (java.io.IOException e){throw new JebException("Cannot send message:\n"+e);}
    }
    /**
     * hardDelete is passed unchanged to the item's delete.
     */
    public void delete(Integer hardDelete) throws JebException {
        try { _appointment.delete(hardDelete);} 
		catch (java.io.IOException e) {throw new JebException("Cannot delete:\n"+e);}
    }
}
