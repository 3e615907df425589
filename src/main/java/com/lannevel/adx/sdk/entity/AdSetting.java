package com.lannevel.adx.sdk.entity;

import java.util.List;

/**
 * The ad settings a host app hands to init, parsed with Gson: data.as[] holds one entry a slot,
 * and each slot's wf.so[] is its waterfall, in order.
 */
public class AdSetting {
    public Data data;

    public static class Data {
        public List<As> as;

        public static class As {
            /** The slot id. */
            public String id;
            public Wf wf;

            public static class Wf {
                public List<So> so;

                public static class So {
                    /** The platform: tt, gdt, ks, noah, ssp or smb. */
                    private String id;
                    /** The platform's unit id. */
                    private String si;
                    private int pos;
                    /** Milliseconds the ad stays valid. */
                    private long vt;
                    private String cpm;
                    /** "express" for a TT express ad. */
                    private String st;

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }

                    public String getSt() {
                        return st;
                    }
                }
            }
        }
    }
}
