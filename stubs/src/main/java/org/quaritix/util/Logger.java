// Stand-in for the host platform: its diagnostics log, one line to standard error.
package org.quaritix.util;

public class Logger {

    public static void log(String line) {
        System.err.println(line);
    }
}
