package push.schedule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tells foreground from background: the app goes to the background when the activity last resumed
 * stops, and back when an activity resumes. Each switch sets PushScheduler.isRegistered (true in the
 * background) and restarts the schedule with that side's delay.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final Context context;
    /**
     * The activity last resumed. Only its stop counts as going to the background.
     */
    private Activity resumed;

    public LifecycleCallbacks(Context context) {
        this.context = context;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
        // The flag check means a resume while already in the foreground restarts nothing.
        if (PushScheduler.isRegistered) {
            PushScheduler.isRegistered = false;
            PushScheduler.restart(context);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When one activity opens another, the new one resumes before the old one stops. The old
        // one's stop then fails the check and causes no switch.
        if (activity == resumed && !PushScheduler.isRegistered) {
            resumed = null;
            PushScheduler.isRegistered = true;
            PushScheduler.restart(context);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
