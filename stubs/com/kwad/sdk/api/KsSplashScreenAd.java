/*
 * Stand-in for the KS ad SDK, which cannot be had here: only the members this module calls.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsSplashScreenAd {
    View getView(Context context);
}
