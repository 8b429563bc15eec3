/*
 * Chart marker popup that shows the highlighted entry's value as a whole number in the layout's
 * tvContent text view, centered horizontally on the highlighted point and drawn just above it.
 */
package com.welritor.erp.bi.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.welritor.erp.bi.R;

public class ChartMarkerView extends MarkerView {

	private TextView contentText;

	public ChartMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
        // The layout passed to the constructor must contain a TextView with id tvContent.
        contentText = (TextView) findViewById(R.id.tvContent);
	}

    @Override
    public int getXOffset() {
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        return -getHeight();
    }

	@Override
	public void refreshContent(Entry e, Highlight highlight) {

		// Candle entries show their high value and every other entry shows getVal, both with zero
		// decimals and thousands separators.
		if (e instanceof CandleEntry) {

			CandleEntry ce = (CandleEntry) e;

			contentText.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
		} else {

			contentText.setText("" + Utils.formatNumber(e.getVal(), 0, true));
		}
	}

}
