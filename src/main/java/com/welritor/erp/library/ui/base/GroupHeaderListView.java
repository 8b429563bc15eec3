/*
 * Adds a TextView as the first header row and takes over the list's click and long-click
 * listeners. The caller's listeners are stored and reached through the GroupHeader wrappers.
 * onTouchEvent runs a state machine over headerState: DONE while idle, PULL and RELEASE while
 * dragging down from the top, and REFRESHING after a release past the threshold. REFRESHING blocks
 * further pulls until onRefreshComplete. The header's top padding follows the pull, from minus
 * headerHeight (hidden) up to zero (fully shown) and beyond.
 */
package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;

/**
 * A list with a pull-down header: pulled past the header's height and released, it starts a
 * refresh, shown in the header until onRefreshComplete. The header hides above the list through a
 * negative top padding. Item clicks reach the listeners only while no pull is going on, with the
 * header rows left out of the position.
 */
public class GroupHeaderListView extends ListView {

    /**
     * The states are only compared for equality, never ordered; STATE_DONE is the idle state.
     */
    static final int STATE_PULL = 0;
    static final int STATE_DONE = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;

    final TextView headerView;
    /**
     * Nothing in this class assigns it. While it is 0, pull handling is skipped and touches go
     * straight to ListView.
     */
    int headerHeight;
    int headerState = STATE_DONE;
    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;
    private ActionCallback refreshCallback;
    private float startY;
    private boolean tracking;

    public GroupHeaderListView(Context context) {
        this(context, null);
    }

    public GroupHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        headerView.setTextColor(0xff757575);
        headerView.setMinHeight(AndroidUtilities.dp(48));
        headerView.setText("下拉刷新");
        // isSelectable false keeps the header row itself from being clicked.
        addHeaderView(headerView, null, false);
        // The super setters install the wrappers once. The overrides below only store the caller's
        // listeners, so later calls never replace the wrappers.
        super.setOnItemClickListener(new GroupHeaderItemClickListener(this));
        super.setOnItemLongClickListener(new GroupHeaderItemLongClickListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new GroupHeaderLayoutListener(this));
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * Called when a pull is released past the header's height.
     */
    public void setOnRefreshListener(ActionCallback callback) {
        refreshCallback = callback;
    }

    /**
     * Ends the refresh and hides the header again.
     */
    public void onRefreshComplete() {
        setHeaderState(STATE_DONE);
        // A negative padding equal to the full height pushes the header's content above the list's
        // top edge.
        setHeaderPadding(-headerHeight);
    }

    void setHeaderPadding(int padding) {
        headerView.setPadding(headerView.getPaddingLeft(), padding, headerView.getPaddingRight(), headerView.getPaddingBottom());
    }

    private void setHeaderState(int state) {
        headerState = state;
        if (state == STATE_RELEASE) {
            headerView.setText("松开刷新");
        } else if (state == STATE_REFRESHING) {
            headerView.setText("正在刷新...");
        } else {
            headerView.setText("下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerHeight > 0 && headerState != STATE_REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull counts only in a gesture that starts at the top of the list, or
                    // reaches it during a move.
                    tracking = getFirstVisiblePosition() == 0;
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!tracking && getFirstVisiblePosition() == 0) {
                        tracking = true;
                        startY = ev.getY();
                    }
                    if (tracking) {
                        // Halving the finger travel gives resistance. With headerHeight 96, a 150
                        // px drag gives pull 75, state PULL and padding -21; a 200 px drag gives
                        // pull 100, RELEASE and padding 4.
                        int pull = (int) ((ev.getY() - startY) / 2);
                        if (pull > 0) {
                            if (headerState == STATE_DONE) {
                                // The list's pending press and long-press end once the pull begins.
                                MotionEvent cancel = MotionEvent.obtain(ev);
                                cancel.setAction(MotionEvent.ACTION_CANCEL);
                                super.onTouchEvent(cancel);
                                cancel.recycle();
                            }
                            setHeaderState(pull >= headerHeight ? STATE_RELEASE : STATE_PULL);
                            setHeaderPadding(pull - headerHeight);
                            // Keeps the list on its first row while the header stretches;
                            // returning true stops ListView from scrolling with the move.
                            setSelection(0);
                            return true;
                        } else if (headerState != STATE_DONE) {
                            setHeaderState(STATE_DONE);
                            setHeaderPadding(-headerHeight);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    // Released past the threshold: the header stays fully shown at padding 0 and
                    // the callback runs. The event is consumed, so the list sees no click.
                    if (headerState == STATE_RELEASE) {
                        setHeaderState(STATE_REFRESHING);
                        setHeaderPadding(0);
                        if (refreshCallback != null) {
                            refreshCallback.onAction();
                        }
                        return true;
                    } else if (headerState == STATE_PULL) {
                        setHeaderState(STATE_DONE);
                        setHeaderPadding(-headerHeight);
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
