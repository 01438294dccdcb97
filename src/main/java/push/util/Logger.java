/*
 * Thin wrapper over android.util.Log with two gates. A message is printed only if both the
 * instance's level and the global logLevel on the entry class are at least the message's level.
 * Levels run from 1 (verbose) to 5 (error). The debug and error paths can prefix a time and level
 * name, but the public methods pass format=false.
 */
package push.util;

import android.util.Log;

import com.domob.sdk.DPush;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

    public String tag;
    /**
     * Instances made by create get 5, the highest level, so only the global level limits them.
     */
    public int level;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    private static final int LEVEL_VERBOSE = 1;
    private static final int LEVEL_INFO = 2;
    private static final int LEVEL_DEBUG = 3;
    private static final int LEVEL_WARNING = 4;
    private static final int LEVEL_ERROR = 5;
    public static int logLevel = 0;

    public Logger(Class tag, int level) {
        this.tag = tag.getSimpleName();
        this.level = level;
    }

    public static Logger create(Class tag) {
        return createWithLevel(tag, LEVEL_ERROR);
    }

    public static Logger createWithLevel(Class tag, int level) {
        return new Logger(tag, level);
    }

    public final String formatMessage(String msg, int level) {
        return String.format("%s %s: %s\n", dateFormat.format(new Date()), levelName(level), msg);
    }

    public void debug(String msg) {
        debug(tag, msg);
    }

    public void debug(String tag, String msg) {
        debugLog(tag, msg, false);
    }

    public final void debugLog(String tag, String msg, boolean format) {
        // Example: an instance at level 5 with the global level at 3 lets debug (3) through, while
        // error (5) fails the global gate.
        if (!isLoggable(LEVEL_DEBUG)) {
            return;
        }
        Log.d(tag, format ? formatMessage(msg, Logger.LEVEL_DEBUG) : msg);
    }

    public final boolean isLoggable(int level) {
        return DPush.logLevel >= level && this.level >= level;
    }

    /**
     * Any value outside 1 to 5 returns null, which String.format prints as "null".
     */
    public final String levelName(int level) {
        switch (level) {
            case Logger.LEVEL_VERBOSE:
                return "Verbose";
            case Logger.LEVEL_INFO:
                return "Info";
            case Logger.LEVEL_DEBUG:
                return "Debug";
            case Logger.LEVEL_WARNING:
                return "Warning";
            case Logger.LEVEL_ERROR:
                return "Error";
            default:
                return null;
        }
    }

    public void error(String msg) {
        error(tag, msg);
    }

    public void error(String tag, String msg) {
        errorLog(tag, msg, false);
    }

    public final void errorLog(String tag, String msg, boolean format) {
        if (!isLoggable(LEVEL_ERROR)) {
            return;
        }
        Log.e(tag, format ? formatMessage(msg, Logger.LEVEL_ERROR) : msg);
    }
}
