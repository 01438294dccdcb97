/*
 * Shared by the ad network SDK stand-ins in stubs/: answers on the main looper, the plain ad view
 * and the plain splash. No network and no ad content.
 */
package standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdStandIn {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void later(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    /**
     * An empty unit id gets the network's no-ad error.
     */
    public static boolean noAd(String unit) {
        return unit == null || unit.isEmpty();
    }

    /**
     * The ad's plain view: its name in white on a dark green ground.
     */
    public static TextView view(Context context, String name) {
        TextView view = new TextView(context);
        view.setText(name);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 100, 60));
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    /**
     * A plain image for an ad's logo.
     */
    public static Bitmap logo() {
        Bitmap logo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.rgb(240, 160, 0));
        return logo;
    }

    /**
     * Shows a splash in the container: presented at once, dismissed (and removed) after 3 s.
     */
    public static void splash(ViewGroup container, String name, final Runnable presented, final Runnable dismissed) {
        final TextView view = view(container.getContext(), name);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(presented);
        later(() -> {
            ((ViewGroup) view.getParent()).removeView(view);
            dismissed.run();
        }, 3000);
    }
}
