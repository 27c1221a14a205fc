/*
 * Stand-in for the CDO objects of an Exchange host: a message, contact or appointment of a
 * folder.
 */
package com.dorrotor.cdo;

import com.linar.jintegra.Log;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MessageProxy extends CdoProxy implements Message {

    public MessageProxy(Object obj) throws IOException {
        super(obj);
    }

    public Object getSubject() throws IOException {
        return get("Subject");
    }

    public void setSubject(Object subject) throws IOException {
        set("Subject", subject);
    }

    public Object getText() throws IOException {
        return get("Text");
    }

    public void setText(Object text) throws IOException {
        set("Text", text);
    }

    public Object getTimeReceived() throws IOException {
        return get("TimeReceived");
    }

    public void setTimeReceived(Object time) throws IOException {
        set("TimeReceived", time);
    }

    public void setType(Object type) throws IOException {
        set("Type", type);
    }

    public Object getSender() throws IOException {
        return wrap((Item) get("Sender"));
    }

    public Object getRecipients() throws IOException {
        return wrap(item());
    }

    public Object getAttachments() throws IOException {
        return wrap(item());
    }

    public Object getFields() throws IOException {
        return wrap(item());
    }

    /**
     * Delivers a copy, stamped with the time, to the Inbox of each mailbox of this server that a
     * recipient's address names. The message then leaves the Outbox, or stays saved where it is.
     */
    public void send(Object saveCopy, Object showDialog, Object parentWindow) throws IOException {
        // saveCopy, showDialog and parentWindow are ignored, so no copy goes to a Sent Items
        // folder, unlike CDO, where saveCopy true (its default) keeps one there.
        Item message = item();
        if (message.recipients.isEmpty())
            throw Log.refuse("cannot send \"" + message.props.get("Subject") + "\": no recipient");
        Set<Object> addresses = new LinkedHashSet<Object>();
        for (Item recipient : message.recipients) {
            Item entry = (Item) recipient.props.get("AddressEntry");
            if (entry == null)
                throw Log.refuse("cannot send: recipient " + recipient.props.get("Name") + " is not resolved");
            addresses.add(entry.props.get("Address"));
        }
        StringBuilder line = new StringBuilder("message sent: \"" + message.props.get("Subject") + "\" to " + addresses);
        for (Item attachment : message.attachments) {
            Item data = attachment.field(922812674, null);
            Object hex = data == null ? null : data.props.get("Value");
            line.append(", attachment ").append(attachment.props.get("Name")).append(" (")
                    .append(hex == null ? 0 : hex.toString().length() / 2).append(" bytes)");
        }
        Log.write(line.toString());
        Map<?, ?> mailboxes = (Map<?, ?>) message.root().props.get("Server");
        for (Object address : addresses) {
            Item mailbox = (Item) mailboxes.get(address);
            if (mailbox != null) {
                Item copy = message.copy(mailbox.defaultFolder(1));
                copy.props.put("TimeReceived", new Date());
                copy.parent.messages.add(copy);
                Log.write("message delivered: \"" + message.props.get("Subject") + "\" to " + address);
            }
        }
        if (message.parent == message.defaultFolder(2))
            message.parent.messages.remove(message);
        else
            message.save();
    }

    /**
     * A copy in the folder with that ID, which the folder lists once the copy is updated.
     */
    public Object copyTo(Object folderId, Object storeId) throws IOException {
        Item message = item();
        // storeId is ignored and the folder is looked up only in this message's own mailbox, while
        // CDO uses storeId to pick the message store that holds the folder; moveTo does the same.
        Item copy = message.copy(message.folder(folderId));
        Log.write("message copied: \"" + message.props.get("Subject") + "\" to " + copy.parent.props.get("Name"));
        return wrap(copy);
    }

    public Object moveTo(Object folderId, Object storeId) throws IOException {
        Item message = item();
        Item folder = message.folder(folderId);
        message.parent.messages.remove(message);
        message.parent = folder;
        folder.messages.add(message);
        Log.write("message moved: \"" + message.props.get("Subject") + "\" to " + folder.props.get("Name"));
        return wrap(message);
    }

    public Object reply() throws IOException {
        return reply(false);
    }

    public Object replyAll() throws IOException {
        return reply(true);
    }

    /**
     * A new Outbox message "RE: " + subject to the sender; to all, also to the To and Cc
     * recipients.
     */
    private Object reply(boolean toAll) throws IOException {
        Item message = item();
        Item reply = message.defaultFolder(2).newMessage();
        reply.props.put("Subject", "RE: " + message.props.get("Subject"));
        Item sender = ((Item) message.props.get("Sender")).copy(null);
        Item recipient = new Item(null, (String) sender.props.get("Name"));
        recipient.props.put("Type", Integer.valueOf(1));
        recipient.props.put("AddressEntry", sender);
        reply.recipients.add(recipient);
        for (Item other : message.recipients)
            if (toAll && !Integer.valueOf(3).equals(other.props.get("Type")))
                reply.recipients.add(other.copy(null));
        return wrap(reply);
    }

    /**
     * A new Outbox message "FW: " + subject with this text and these attachments, to no one.
     */
    public Object forward() throws IOException {
        Item message = item();
        Item forward = message.defaultFolder(2).newMessage();
        forward.props.put("Subject", "FW: " + message.props.get("Subject"));
        forward.props.put("Text", message.props.get("Text"));
        for (Item attachment : message.attachments)
            forward.attachments.add(attachment.copy(null));
        return wrap(forward);
    }

    public void delete(Object deleteType) throws IOException {
        Item message = item();
        message.parent.messages.remove(message);
        Log.write("message deleted: \"" + message.props.get("Subject") + "\" from " + message.parent.props.get("Name"));
    }

    /**
     * Saves the message: its folder lists it from now on.
     */
    public void update(Object makePermanent, Object refreshObject) throws IOException {
        // Both arguments are ignored and the message is always saved, whereas CDO commits only
        // when makePermanent is true (its default) and reloads the object when refreshObject is
        // true.
        item().save();
    }
}
