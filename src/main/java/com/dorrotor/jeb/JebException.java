package com.dorrotor.jeb;

/**
 * Used by the classes in this package to signal an error.
 */
public class JebException extends Exception {

    /**
     * Construct a JebException with the specified detail string.
     *
     * @param s  The detail String.
     */
    public JebException(String s) {
        // The detail string usually embeds the underlying exception's text, because callers
        // concatenate it into the message.
        super(s);
    }
}
