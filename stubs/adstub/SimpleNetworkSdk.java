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
        AdStock.load(unitId, count, new AdStock.Answer() {
            @Override
            public void loaded(List<StockedAd> ads) {
                List<View> views = new ArrayList<>();
                for (StockedAd ad : ads) {
                    views.add(AdStock.view(context, ad));
                }
                listener.onLoaded(views);
            }

            @Override
            public void noFill() {
                listener.onError(AdStock.NO_FILL, network + ": no ad");
            }
        });
    }
}
