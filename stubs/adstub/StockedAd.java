/*
 * Stand-in for the ad networks' servers (shared by the TT, GDT, KS and noah/ssp/smb stand-ins):
 * one ad that a caller stocks, built from plain values. A negative video duration is a video that
 * can't be played: the players report their video error when it is shown (see HostEvents).
 */
package adstub;

public final class StockedAd {
    public final String id;
    public final String title;
    public final String description;
    public final String appName;
    public final String iconUrl;
    /** Milliseconds; negative for a video that can't be played. */
    public final long videoDuration;
    public final boolean download;
    public final String buttonText;
    public final int width;
    public final int height;

    public StockedAd(String id, String title, String description, String appName, String iconUrl,
                     long videoDuration, boolean download, String buttonText, int width, int height) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.videoDuration = videoDuration;
        this.download = download;
        this.buttonText = buttonText;
        this.width = width;
        this.height = height;
    }
}
