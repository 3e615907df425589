package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * Chooses which network fills a slot. An adapter whose network fails calls loadAd with its
 * platform while isDone is false, so the loader can hand the slot on.
 */
public interface AdLoader {
    void onResult(Object result);

    void loadAd(String platform);

    void loadFromPlatform(String fp, String lastFp);

    void onPlatformFailed(String platform);

    void onRewardAd(List<String> list, UnionRewardVideoAd rewardVideoAd);

    boolean isDone();

    boolean shouldRetry(int maxAttempts, String lastFp);

    void onDestroy();
}
