/*
 * Stand-in for the TT (Pangle) ad SDK, which cannot be had here: only the members this module calls.
 */
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
    void setCanInterruptVideoPlay(boolean canInterrupt);
}
