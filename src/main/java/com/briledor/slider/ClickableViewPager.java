/*
 * ViewPager that reports single taps as item clicks. Both constructors install a touch listener
 * that feeds every event to a GestureDetector; a confirmed single tap calls the registered
 * listener with the index of the page currently shown. Swipes keep working because the touch
 * listener never consumes events.
 */
package com.briledor.slider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ClickableViewPager extends ViewPager {
    private ClickableViewPager.OnItemClickListener listener;

    public ClickableViewPager(Context context) {
        super(context);

        initGestureDetector();
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initGestureDetector();
    }

    private void initGestureDetector() {
        final GestureDetector detector = new GestureDetector(getContext(), new SingleTapListener());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning false lets the ViewPager's own onTouchEvent still run, so paging and
                // flinging are unaffected.
                return false;
            }
        });
    }

    public void setOnItemClickListener(ClickableViewPager.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // With no listener registered, taps are detected but ignored.
            if (listener != null) {
                listener.onItemClick(getCurrentItem());
            }

            return true;
        }
    }
}
