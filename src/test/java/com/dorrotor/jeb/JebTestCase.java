package com.dorrotor.jeb;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;

import java.util.Vector;

/**
 * Each test logs on as "alice" to an Exchange server of its own on the stand-in in stubs/.
 */
public abstract class JebTestCase {

    private static int lastServer = 0;

    /**
     * JUnit makes a new instance for each test, so each test gets a new server name, such as
     * exchange1 or exchange2, and no mailbox carries over.
     */
    protected final String server = "exchange" + (++lastServer);

    protected JebSession session;

    @Before
    public void logonAlice() {
        session = logon("alice");
    }

    @After
    public void logoffSession() {
        // This logs off whatever session the test left in this field, including one it reassigned.
        session.logoff();
    }

    protected JebSession logon(String mailbox) {
        JebSession jebs = new JebSession();
        // The mailbox name doubles as the user name.
        assertTrue(jebs.logon("DOMAIN", mailbox, "secret", mailbox, server));
        return jebs;
    }

    /**
     * A list of new contacts with these email strings, as the To, Cc and Bcc lists take.
     */
    protected Vector contacts(String... emails) throws JebException {
        Vector list = new Vector();
        for (String email : emails) {
            // Each contact is made on the current session.
            JebContact contact = new JebContact(session);
            contact.setEmail(email);
            list.add(contact);
        }
        return list;
    }

    /**
     * Sends a message with that subject from the session's mailbox to itself.
     */
    protected void sendToSelf(String subject) throws JebException {
        JebMessage message = new JebMessage(session);
        message.setSubject(subject);
        message.setSendTo(contacts("alice"));
        message.send();
    }
}
