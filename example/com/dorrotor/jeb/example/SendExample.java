/*
 * Logs on to an Exchange server three times: first as the recipient so that mailbox exists, then
 * as the sender to build and send one message with an attachment, and last as the recipient to
 * print the last item in its inbox. Each phase gets its own JebSession from the logon helper and
 * logs it off before the next phase starts. The six arguments are read by position, and any other
 * count prints the usage and exits.
 */
package com.dorrotor.jeb.example;

import com.dorrotor.jeb.JebContact;
import com.dorrotor.jeb.JebException;
import com.dorrotor.jeb.JebMessage;
import com.dorrotor.jeb.JebMessageFolder;
import com.dorrotor.jeb.JebResource;
import com.dorrotor.jeb.JebSession;

import java.util.Vector;

/**
 * Sends a message with an attachment from one mailbox to another and prints what arrived.
 * Arguments: exchangeServer fromMailbox toMailbox subject text attachmentPath
 */
public class SendExample {

    public static void main(String[] args) throws JebException {
        // Exit status 2 marks a usage error; without this check, args[0] and the later indexes
        // would throw on a short argument list.
        if (args.length != 6) {
            System.err.println("usage: SendExample exchangeServer fromMailbox toMailbox subject text attachmentPath");
            System.exit(2);
        }
        String server = args[0];

        // A mailbox is made at its first logon; the recipient's must be there to receive.
        logon(server, args[2]).logoff();

        // The message and the recipient contact are both built on this session, and it is logged
        // off only after send returns.
        JebSession from = logon(server, args[1]);
        JebMessage message = new JebMessage(from);
        message.setSubject(args[3]);
        message.setMessageText(args[4]);
        // The recipient is a contact whose email string is the bare mailbox name; setSendTo takes
        // a Vector of such contacts.
        JebContact to = new JebContact(from);
        to.setEmail(args[2]);
        Vector sendTo = new Vector();
        sendTo.add(to);
        message.setSendTo(sendTo);
        // Only a path is given, so the attachment is read from the file system; in the tests, a
        // file that cannot be read makes send throw a JebException naming it.
        message.addAttachment(new JebResource(args[5], null, null));
        message.send();
        from.logoff();

        JebSession reader = logon(server, args[2]);
        JebMessageFolder inbox = reader.getDefaultMessageFolder();
        int count = inbox.getContent().size();
        // Positions count from 1, as the tests show, so position count is the last item, which is
        // the message sent last.
        JebMessage arrived = (JebMessage) inbox.getItemAt(count);
        System.out.println("Inbox of " + args[2] + ": " + count + " message(s)");
        System.out.println("From:    " + arrived.getSender());
        // getSendTo gives a raw Vector, so each recipient comes back as Object and needs the cast.
        for (Object recipient : arrived.getSendTo())
            System.out.println("To:      " + ((JebContact) recipient).getEmail());
        System.out.println("Subject: " + arrived.getSubject());
        System.out.println("Date:    " + arrived.getDate());
        System.out.println("Text:    " + arrived.getMessageText());
        reader.logoff();
    }

    /**
     * Uses a fixed domain and password and the mailbox name as both user and mailbox; logon
     * returns false on refusal, which this turns into a JebException naming the mailbox and the
     * server.
     */
    private static JebSession logon(String server, String mailbox) throws JebException {
        JebSession session = new JebSession();
        if (!session.logon("DOMAIN", mailbox, "password", mailbox, server))
            throw new JebException("Cannot logon to " + mailbox + " on " + server);
        return session;
    }
}
