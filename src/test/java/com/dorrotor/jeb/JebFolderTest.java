/*
 * Runs the same folder operations against each of the three folder classes the session gives:
 * message, contact and appointment folders. It checks renaming and the parent and child links,
 * adding and deleting subfolders with a duplicate name refused, and reading content by position
 * and by enumeration. Content gets there by sending messages and a meeting request and by saving a
 * contact.
 */
package com.dorrotor.jeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Enumeration;

public class JebFolderTest extends JebTestCase {

    @Test
    public void walksTheTreeOfEachFolderClass() throws Exception {
        JebMessageFolder inbox = session.getDefaultMessageFolder();
        JebMessageFolder mail = (JebMessageFolder) inbox.addFolder("Projects");
        // Renaming after the add shows that getChildren gives the current name, not the name the
        // folder was added with.
        mail.setName("Archive");
        assertEquals("Archive", ((JebMessageFolder) inbox.getChildren().get(0)).getName());
        // The default folders are named Inbox, Contacts and Calendar, as the parent checks in this
        // test show.
        assertEquals("Inbox", ((JebMessageFolder) mail.getParent()).getName());

        JebContactFolder contacts = session.getDefaultContactFolder();
        JebContactFolder friends = (JebContactFolder) contacts.addFolder("Friends");
        friends.setName("Family");
        assertEquals("Family", ((JebContactFolder) contacts.getChildren().get(0)).getName());
        assertEquals("Contacts", ((JebContactFolder) friends.getParent()).getName());

        JebAppointmentFolder calendar = session.getDefaultAppointmentFolder();
        JebAppointmentFolder team = (JebAppointmentFolder) calendar.addFolder("Team");
        team.setName("Board");
        assertEquals("Board", ((JebAppointmentFolder) calendar.getChildren().get(0)).getName());
        assertEquals("Calendar", ((JebAppointmentFolder) team.getParent()).getName());
    }

    @Test
    public void addsAndDeletesFoldersOfEachClass() throws Exception {
        // The three default folders are handled through their common IFolder type, so the loop
        // checks addFolder, getChildren and delete the same way for each.
        IFolder[] folders = {session.getDefaultMessageFolder(), session.getDefaultContactFolder(),
                session.getDefaultAppointmentFolder()};
        for (IFolder folder : folders) {
            // Each default folder starts with no subfolders on this test's own server, which
            // JebTestCase names anew for each test, so one add gives a child count of 1.
            IFolder added = folder.addFolder("Old");
            assertEquals(1, folder.getChildren().size());
            try {
                // A second folder with the same name must be refused with a JebException whose
                // message starts with this text.
                folder.addFolder("Old");
                fail("a second folder Old was added");
            }
            catch (JebException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot addfolder (may already exist)"));
            }
            // Deleting the added folder takes the child count back to 0.
            added.delete();
            assertEquals(0, folder.getChildren().size());
        }
    }

    @Test
    public void givesTheContentOfEachFolderClass() throws Exception {
        // The two messages to self keep their order: positions count from 1, so position 2 holds
        // Second, and the enumeration gives First first.
        sendToSelf("First");
        sendToSelf("Second");
        JebMessageFolder inbox = session.getDefaultMessageFolder();
        assertEquals(2, inbox.getContent().size());
        assertEquals("Second", ((JebMessage) inbox.getItemAt(2)).getSubject());
        Enumeration mail = inbox.elements();
        assertEquals("First", ((JebMessage) mail.nextElement()).getSubject());

        JebContact contact = new JebContact(session);
        contact.setLastName("Jones");
        contact.save();
        JebContactFolder contacts = session.getDefaultContactFolder();
        assertEquals(1, contacts.getContent().size());
        assertEquals("Jones", ((JebContact) contacts.getItemAt(1)).getLastName());
        // A contact saved with only a last name gets that name, Jones, as its fileAs.
        assertEquals("Jones", ((JebContact) contacts.elements().nextElement()).getFileAs());

        JebAppointment meeting = new JebAppointment(session);
        meeting.setSubject("Standup");
        meeting.setSendTo(contacts("alice"));
        // The meeting reaches the calendar through send; no save is called.
        meeting.send();
        JebAppointmentFolder calendar = session.getDefaultAppointmentFolder();
        assertEquals(1, calendar.getContent().size());
        assertEquals("Standup", ((JebAppointment) calendar.getItemAt(1)).getSubject());
        assertEquals("Standup", ((JebAppointment) calendar.elements().nextElement()).getSubject());
    }
}
