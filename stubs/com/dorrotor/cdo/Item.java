/*
 * Stand-in for the CDO objects of an Exchange host (no registry serves them, and no host runs
 * here): one object of the in-memory server that every proxy of this package works on. A mailbox
 * root, folder, message, recipient, address entry, attachment or field is an Item; the mailboxes
 * are kept for the life of the JVM.
 */
package com.dorrotor.cdo;

import com.linar.jintegra.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class Item {

    /** The mailboxes of each Exchange server, by mailbox name. */
    private static final Map<String, Map<String, Item>> servers = new HashMap<String, Map<String, Item>>();

    /** The default folders of a new mailbox, by the number getDefaultFolder takes. */
    private static final Object[][] DEFAULT_FOLDERS = {{0, "Calendar"}, {1, "Inbox"}, {2, "Outbox"}, {5, "Contacts"}};

    private static int lastId = 0;

    final String id = String.valueOf(++lastId);

    /** The folder that holds this folder or message; null for a mailbox root and the rest. */
    Item parent = null;

    final Map<String, Object> props = new HashMap<String, Object>();

    final List<Item> folders = new ArrayList<Item>();

    final List<Item> messages = new ArrayList<Item>();

    final List<Item> recipients = new ArrayList<Item>();

    final List<Item> attachments = new ArrayList<Item>();

    final List<Item> fields = new ArrayList<Item>();

    Item(Item parent, String name) {
        this.parent = parent;
        props.put("Name", name);
    }

    /**
     * Opens a mailbox of a server for user, making it with its default folders the first time.
     */
    static synchronized Item open(String server, String mailbox, String user) {
        Map<String, Item> boxes = servers.computeIfAbsent(server, s -> new HashMap<String, Item>());
        Item root = boxes.get(mailbox);
        if (root == null) {
            root = new Item(null, mailbox);
            root.props.put("Server", boxes);
            for (Object[] folder : DEFAULT_FOLDERS) {
                Item made = new Item(root, (String) folder[1]);
                root.folders.add(made);
                root.props.put("Default" + folder[0], made);
            }
            boxes.put(mailbox, root);
        }
        root.props.put("User", user);
        return root;
    }

    Item root() {
        return parent == null ? this : parent.root();
    }

    Item defaultFolder(Object number) throws IOException {
        Item folder = (Item) root().props.get("Default" + number);
        if (folder == null)
            throw Log.refuse("no default folder " + number);
        return folder;
    }

    /**
     * The folder of this mailbox with the given ID.
     */
    Item folder(Object folderId) throws IOException {
        List<Item> toSearch = new ArrayList<Item>();
        toSearch.add(root());
        for (int i = 0; i < toSearch.size(); i++) {
            if (toSearch.get(i).id.equals(folderId))
                return toSearch.get(i);
            toSearch.addAll(toSearch.get(i).folders);
        }
        throw Log.refuse("no folder with ID " + folderId);
    }

    /**
     * A new message of this folder, sent by the mailbox's user; the folder lists it once saved.
     */
    Item newMessage() {
        Item message = new Item(this, null);
        Item root = root();
        message.props.put("Sender", entry((String) root.props.get("User"), (String) root.props.get("Name")));
        return message;
    }

    static Item entry(String name, String address) {
        Item entry = new Item(null, name);
        entry.props.put("Address", address);
        return entry;
    }

    /**
     * A copy of this message, recipient, attachment, field or entry, held by folder.
     */
    Item copy(Item folder) {
        Item copy = new Item(folder, null);
        for (Map.Entry<String, Object> prop : props.entrySet()) {
            Object value = prop.getValue();
            copy.props.put(prop.getKey(), value instanceof Item ? ((Item) value).copy(null) : value);
        }
        for (Item recipient : recipients)
            copy.recipients.add(recipient.copy(null));
        for (Item attachment : attachments)
            copy.attachments.add(attachment.copy(null));
        for (Item field : fields)
            copy.fields.add(field.copy(null));
        return copy;
    }

    void save() {
        if (!parent.messages.contains(this))
            parent.messages.add(this);
        Log.write("message saved: \"" + props.get("Subject") + "\" in " + parent.props.get("Name"));
    }

    /**
     * The field of this item with that name and property set, or null.
     */
    Item field(Object name, Object propSet) {
        for (Item field : fields)
            if (Objects.equals(field.props.get("Name"), name) && Objects.equals(field.props.get("PropSet"), propSet))
                return field;
        return null;
    }

    static Item at(List<Item> items, Object index) throws IOException {
        int position = ((Integer) index).intValue();
        if (position < 1 || position > items.size())
            throw Log.refuse("no item " + index + " of " + items.size());
        return items.get(position - 1);
    }
}
