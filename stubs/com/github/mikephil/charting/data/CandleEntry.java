// Stand-in for MPAndroidChart (v2.1-era API; served by no registry here): com.github.mikephil.charting.data.CandleEntry,
// one candle. Only the members this project calls; like the library, its value is the middle of
// the shadow.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private float mShadowHigh;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super((shadowH + shadowL) / 2f, xIndex);
        mShadowHigh = shadowH;
    }

    public float getHigh() {
        return mShadowHigh;
    }
}
