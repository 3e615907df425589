/*
 * Stand-in for the ad networks' players (shared by the TT, GDT and KS stand-ins): host events on
 * the ad's view drive its callbacks, as on a device. Attached to a window = shown, video loaded
 * and started; while attached, progress about once a second; detached = paused; attached again =
 * resumed; its duration of attached play = progress at the total, then completed. A negative
 * duration is a video that can't be played: shown, then the video error, and it never starts.
 */
package adstub;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

public final class HostEvents implements View.OnAttachStateChangeListener {
    /** The code a player reports for a video it can't play. */
    public static final int VIDEO_ERROR = 40030;

    public interface Callbacks {
        void shown();

        /** Not every network's player reports it. */
        default void loaded() {
        }

        void started();

        /** Not every network's player reports it. */
        default void progress(long current, long total) {
        }

        void paused();

        void resumed();

        void completed();

        void failed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long duration;
    private final Callbacks callbacks;
    private long played;
    private long since;
    private boolean started;
    private boolean ended;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long position = Math.min(played + SystemClock.uptimeMillis() - since, duration);
            callbacks.progress(position, duration);
            if (position == duration) {
                ended = true;
                callbacks.completed();
            } else {
                handler.postDelayed(this, Math.min(1000, duration - position));
            }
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
        if (ended) {
            return;
        }
        since = SystemClock.uptimeMillis();
        if (started) {
            callbacks.resumed();
        } else {
            started = true;
            callbacks.shown();
            if (duration < 0) {
                ended = true;
                callbacks.failed();
                return;
            }
            callbacks.loaded();
            callbacks.started();
        }
        handler.postDelayed(tick, Math.min(1000, duration - played));
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (ended) {
            return;
        }
        handler.removeCallbacks(tick);
        played += SystemClock.uptimeMillis() - since;
        callbacks.paused();
    }
}
