/*
 * Holds three nested settings objects, ssc, gdt_clk and cls, each carrying only an int rand, plus
 * a long ref and an int dau_limit. The three nested classes have the same shape but are distinct
 * types, so one cannot be assigned where another is expected. Unset nested objects read as null,
 * so callers must check before calling getRand.
 */
package com.rennevex.appsdk.bean;

public class ImplementBean {

    private SscBean ssc;
    private GdtClkBean gdt_clk;
    private ClsBean cls;
    /**
     * A long, unlike the int fields, so it can hold values beyond the int range.
     */
    private long ref;
    private int dau_limit;

    public ClsBean getCls() {
        return cls;
    }

    public int getDau_limit() {
        return dau_limit;
    }

    public GdtClkBean getGdt_clk() {
        return gdt_clk;
    }

    public long getRef() {
        return ref;
    }

    public SscBean getSsc() {
        return ssc;
    }

    public void setCls(ClsBean cls) {
        this.cls = cls;
    }

    public void setDau_limit(int dau_limit) {
        this.dau_limit = dau_limit;
    }

    public void setGdt_clk(GdtClkBean gdt_clk) {
        this.gdt_clk = gdt_clk;
    }

    public void setRef(long ref) {
        this.ref = ref;
    }

    public void setSsc(SscBean ssc) {
        this.ssc = ssc;
    }

    public static class SscBean {

        /**
         * Defaults to 0 when never set; no bounds are checked, here or in the two sibling classes
         * below.
         */
        private int rand;

        public int getRand() {
            return rand;
        }

        public void setRand(int rand) {
            this.rand = rand;
        }
    }

    public static class GdtClkBean {

        private int rand;

        public int getRand() {
            return rand;
        }

        public void setRand(int rand) {
            this.rand = rand;
        }
    }

    public static class ClsBean {

        private int rand;

        public int getRand() {
            return rand;
        }

        public void setRand(int rand) {
            this.rand = rand;
        }
    }
}
