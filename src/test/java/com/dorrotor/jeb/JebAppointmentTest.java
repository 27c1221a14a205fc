/*
 * Tests JebAppointment on the session that JebTestCase logs on as alice. One test sends a meeting
 * request to alice and bob, reads each field back from the calendar and then deletes it; the other
 * checks that an attachment that cannot be read stops the send. Sending the appointment also puts
 * a message with the same subject into alice's inbox, which the first test checks as well.
 */
package com.dorrotor.jeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Date;

public class JebAppointmentTest extends JebTestCase {

    @Test
    public void sendsAMeetingRequestAndReadsItBack() throws Exception {
        // Two fixed instants exactly one hour (3,600,000 ms) apart, so the times read back can be
        // compared with equals.
        Date start = new Date(1800000000000L);
        Date end = new Date(1800003600000L);
        JebAppointment meeting = new JebAppointment(session);
        meeting.setSubject("Review");
        meeting.setNotes("Bring the figures.");
        meeting.setLocation("Room 4");
        meeting.setStartDateTime(start);
        meeting.setEndDateTime(end);
        meeting.setSender("Alice Smith");
        // One contact has a display name and one is bare; only the second one's email is checked
        // after reading back.
        meeting.setSendTo(contacts("Alice <alice>", "bob"));
        // The attachment comes from the classpath: a null path, a class to resolve against, and a
        // resource name.
        meeting.addAttachment(new JebResource(null, JebAppointmentTest.class, "JebAppointmentTest.class"));
        meeting.send();

        JebAppointmentFolder calendar = session.getDefaultAppointmentFolder();
        JebAppointment read = (JebAppointment) calendar.getItemAt(1);
        assertEquals("Review", read.getSubject());
        assertEquals("Bring the figures.", read.getNotes());
        assertEquals("Room 4", read.getLocation());
        assertEquals(start, read.getStartDateTime());
        assertEquals(end, read.getEndDateTime());
        assertEquals("Alice Smith", read.getSender());
        assertEquals(2, read.getSendTo().size());
        assertEquals("bob", ((JebContact) read.getSendTo().get(1)).getEmail());
        // alice is one of the recipients, so the request also lands in her inbox as a message with
        // the same subject.
        assertEquals("Review", ((JebMessage) session.getDefaultMessageFolder().getItemAt(1)).getSubject());

        // delete is given null here; afterwards the calendar holds nothing.
        read.delete(null);
        assertEquals(0, calendar.getContent().size());
    }

    @Test
    public void sendingWithAnUnreadableAttachmentFails() throws Exception {
        JebAppointment meeting = new JebAppointment(session);
        meeting.setSendTo(contacts("alice"));
        meeting.addAttachment(new JebResource("no-such-file.txt", null, null));
        try {
            meeting.send();
            fail("a meeting request with an unreadable attachment was sent");
        }
        catch (JebException e) {
            // The message must name the missing file; passing it as the assert message shows the
            // text if the check fails.
            assertTrue(e.getMessage(), e.getMessage().contains("no-such-file.txt"));
        }
        // The failed send leaves nothing in alice's inbox.
        assertEquals(0, session.getDefaultMessageFolder().getContent().size());
    }
}
