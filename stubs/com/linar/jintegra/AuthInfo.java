/*
 * Stand-in for J-Integra's runtime (no registry serves it): AuthInfo holds the credentials of
 * the current thread. The stand-in server checks no password; it needs only the user's name.
 */
package com.linar.jintegra;

public class AuthInfo {

    private static final ThreadLocal<AuthInfo> threadDefault = new ThreadLocal<AuthInfo>();

    private final String user;

    private AuthInfo(String user) {
        this.user = user;
    }

    public static void setThreadDefault(String domain, String user, String password) {
        // Unlike J-Integra, domain and password are dropped here.
        setThreadDefault(new AuthInfo(user));
    }

    /**
     * Sets this thread's credentials; null clears them.
     */
    public static void setThreadDefault(AuthInfo info) {
        threadDefault.set(info);
    }

    /**
     * The name of this thread's user, or null when none is set.
     */
    public static String getThreadUser() {
        AuthInfo info = threadDefault.get();
        return info == null ? null : info.user;
    }
}
