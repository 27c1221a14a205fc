package com.dorrotor.jeb;

import com.dorrotor.cdo.AddressEntryProxy;
import com.dorrotor.cdo.AttachmentProxy;
import com.dorrotor.cdo.AttachmentsProxy;
import com.dorrotor.cdo.FieldsProxy;
import com.dorrotor.cdo.FolderProxy;
import com.dorrotor.cdo.Message;
import com.dorrotor.cdo.MessageProxy;
import com.dorrotor.cdo.MessagesProxy;
import com.dorrotor.cdo.RecipientProxy;
import com.dorrotor.cdo.RecipientsProxy;
import com.dorrotor.cdo.Session;
import com.linar.jintegra.Dispatch;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * This class represents a RFC822 message object stored in a messagefolder.
 */
public class JebMessage implements IProxyWrapper {
    JebSession jebs;

    private Message _message = null;

    private Vector _sendTo = new Vector();

    private Vector _ccTo = new Vector();

    private Vector _bccTo = new Vector();

    private Vector _attachmentList = new Vector();

    /**
     * Each call wraps the same underlying message in a new MessageProxy.
     */
    public Dispatch getProxy() throws JebException {
        try {
            return new MessageProxy(_message);
        }
        catch (IOException e) {
            throw new JebException("Cannot getProxy:\n" + e);
        }
    }

    /**
     * Create a new message in the Outbox.
     * @param session
     * @throws JebException
     */
    public JebMessage(JebSession session) throws JebException {
        // Creates an empty message in the Outbox. Recipients and attachments are written to it
        // only when send() runs. Any failure is reported as a JebException whose text nests the
        // inner message.
        try {
            jebs = session;
            Session s = session.getSession();
            FolderProxy outbox = null;
            try {
                outbox = new FolderProxy(s.getOutbox());
            }
            catch (IOException ioe) {
                throw new JebException("Cannot open outbox:\n" + ioe);
            }

            try {
                MessagesProxy msgs = new MessagesProxy(outbox.getMessages());
                // Passing null for every argument leaves all of the new message's properties to be
                // filled in later by the setters.
                _message = new MessageProxy(msgs.add(null, null, null, null));
            }
            catch (IOException ioe) {
                throw new JebException("Cannot add new message to outbox:\n" + ioe);
            }
        }
        catch (JebException je) {
            throw new JebException("Cannot JebMessage:\n" + je);
        }
    }

    /**
     * Create a JebMessage using a reference to a message object.
     * @param session
     * @param message
     * @throws JebException
     */
    public JebMessage(JebSession session, Message message) throws JebException {
        // Loads the message's existing recipients into the To, Cc and Bcc vectors. The recipients
        // collection is 1-based, so the loop runs from 1 to count inclusive.
        jebs = session;
        _message = message;
        try {
            RecipientsProxy recips = new RecipientsProxy(_message.getRecipients());

            int count = ((Integer) recips.getCount()).intValue();
            for (int i = 1; i <= count; i++) {
                RecipientProxy recip = new RecipientProxy(recips.getItem(new Integer(i)));
                JebContact contact = new JebContact(session);

                AddressEntryProxy addrEntry = new AddressEntryProxy(recip
                        .getAddressEntry());
                // An entry with a name is stored as "Name <address>". Without a name, only the
                // bare address is kept.
                if (addrEntry.getName() != null)
                    contact.setEmail(addrEntry.getName() + " <" + addrEntry.getAddress() + ">");
                else
                    contact.setEmail((String) addrEntry.getAddress());

                // Recipient types: 1 = To, 2 = Cc, 3 = Bcc
                if (recip.getType().equals(new Integer(1)))
                    _sendTo.add(contact);
                // A type other than 1, 2 or 3 matches none of these tests, so that recipient ends
                // up in no list.
                if (recip.getType().equals(new Integer(2)))
                    _ccTo.add(contact);
                if (recip.getType().equals(new Integer(3)))
                    _bccTo.add(contact);

            }

        }
        catch (Exception e) {
            // Every failure, including a failed cast of the count or the type, is reported as a
            // JebException.
            throw new JebException("Cannot create JebMessage:\n" + e);
        }
    }

    /**
     * Set who the message should be sent to.
     * @param sendTo - a vector of JebContacts.
     */
    public void setSendTo(Vector sendTo) {
        // Keeps the caller's vector itself, not a copy, so later changes to it show up in send().
        // Its elements must be JebContact objects, or send() fails on the cast.
        _sendTo = sendTo;
    }

    /**
     * Set to whom the message should be CCed to.
     * @param ccTo - a vector of JebContacts.
     */public void setCcTo(Vector ccTo) {
        _ccTo = ccTo;
    }

    /**
     * Set to whom the message should be BCCed to.
     * @param bccTo - a vector of JebContacts.
     */public void setBccTo(Vector bccTo) {
        _bccTo = bccTo;
    }

    /**
     * Get "sendTo" contacts.
     * @return a vector of JebContacts
     */public Vector getSendTo() {
        // Returns the live list; adding to it changes who send() will address.
        return _sendTo;
    }

    /**
     * Get Cc contacts.
     * @return a vector of JebContacts
     */
    public Vector getCcTo() {
        return _ccTo;
    }

    /**
     * Get bcc contacts.
     * @return a vector of JebContacts
     */
    public Vector getBccTo() {
        return _bccTo;
    }

    /**
     * Get the message text.
     * @return the message text
     * @throws JebException
     */
    public String getMessageText() throws JebException {
        try {
            return (String) _message.getText();
        }
        catch (IOException e) {
            throw new JebException("Cannot getMessageText:\n" + e);
        }
    }

    /**
     * Get the sender name.
     * @return the sender name, or null if it cannot be read
     * @throws JebException
     */
    public String getSender() throws JebException {
        // Any IOException is swallowed here. A null result can therefore mean either that there is
        // no name or that the read failed.
        AddressEntryProxy addressEntry = null;
        String senderName = null;
        try {
            addressEntry = new AddressEntryProxy(_message.getSender());
            senderName = (String) addressEntry.getName();
        }
        catch (IOException e) {
        }
        return senderName;
    }

    /**
     * Get the message subject.
     * @return the subject
     * @throws JebException
     */
    public String getSubject() throws JebException {
        try {
            return (String) _message.getSubject();
        }
        catch (IOException e) {
            throw new JebException("Cannot getSubject:\n" + e);
        }
    }

    /**
     * Get the time received for this message.
     * @return  the time received.
     * @throws JebException
     */
    public Date getDate() throws JebException {
        try {
            return (Date) _message.getTimeReceived();
        }
        catch (IOException e) {
            throw new JebException("Cannot getDate:\n" + e);
        }
    }

    /**
     * Set the date received for this message.
     * @param date
     * @throws JebException
     */
    public void setDate(java.util.Date date) throws JebException {
        try {
            _message.setTimeReceived(date);
        }
        catch (IOException e) {
            throw new JebException("Cannot setDate:\n" + e);
        }

    }

    /**
     * Set the subject for this message.
     * @param subject
     * @throws JebException
     */
    public void setSubject(String subject) throws JebException {
        try {
            _message.setSubject(subject);
        }
        catch (IOException e) {
            throw new JebException("Cannot setSubject:\n" + e);
        }
    }

    /**
     * Set the sender for this message.
     * @param sender
     * @throws JebException
     */
    public void setSender(String sender) throws JebException {
        AddressEntryProxy addressEntry = null;

        try {
            // Renames the sender's existing address entry rather than attaching a new one.
            addressEntry = new AddressEntryProxy(_message.getSender());
            addressEntry.setName(sender);
        }
        catch (IOException e) {
            throw new JebException("Cannot setSender:\n" + e);
        }
    }

    /**
     * Set the message text.
     * @param messageText
     * @throws JebException
     */
    public void setMessageText(String messageText) throws JebException {
        try {
            _message.setText(messageText);
        }
        catch (IOException e) {
            throw new JebException("Cannot setMessageText:\n" + e);
        }
    }

    /**
     * Add an attachment to the message.
     * @param resource - a JebResource containing the attachment data.
     */
    public void addAttachment(JebResource resource) {
        // Only the reference is stored. The resource is read later, in send(), so its file, URL or
        // classpath entry must still be readable at that point.
        _attachmentList.add(resource);
    }

    /**
     * Get an attachment at the specified index.
     * @param index
     * @return a JebResource object representing the attachment.
     */
    public JebResource getAttachmentAt(int index) {
        // The index is 0-based, unlike the message's own collections.
        return (JebResource) _attachmentList.get(index);
    }

    /**
     * Delete an attachment at the specified index.
     * @param index
     */
    public void deleteAttachmentAt(int index) {
        _attachmentList.remove(index);
    }

    /**
     * Get the number of attachments.
     * @return number of attachments.
     */
    public int getAttachmentCount() {
        return _attachmentList.size();
    }

    /**
     * Send this message.
     * @throws JebException
     */
    public void send() throws JebException {

        // The recipients already on the message, which the constructor loaded into the lists, are
        // replaced by the lists, one per contact, in To, Cc, Bcc order. Attachments come next, and
        // the message is sent last, once everything is on it.
        try {

            RecipientsProxy recips = new RecipientsProxy(_message.getRecipients());
            recips.delete();
            RecipientProxy recip = null;
            
            // TO recipients (type 1)
            for (int i = 0; i < getSendTo().size(); i++) {
                recip = new RecipientProxy(recips.add(null, null, null, null));
                // The contact's email string, which may be in "Name <address>" form, is set as the
                // recipient name.
                recip.setName(((JebContact) getSendTo().get(i)).getEmail());
                recip.setType(new Integer(1));
                // Each recipient is resolved as soon as it is added. An IOException here ends
                // send() before the message goes out.
                recip.resolve(IProxyWrapper.JEB_BOOLEAN_FALSE);
            }
            
            // CC recipients (type 2)
            for (int i = 0; i < getCcTo().size(); i++) {
                recip = new RecipientProxy(recips.add(null, null, null, null));
                recip.setName(((JebContact) getCcTo().get(i)).getEmail());
                recip.setType(new Integer(2));
                recip.resolve(IProxyWrapper.JEB_BOOLEAN_FALSE);
            }
            
            // BCC recipients (type 3)
            for (int i = 0; i < getBccTo().size(); i++) {
                recip = new RecipientProxy(recips.add(null, null, null, null));
                recip.setName(((JebContact) getBccTo().get(i)).getEmail());
                recip.setType(new Integer(3));
                recip.resolve(IProxyWrapper.JEB_BOOLEAN_FALSE);
            }

            // Deal with attachments
            AttachmentsProxy atts = new AttachmentsProxy(_message.getAttachments());
            AttachmentProxy att = null;

            // Only attachments added through addAttachment are written; this list starts empty
            // even for messages loaded from a folder.
            for (int i = 0; i < _attachmentList.size(); i++) {
                JebResource resource = (JebResource) _attachmentList.get(i);
                
                // Create new attachment (type 1 = file data)
                att = new AttachmentProxy(atts.add(null, null, null, null));
                att.setType(new Integer(1));
                // For example, the location "files/report.txt" on a system whose separator is "/"
                // gives the attachment name "report.txt".
                String resourceName = resource.getResource();
                att.setName(resourceName);
               
                // Set attachment fields
                FieldsProxy fields = new FieldsProxy(att.getFields());
                
                // Set attachment binary value (property tag 0x37010102)
                byte[] contents = resource.readToByteArray();
                if (contents == null)
                    throw new IOException("Cannot read attachment " + resourceName);
                // The whole resource is held in memory twice: as bytes, then as hex text with two
                // characters per byte. A 1 MB file therefore becomes a string of two million
                // characters.
                String hexString = resource.toHexString(contents);
                fields.add(new Integer(922812674), hexString, null, null);
                
                // Set attachment file name (property tag 0x3704001E)
                fields.add(new Integer(923009054), att.getName(), null, null);
               
            }
            // All send options are left at their defaults.
            _message.send(null, null, null);
        }
        catch (IOException e) {
            throw new JebException("Cannot send message:\n" + e);
        }
    }

    /**
     * Copy this message to the IFolder (JebMessageFolder, JebContactFolder, etc)
     * @param folder
     * @throws JebException
     */
    public void copyTo(IFolder folder) throws JebException {
        try {
            // The folder's proxy must be a FolderProxy. Anything else fails the cast and is
            // reported as "Cannot copy".
            FolderProxy fp = (FolderProxy) folder.getProxy();
            MessageProxy mp = new MessageProxy(_message.copyTo(fp.getID(), null));
            // The copied message is saved by this update call.
            mp.update(null, null);
        }
        catch (Exception e) {
            throw new JebException("Cannot copy:\n" + e);
        }
    }

    /**
     * Move this message to the IFolder (JebMessageFolder, JebContactFolder, etc)
     * @param folder
     * @throws JebException
     */
    public void moveTo(IFolder folder) throws JebException {
        try {
            FolderProxy fp = (FolderProxy) folder.getProxy();
            // The moved message is saved by this update call.
            MessageProxy mp = new MessageProxy(_message.moveTo(fp.getID(), null));
            mp.update(null, null);
         }
        catch (Exception e) {
            throw new JebException("Cannot move:\n" + e);
        }
    }

    /**
     * Create a reply to this message.
     * @return reply (as a JebMessage)
     * @throws JebException
     */
    public IProxyWrapper reply() throws JebException {
        try {
            // The new message goes through the loading constructor, so its recipients are read
            // into the returned object's lists.
            MessageProxy toReturn = new MessageProxy(_message.reply());
            return new JebMessage(jebs, toReturn);
        }
        catch (Exception e) {
            throw new JebException("Cannot reply:\n" + e);
        }
    }

    /**
     * Create a replyAll message to this message.
     * @return replyAll   (as a JebMessage)
     * @throws JebException
     */
    public IProxyWrapper replyAll() throws JebException {
        try {
            MessageProxy toReturn = new MessageProxy(_message.replyAll());
            return new JebMessage(jebs, toReturn);
        }
        catch (Exception e) {
            throw new JebException("Cannot replyAll:\n" + e);
        }
    }

    /**
     * Create a forward of this message.
     * @return forward  (as a JebMessage)
     * @throws JebException
     */
    public IProxyWrapper forward() throws JebException {
        try {
            MessageProxy toReturn = new MessageProxy(_message.forward());
            return new JebMessage(jebs, toReturn);
        }
        catch (Exception e) {
            throw new JebException("Cannot forward:\n" + e);
        }
    }

    /**
     * Delete this message.
     */
    public void delete(Integer deleteType) throws JebException {
        try {
            // deleteType is passed through unchanged.
            _message.delete(deleteType);
        }
        catch (IOException e) {
            throw new JebException("Cannot delete:\n" + e);
        }
    }
}
