/*
 * Tests sending, reading, editing, replying to, forwarding, copying, moving and deleting
 * JebMessage on the alice session of JebTestCase. Messages that reach alice are read back through
 * inboxItem. One test also logs on bob's mailbox, to check delivery across mailboxes and that
 * session logging records the attachment's name and size.
 */
package com.dorrotor.jeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

public class JebMessageTest extends JebTestCase {

    /**
     * Gets the default message folder again on each call, so a check after an edit reads what the
     * folder holds now; positions count from 1.
     */
    private JebMessage inboxItem(int pos) throws JebException {
        return (JebMessage) session.getDefaultMessageFolder().getItemAt(pos);
    }

    @Test
    public void sendsToTheInboxOfEachRecipientMailbox() throws Exception {
        // Bob's mailbox is made at his first logon; logging off releases alice's session too.
        logon("bob").logoff();
        // Bob's logon and logoff end alice's session, so alice logs on again into the field that
        // the base class logs off after the test.
        session = logon("alice");
        // The file holds "12345", five bytes, so the log line can be matched exactly.
        File attachment = File.createTempFile("report", ".txt");
        Files.write(attachment.toPath(), "12345".getBytes());
        File log = File.createTempFile("jeb", ".log");
        // Logging at level 1 to a temp file is on only around send and is turned off in finally,
        // so a failed send does not leave it on.
        session.enableLogging(1, log.getPath());
        try {
            JebMessage message = new JebMessage(session);
            message.setSubject("Figures");
            message.setMessageText("See attached.");
            message.setSendTo(contacts("Bob <bob>"));
            message.setCcTo(contacts("alice"));
            message.addAttachment(new JebResource(attachment.getPath(), null, null));
            message.send();
        }
        finally {
            session.enableLogging(0, null);
        }
        String text = new String(Files.readAllBytes(log.toPath()));
        // The log names the attachment by file name, not by full path, with its size in bytes.
        assertTrue(text, text.contains("attachment " + attachment.getName() + " (5 bytes)"));
        // alice is on the Cc list, so her own inbox gets the message too.
        assertEquals("Figures", inboxItem(1).getSubject());
        session.logoff();

        // The session field now holds bob's session, and that is the one the base class logs off
        // after the test.
        session = logon("bob");
        JebMessage arrived = inboxItem(1);
        assertEquals("See attached.", arrived.getMessageText());
        // The sender reads back as the sending mailbox name, alice.
        assertEquals("alice", arrived.getSender());
        // The temp files are deleted only when every check above has passed.
        attachment.delete();
        log.delete();
    }

    @Test
    public void sendingWithNoRecipientOrAnUnreadableAttachmentFails() throws Exception {
        // The first send has no recipient and must fail with a message starting "Cannot send
        // message".
        JebMessage message = new JebMessage(session);
        message.setSubject("Nobody");
        try {
            message.send();
            fail("a message with no recipient was sent");
        }
        catch (JebException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot send message"));
        }
        message.setSendTo(contacts("alice"));
        message.addAttachment(new JebResource("no-such-file.txt", null, null));
        try {
            message.send();
            fail("a message with an unreadable attachment was sent");
        }
        catch (JebException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("no-such-file.txt"));
        }
        // Neither failed send left anything in the inbox.
        assertEquals(0, session.getDefaultMessageFolder().getContent().size());
    }

    @Test
    public void readsAMessageAndSortsItsRecipients() throws Exception {
        JebMessage message = new JebMessage(session);
        message.setSubject("Plans");
        message.setMessageText("Lunch at noon.");
        message.setSendTo(contacts("Alice Smith <alice>"));
        message.setCcTo(contacts("bob"));
        // Bcc gets two contacts, so get(1) reaches the second one, dave.
        message.setBccTo(contacts("carol", "dave"));
        message.send();

        JebMessage read = inboxItem(1);
        assertEquals("Plans", read.getSubject());
        assertEquals("Lunch at noon.", read.getMessageText());
        assertEquals("alice", read.getSender());
        assertNotNull(read.getDate());
        // The To email comes back as it was set, display name included.
        assertEquals("Alice Smith <alice>", ((JebContact) read.getSendTo().get(0)).getEmail());
        assertEquals(1, read.getCcTo().size());
        assertEquals("bob", ((JebContact) read.getCcTo().get(0)).getEmail());
        assertEquals("dave", ((JebContact) read.getBccTo().get(1)).getEmail());

        // setDate and setSubject on a message read from the folder show up when the inbox is read
        // again, with no save call in between.
        Date date = new Date(0);
        read.setDate(date);
        read.setSubject("Plans (old)");
        assertEquals(date, inboxItem(1).getDate());
        assertEquals("Plans (old)", inboxItem(1).getSubject());
    }

    @Test
    public void repliesAndForwards() throws Exception {
        JebMessage message = new JebMessage(session);
        message.setSubject("Budget");
        message.setMessageText("Numbers inside.");
        message.setSendTo(contacts("alice"));
        message.setCcTo(contacts("Bob <bob>"));
        message.send();
        JebMessage read = inboxItem(1);

        // A reply goes to the sender only: one To contact, with its email built from the sender as
        // name and address, "alice <alice>", and RE: before the subject.
        JebMessage reply = (JebMessage) read.reply();
        assertEquals("RE: Budget", reply.getSubject());
        assertEquals(1, reply.getSendTo().size());
        assertEquals("alice <alice>", ((JebContact) reply.getSendTo().get(0)).getEmail());
        // replyAll gives two To contacts and keeps the Cc list, so Bob <bob> comes first in Cc.
        JebMessage replyAll = (JebMessage) read.replyAll();
        assertEquals(2, replyAll.getSendTo().size());
        assertEquals("Bob <bob>", ((JebContact) replyAll.getCcTo().get(0)).getEmail());
        // A forward puts FW: before the subject, keeps the text and starts with an empty To list.
        JebMessage forward = (JebMessage) read.forward();
        assertEquals("FW: Budget", forward.getSubject());
        assertEquals("Numbers inside.", forward.getMessageText());
        assertEquals(0, forward.getSendTo().size());

        // The reply goes to alice, so it becomes the second inbox item, still with one To contact.
        reply.send();
        assertEquals("RE: Budget", inboxItem(2).getSubject());
        assertEquals(1, inboxItem(2).getSendTo().size());
    }

    @Test
    public void copiesMovesAndDeletes() throws Exception {
        sendToSelf("Keep");
        JebMessageFolder inbox = session.getDefaultMessageFolder();
        JebMessageFolder saved = (JebMessageFolder) inbox.addFolder("Saved");
        JebMessageFolder old = (JebMessageFolder) inbox.addFolder("Old");

        // copyTo leaves the inbox count at 1, while moveTo then empties the inbox.
        inboxItem(1).copyTo(saved);
        assertEquals(1, inbox.getContent().size());
        assertEquals("Keep", ((JebMessage) saved.getItemAt(1)).getSubject());
        inboxItem(1).moveTo(old);
        assertEquals(0, inbox.getContent().size());
        assertEquals(1, old.getContent().size());
        ((JebMessage) saved.getItemAt(1)).delete(null);
        assertEquals(0, saved.getContent().size());
    }
}
