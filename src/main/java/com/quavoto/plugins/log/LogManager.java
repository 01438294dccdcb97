/*
 * Gives every caller the same ServerLog, created when the class loads.
 */
package com.quavoto.plugins.log;

public class LogManager {

    private static final LogBase logger = new ServerLog();

    public static LogBase getLogger() {
        return logger;
    }
}
