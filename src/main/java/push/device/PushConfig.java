package push.device;

import push.util.MapUtil;

import java.util.Map;

/**
 * The push limits that the server's status reply ("res.control") sets; times are in ms.
 */
public class PushConfig {

    private static final PushConfig instance = new PushConfig();

    /**
     * Defaults until a status reply sets them: 10 min in the foreground, 30 min in the background
     * and 1 h between impressions (600000, 1800000 and 3600000 ms).
     */
    private long fgDelay = 10 * 60 * 1000L;
    private long bgDelay = 30 * 60 * 1000L;
    private long impInterval = 60 * 60 * 1000L;
    /**
     * Most notifications shown a day.
     */
    public int globalImpFreq = 3;
    /**
     * 1 lets a push show while the app is in the foreground.
     */
    public int fgAllowed = 0;

    public static PushConfig getInstance() {
        return instance;
    }

    /**
     * Keys absent from the control keep their values.
     */
    public void update(Map<String, Object> control) {
        // Each key is read on its own, so a control with only "imp_freq" changes just
        // globalImpFreq. The control must not be null.
        if (control.containsKey("fg_delay")) fgDelay = MapUtil.getLong(control, "fg_delay");
        if (control.containsKey("bg_delay")) bgDelay = MapUtil.getLong(control, "bg_delay");
        if (control.containsKey("imp_interval")) impInterval = MapUtil.getLong(control, "imp_interval");
        if (control.containsKey("imp_freq")) globalImpFreq = MapUtil.getInt(control, "imp_freq");
        if (control.containsKey("fg_allowed")) fgAllowed = MapUtil.getInt(control, "fg_allowed");
    }

    public long getFgDelay() {
        return fgDelay;
    }

    public long getBgDelay() {
        return bgDelay;
    }

    public long getImpInterval() {
        return impInterval;
    }
}
