package com.dorrotor.jeb;

import com.dorrotor.cdo.FolderProxy;
import com.dorrotor.cdo.Session;
import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Log;

import java.io.IOException;

/**
 * Represents a remote session.
 */
public class JebSession {

    Session _session = null;

    String _userName = null;

    String _password = null;

    String _domain = null;

    String _hostServer = null;

    String _mailbox = null;

    String _exchangeServer = null;

    public JebSession() {
        // Starts tracking the objects created on this thread so that logoff can release them.
        // Create the session, use it and log off on the same thread.
        Cleaner.trackObjectsInCurrentThread();
    }

    public Session getSession() {
        return _session;
    }

    /**
     * This call will logon to your Mailbox.
     * The host server is also used as the Exchange server.
     *
     * @param domain
     * @param userName
     * @param password
     * @param mailbox
     * @param hostServer
     * @return true if logon successful
     */
    public boolean logon(String domain, String userName, String password, String mailbox, String hostServer) {
        // The argument order differs from the seven-argument form: mailbox comes before hostServer
        // here, and hostServer is passed as both the host and the Exchange server.
        return logon(domain, userName, password, hostServer, mailbox, hostServer, null);
    }

    /**
     * This call will logon to your Exchange server.
     *
     * @param domainName
     * @param userName
     * @param password
     * @param hostServer
     * @param mailbox
     * @param exchangeServer
     * @param profileInfo
     * @return true if login successful
     */
    public boolean logon(String domainName, String userName, String password, String hostServer,
                            String mailbox, String exchangeServer, String profileInfo) {
        _domain = domainName;
        _userName = userName;
        _password = password;
        _hostServer = hostServer;
        _mailbox = mailbox;
        _exchangeServer = exchangeServer;
        // The credentials become this thread's default and must be in place before the Session
        // below is created.
        AuthInfo.setThreadDefault(_domain, _userName, _password);

        try {
            // Failures return false rather than throwing. A Session created here stays set even if
            // the logon below fails.
            _session = new Session(_hostServer);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            // The profile string is the Exchange server and the mailbox joined by a newline: "srv"
            // and "box" give "srv\nbox".
            _session.logon(null, null, null, null, null, null, _exchangeServer + "\n"
                    + _mailbox);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * This call will logoff your Mailbox.
     */
    public void logoff() {
        try {
            if (_session != null) {
                _session.logoff();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Runs even when logoff throws, so tracked objects are always released and the
            // thread's credentials cleared.
            Cleaner.releaseAllInCurrentThread();
            AuthInfo.setThreadDefault(null);
        }
    }

    /**
     * Return the userID that has been logged on.
     *
     * @return userID on exchange server
     */
    public String getUserName() {
        return _userName;
    }

    /**
     * Returns a JebMessageFolder representing the default Inbox.
     *
     * @return JebMessageFolder representing the Inbox.
     */
    public JebMessageFolder getDefaultMessageFolder() throws JebException {
        FolderProxy folder = null;
        // If no Session has been created yet, this dereferences a null session and throws
        // NullPointerException, which is not wrapped.
        try {
            // 1 = default Inbox folder
            folder = new FolderProxy(_session.getDefaultFolder(new Integer(1)));

            return new JebMessageFolder(this, folder);
        }
        catch (IOException e) {
            throw new JebException("Cannot getDefaultMessageFolder:\n" + e);
        }
    }

    /**
     * Returns a JebContactFolder representing the default Contacts folder.
     *
     * @return JebContactFolder representing the Contacts folder.
     */
    public JebContactFolder getDefaultContactFolder() throws JebException {
        FolderProxy folder = null;

        try {
            // 5 = default Contacts folder
            folder = new FolderProxy(_session.getDefaultFolder(new Integer(5)));
            return new JebContactFolder(this, folder);
        }
        catch (IOException e) {
            throw new JebException("Cannot getDefaultContactFolder:\n" + e);
        }
    }

    /**
     * Returns a JebAppointmentFolder representing the default Calendar folder.
     *
     * @return JebAppointmentFolder representing the Calendar.
     */
    public JebAppointmentFolder getDefaultAppointmentFolder() throws JebException {
        FolderProxy folder = null;

        try {
            // 0 = default Calendar folder
            folder = new FolderProxy(_session.getDefaultFolder(new Integer(0)));
            return new JebAppointmentFolder(this, folder);
        }
        catch (IOException e) {
            throw new JebException("Cannot getDefaultAppointmentFolder:\n" + e);
        }
    }

    /**
     * Use this call to enable logging within the JEB library.
     *
     * @param logMode
     * @param logFileName
     */
    public void enableLogging(int logMode, String logFileName) {
        Log.logImmediately(logMode, logFileName);
    }

}
