package com.lannevel.union.sdk;

/**
 * A reward video ad; this module loads none, the loaders only name the type.
 */
public interface UnionRewardVideoAd {
}
