/*
 * Stand-in for the TT (Pangle) ad SDK, which cannot be had here: only the members this module calls.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_LANDING_PAGE = 3;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
