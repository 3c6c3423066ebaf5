package com.norrinix;

/** An express ad finished rendering; startTime is when rendering began. */
public class AdRenderEvent extends ReportEvent {
    public final long startTime;

    public AdRenderEvent(AdInfo2 adInfo) {
        this(System.currentTimeMillis(), adInfo);
    }

    public AdRenderEvent(long startTime, AdInfo2 adInfo) {
        super("ad_render", adInfo);
        this.startTime = startTime;
    }

    public long getCost() {
        return System.currentTimeMillis() - startTime;
    }
}
