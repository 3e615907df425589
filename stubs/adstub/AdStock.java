/*
 * Stand-in for the ad networks' servers (shared by the TT, GDT, KS and noah/ssp/smb stand-ins):
 * nothing is served by default; a caller's own call stocks ads under a unit id, and a load takes
 * them. Answers come on the main looper, as the networks' SDKs give them.
 */
package adstub;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class AdStock {
    public static final int NO_FILL = 40020;
    private static final Map<String, LinkedList<StockedAd>> STOCK = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStock() {
    }

    public static synchronized void stock(String unitId, StockedAd ad) {
        STOCK.computeIfAbsent(unitId, k -> new LinkedList<>()).add(ad);
    }

    /** Takes up to count stocked ads (at least one) for the unit id; none stocked gives an empty list. */
    public static synchronized List<StockedAd> take(String unitId, int count) {
        List<StockedAd> ads = new ArrayList<>();
        LinkedList<StockedAd> stocked = STOCK.get(unitId);
        while (stocked != null && !stocked.isEmpty() && ads.size() < Math.max(count, 1)) {
            ads.add(stocked.removeFirst());
        }
        return ads;
    }

    public static void answer(Runnable answer) {
        MAIN.post(answer);
    }

    /** What a load hears, on the main looper. */
    public interface Answer {
        void loaded(List<StockedAd> ads);

        void noFill();
    }

    /** Takes up to count stocked ads for the unit id and answers with them, or with no fill. */
    public static void load(String unitId, int count, final Answer answer) {
        final List<StockedAd> ads = take(unitId, count);
        answer(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    answer.noFill();
                } else {
                    answer.loaded(ads);
                }
            }
        });
    }

    /** The ad's creative: its title on a dark ground. */
    public static TextView view(Context context, StockedAd ad) {
        TextView view = new TextView(context);
        view.setText(ad.title);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }
}
