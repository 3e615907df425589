/*
 * Stand-in for the ad networks' players (shared by the TT, GDT and KS stand-ins): host events on
 * the ad's view drive its callbacks, as on a device. Attached to a window = shown and video
 * started; detached = paused; attached again = resumed; its duration of attached play = completed.
 */
package adstub;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

public final class HostEvents implements View.OnAttachStateChangeListener {

    public interface Callbacks {
        void shown();

        void started();

        void paused();

        void resumed();

        void completed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long duration;
    private final Callbacks callbacks;
    private long played;
    private long since;
    private boolean started;
    private boolean completed;
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            completed = true;
            callbacks.completed();
        }
    };

    private HostEvents(long duration, Callbacks callbacks) {
        this.duration = duration;
        this.callbacks = callbacks;
    }

    public static void watch(View view, long duration, Callbacks callbacks) {
        view.addOnAttachStateChangeListener(new HostEvents(duration, callbacks));
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        if (completed) {
            return;
        }
        since = SystemClock.uptimeMillis();
        if (started) {
            callbacks.resumed();
        } else {
            started = true;
            callbacks.shown();
            callbacks.started();
        }
        handler.postDelayed(complete, duration - played);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (completed) {
            return;
        }
        handler.removeCallbacks(complete);
        played += SystemClock.uptimeMillis() - since;
        callbacks.paused();
    }
}
