/*
 * Tests JebSession logon, logoff, logging and default folders without the JebTestCase base, so
 * each test makes and logs off its own sessions. The seven-argument logon names a host server and
 * an Exchange server separately. The five-argument form uses its host server for both, which the
 * first test shows when one user finds a folder that another left in the same mailbox.
 */
package com.dorrotor.jeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class JebSessionTest {

    @Test
    public void logsOnWithEitherFormAndOff() throws Exception {
        JebSession first = new JebSession();
        // carol logs on to the mailbox shared on exchangeA and leaves a folder there for dave to
        // find.
        assertTrue(first.logon("DOMAIN", "carol", "secret", "host1", "shared", "exchangeA", null));
        assertEquals("carol", first.getUserName());
        first.getDefaultMessageFolder().addFolder("Left by carol");
        first.logoff();

        // The five-argument form uses its host server as the Exchange server too.
        JebSession second = new JebSession();
        assertTrue(second.logon("DOMAIN", "dave", "secret", "shared", "exchangeA"));
        JebMessageFolder inbox = second.getDefaultMessageFolder();
        // dave sees carol's folder because both logons reached the mailbox shared on exchangeA.
        assertEquals("Left by carol", ((JebMessageFolder) inbox.getChildren().get(0)).getName());
        second.logoff();
        // After logoff, a folder obtained earlier and the session itself must both throw
        // JebException when used.
        try {
            inbox.getName();
            fail("a folder is still usable after logoff");
        }
        catch (JebException e) {
        }
        try {
            second.getDefaultContactFolder();
            fail("the session is still usable after logoff");
        }
        catch (JebException e) {
        }
    }

    @Test
    public void refusedLogonReturnsFalse() {
        // An empty server name, an empty Exchange server name and a null user each make logon
        // return false instead of throwing.
        assertFalse(new JebSession().logon("DOMAIN", "erin", "secret", "", "exchangeA"));
        assertFalse(new JebSession().logon("DOMAIN", "erin", "secret", "host1", "erin", "", null));
        assertFalse(new JebSession().logon("DOMAIN", null, "secret", "erin", "exchangeA"));
    }

    @Test
    public void logsWhatTheServerDoes() throws Exception {
        File log = File.createTempFile("jeb", ".log");
        JebSession session = new JebSession();
        // Logging starts before logon so that the logon line is recorded, and it is turned off in
        // finally.
        session.enableLogging(1, log.getPath());
        try {
            assertTrue(session.logon("DOMAIN", "frank", "secret", "frank", "exchangeB"));
            session.getDefaultMessageFolder().addFolder("Logged");
            session.logoff();
        }
        finally {
            session.enableLogging(0, null);
        }
        String text = new String(Files.readAllBytes(log.toPath()));
        // Each log line names the action, then its subjects, in these fixed forms.
        assertTrue(text, text.contains("logon: frank to mailbox frank on exchangeB"));
        assertTrue(text, text.contains("folder added: Logged in Inbox"));
        assertTrue(text, text.contains("logoff: frank"));
        log.delete();
    }

    @Test
    public void givesTheDefaultFolders() throws Exception {
        JebSession session = new JebSession();
        assertTrue(session.logon("DOMAIN", "gina", "secret", "gina", "exchangeA"));
        // The three default folders are named Inbox, Contacts and Calendar.
        assertEquals("Inbox", session.getDefaultMessageFolder().getName());
        assertEquals("Contacts", session.getDefaultContactFolder().getName());
        assertEquals("Calendar", session.getDefaultAppointmentFolder().getName());
        session.logoff();
    }
}
