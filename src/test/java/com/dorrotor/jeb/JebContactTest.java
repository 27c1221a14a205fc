/*
 * Tests JebContact saving, reading back, copying, moving and deleting, on the session that
 * JebTestCase opens. Saved contacts go to the default contact folder unless the two-argument
 * constructor is given another folder's CDO Folder proxy. The fileAs value is built from the names
 * on save when it has not been set, and the table in the second test traces those cases.
 */
package com.dorrotor.jeb;

import static org.junit.Assert.assertEquals;

import com.dorrotor.cdo.Folder;

import org.junit.Test;

public class JebContactTest extends JebTestCase {

    @Test
    public void savesAContactAndReadsItBack() throws Exception {
        JebContact contact = new JebContact(session);
        contact.setFirstName("Ann");
        contact.setMiddleName("Marie");
        contact.setLastName("Smith");
        contact.setEmail("Ann Smith <ann>");
        contact.setBusinessNumber("555-0100");
        contact.setHomeNumber("555-0199");
        contact.save();

        JebContact read = (JebContact) session.getDefaultContactFolder().getItemAt(1);
        assertEquals("Ann", read.getFirstName());
        assertEquals("Marie", read.getMiddleName());
        assertEquals("Smith", read.getLastName());
        assertEquals("Ann Smith <ann>", read.getEmail());
        assertEquals("555-0100", read.getBusinessNumber());
        assertEquals("555-0199", read.getHomeNumber());
        // With no fileAs set, save builds it as last name, comma, first name, so Smith and Ann
        // give "Smith, Ann"; the middle name is left out.
        assertEquals("Smith, Ann", read.getFileAs());

        JebContactFolder work = (JebContactFolder) session.getDefaultContactFolder().addFolder("Work");
        // The work folder's proxy is cast to the CDO Folder interface and passed in, so save puts
        // the contact there instead of in the default folder.
        JebContact colleague = new JebContact(session, (Folder) work.getProxy());
        colleague.setEmail("bob");
        colleague.save();
        assertEquals("bob", ((JebContact) work.getItemAt(1)).getEmail());
    }

    @Test
    public void buildsFileAsOnlyWhenUnset() throws Exception {
        // Ann with no last name gives "Ann" alone; no names give the empty string, not null; a
        // fileAs set before save is kept, so "Boss" stays.
        String[][] cases = {
                // first, last, fileAs set before save, fileAs after save
                {"Ann", null, null, "Ann"},
                {null, null, null, ""},
                {"Ann", "Smith", "Boss", "Boss"},
        };
        for (String[] c : cases) {
            JebContact contact = new JebContact(session);
            if (c[0] != null)
                contact.setFirstName(c[0]);
            if (c[1] != null)
                contact.setLastName(c[1]);
            if (c[2] != null)
                contact.setFileAs(c[2]);
            contact.save();
            assertEquals(c[3], contact.getFileAs());
        }
    }

    @Test
    public void copiesMovesAndDeletesContacts() throws Exception {
        JebContactFolder contacts = session.getDefaultContactFolder();
        JebContactFolder copies = (JebContactFolder) contacts.addFolder("Copies");
        JebContactFolder moved = (JebContactFolder) contacts.addFolder("Moved");
        JebContact contact = new JebContact(session);
        contact.setLastName("Brown");
        contact.save();

        // copyTo leaves the original in place; moveTo then takes it out of the default folder,
        // which the size check of 0 shows.
        contact.copyTo(copies);
        assertEquals("Brown", ((JebContact) copies.getItemAt(1)).getLastName());
        contact.moveTo(moved);
        assertEquals(0, contacts.getContent().size());
        assertEquals("Brown", ((JebContact) moved.getItemAt(1)).getLastName());
        ((JebContact) copies.getItemAt(1)).delete(null);
        assertEquals(0, copies.getContent().size());
    }
}
