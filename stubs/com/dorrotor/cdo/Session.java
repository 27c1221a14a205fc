/*
 * Stand-in for the CDO objects of an Exchange host: a CDO session, which logs on to one mailbox
 * of the in-memory server.
 */
package com.dorrotor.cdo;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Log;

import java.io.IOException;

public class Session extends CdoProxy {

    /**
     * A session on host for this thread's user; an empty host or a thread with no user is refused.
     */
    public Session(String host) throws IOException {
        super(new Item(null, host));
        if (host == null || host.length() == 0)
            throw Log.refuse("no host server");
        String user = AuthInfo.getThreadUser();
        if (user == null || user.length() == 0)
            throw Log.refuse("no user set on this thread");
        set("User", user);
    }

    /**
     * Opens the mailbox that profileInfo names as "exchangeServer\nmailbox", making it the first
     * time.
     */
    public void logon(Object profileName, Object profilePassword, Object showDialog, Object newSession,
                      Object parentWindow, Object noMail, Object profileInfo) throws IOException {
        String[] parts = String.valueOf(profileInfo).split("\n", -1);
        if (parts.length != 2 || parts[0].length() == 0 || parts[1].length() == 0)
            throw Log.refuse("logon needs an Exchange server and a mailbox, not " + profileInfo);
        set("Mailbox", Item.open(parts[0], parts[1], (String) get("User")));
        Log.write("logon: " + get("User") + " to mailbox " + parts[1] + " on " + parts[0]);
    }

    public void logoff() throws IOException {
        Item mailbox = mailbox();
        set("Mailbox", null);
        Log.write("logoff: " + get("User") + " from mailbox " + mailbox.props.get("Name"));
    }

    /**
     * 0 gives the Calendar, 1 the Inbox, 2 the Outbox and 5 the Contacts folder.
     */
    public Object getDefaultFolder(Object folderType) throws IOException {
        // Unlike CDO, 3 (Sent Items) and 4 (Deleted Items) are refused here.
        return wrap(mailbox().defaultFolder(folderType));
    }

    public Object getOutbox() throws IOException {
        return wrap(mailbox().defaultFolder(2));
    }

    public Object getFolder(Object folderId, Object storeId) throws IOException {
        return wrap(mailbox().folder(folderId));
    }

    private Item mailbox() throws IOException {
        Item mailbox = (Item) get("Mailbox");
        if (mailbox == null)
            throw Log.refuse("session is not logged on");
        return mailbox;
    }
}
