/*
 * Stand-in for J-Integra's runtime (no registry serves it): Log writes what the stand-in server
 * does, one line each, to the file named by logImmediately.
 */
package com.linar.jintegra;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class Log {

    private static int mode = 0;

    private static String fileName = null;

    /**
     * From now on, with a mode above 0, append a line to logFileName for each thing done.
     */
    public static synchronized void logImmediately(int logMode, String logFileName) {
        mode = logMode;
        fileName = logFileName;
    }

    public static synchronized void write(String line) {
        if (mode <= 0 || fileName == null)
            return;
        try (FileWriter out = new FileWriter(fileName, true)) {
            out.write(new Date() + " " + line + "\n");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a refusal and gives the IOException that reports it.
     */
    public static IOException refuse(String reason) {
        write("refused: " + reason);
        return new IOException(reason);
    }
}
