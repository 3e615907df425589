/*
 * Stand-in for the SDKs behind the noah, ssp and smb adapters (one for the three): loads splash
 * and interaction ads that a caller stocked, as plain views.
 */
package adstub;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class SimpleNetworkSdk {

    public interface Listener {
        void onLoaded(List<View> views);

        void onError(int code, String message);
    }

    private final String network;

    public SimpleNetworkSdk(String network) {
        this.network = network;
    }

    public void load(final Context context, String unitId, int count, final Listener listener) {
        final List<StockedAd> ads = AdStock.take(unitId, count);
        AdStock.answer(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    listener.onError(AdStock.NO_FILL, network + ": no ad");
                    return;
                }
                List<View> views = new ArrayList<>();
                for (StockedAd ad : ads) {
                    views.add(AdStock.view(context, ad));
                }
                listener.onLoaded(views);
            }
        });
    }
}
