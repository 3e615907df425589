package com.lannevel.union.sdk;

/**
 * One request for an ad slot: the caller sets slot id, scene and ad count, and the loaders fill in
 * the network's app id, unit id, slot type and the waterfall entry's sort, switch, cpm and valid
 * time before an adapter reads them.
 */
public class UnionAdSlot {
    private String slotId;
    private int scene;
    private String appId;
    private String unitId;
    private int adCount = 1;
    private String slotType;
    private String cpm;
    private String wf_sort;
    private String wf_switch;
    /** Milliseconds. */
    private long valid_time;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getSlotType() {
        return slotType;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }
}
