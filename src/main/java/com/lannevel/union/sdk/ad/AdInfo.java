package com.lannevel.union.sdk.ad;

/**
 * What an adapter learned about one loaded ad, read by DrawVideoAdImpl and the event tracker.
 */
public class AdInfo {
    public String slotId;
    /** The platform that served the ad: tt, gdt, ks or adx. */
    public String source;
    public String adId;
    public String title;
    public String appName;
    public String iconUrl;
    /** Milliseconds. */
    public double videoDuration;
    public String cpm;
    public String wfSort;
    /** Milliseconds the ad stays valid after it is built; 0 or less means the 20-minute default. */
    public long validDuration;
    public String downloadKey;
    public int proType;
}
