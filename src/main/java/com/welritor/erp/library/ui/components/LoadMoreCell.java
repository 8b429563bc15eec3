/*
 * Builds a footer row of fixed height that shows a tap prompt, "轻触加载更多", when idle and a centered
 * spinner while loading. setValue switches between the two states. DataSelectAdapter calls
 * setValue on every bind with its loading flag and attaches or removes the click listener
 * separately. The cell itself never starts a load.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.DrawableRes;

public class LoadMoreCell extends FrameLayout {

    private TextView tipView;
    private ProgressBar progressBar;
    private boolean loading = false;

    public LoadMoreCell(Context context) {
        super(context);
        setClickable(true);
        setBackgroundResource(DrawableRes.list_selector);
        {
            tipView = new TextView(context);
            tipView.setTextColor(0xff757575);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tipView.setLines(1);
            tipView.setMaxLines(1);
            tipView.setSingleLine(true);
            tipView.setGravity(Gravity.CENTER);
            tipView.setText("轻触加载更多");
            addView(tipView, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 17, 0, 17, 0));
        }
        {
            progressBar = new ProgressBar(context);
            // The spinner stays hidden until setValue(true).
            progressBar.setVisibility(View.GONE);
            addView(progressBar, LayoutHelper.createFrame(36, 36, Gravity.CENTER));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly 48 dp, whatever the parent asks. The width follows the
        // parent's spec.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48), MeasureSpec.EXACTLY));
    }

    /**
     * true shows the spinner and hides the prompt; false does the reverse. The prompt becomes
     * INVISIBLE rather than GONE, so it keeps its place in the layout.
     */
    public void setValue(boolean value) {
        loading = value;
        tipView.setVisibility(value ? INVISIBLE : VISIBLE);
        progressBar.setVisibility(value ? VISIBLE : GONE);
    }
}
