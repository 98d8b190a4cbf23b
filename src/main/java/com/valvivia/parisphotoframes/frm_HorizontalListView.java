/*
 * An AdapterView that creates every adapter view at once and lays them out left to right at the
 * list's full height. It scrolls through its own scroll offset and does not recycle views. When
 * the data set changes, the observer drops all children and requests layout; onLayout then
 * rebuilds them because none are left. A GestureDetector turns drags into clamped scrolls and
 * single taps into performItemClick for the child under the finger. Selection is not supported.
 */
package com.valvivia.parisphotoframes;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list: the adapter's views sit side by side, a horizontal drag scrolls them and a tap
 * on one goes to the OnItemClickListener.
 */
public class frm_HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final GestureDetector gestureDetector;
    /**
     * Any adapter change rebuilds every child on the next layout, since onLayout only creates
     * views when there are none.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            removeAllViewsInLayout();
            requestLayout();
        }
    };

    public frm_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering keeps a replaced adapter from clearing this list later.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter is used without a null check, so it must be non-null.
        adapter.registerDataSetObserver(observer);
        // Runs the same clear-and-relayout step that a data change does, so the first layout
        // builds the children.
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing null as convertView inflates every item anew; addViewInLayout with true
                // avoids requesting another layout while this one runs.
                addViewInLayout(adapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
            }
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is exactly as tall as the list and at most that wide; a list 80 px tall
            // gives children up to 80 × 80 px.
            child.measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // Child i starts at the sum of the earlier children's widths.
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        // Clamping after each layout keeps a list whose content shrank from staying scrolled past
        // its end.
        scrollTo(Math.max(0, Math.min(getScrollX(), maxScroll())), 0);
    }

    private int maxScroll() {
        // With five 80 px children in a 300 px wide view, the last right edge is 400, so the
        // maximum scroll is 100; it is 0 when everything fits.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(getChildCount() - 1).getRight() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the gesture's later events coming here.
        return true;
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // GestureDetector only reports the scrolls and taps that follow if the down is
            // accepted.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, so adding it moves the content
            // left; the result is held between 0 and maxScroll.
            scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, maxScroll())), 0);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Adding the scroll offset turns view coordinates into the children's layout
            // coordinates. A tap at 50 with a scroll of 100 gives 150, which falls in the second
            // 80 px child (80 to 160).
            int x = (int) e.getX() + getScrollX();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (x >= child.getLeft() && x < child.getRight()) {
                    performItemClick(child, i, adapter.getItemId(i));
                    return true;
                }
            }
            return false;
        }
    }
}
