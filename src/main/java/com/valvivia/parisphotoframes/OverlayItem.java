/*
 * Builds a movable, resizable item over the picture. The constructor adds control images at three
 * corners, then inserts the subclass's main view beneath them, inset by half a control side.
 * Touches on the item itself are split into drags and taps by the system touch slop: a drag shifts
 * the view's translation, and a tap reports the item's index in its parent to the OverlayInfo. The
 * inner ResizeListener changes the layout width and height instead, so moving and resizing act on
 * different properties. setItemSelected decides whether the controls show.
 */
package com.valvivia.parisphotoframes;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * An item laid over the picture: the main view from the subclass, framed by its control items
 * (flip at the top left, delete at the top right, resize at the bottom right), which show while the
 * item is selected. A drag moves the item; a tap tells the OverlayInfo.
 */
public abstract class OverlayItem extends FrameLayout {
    /**
     * Called on every tap without a null check, so it must be non-null for any item that can be
     * tapped.
     */
    private final OverlayInfo info;
    private final ImageView flipView;
    /**
     * These are the views setControlItemsHidden toggles; the flip image is taken out when a
     * subclass has hidden it.
     */
    private final List<View> controlItems = new ArrayList<>();
    /**
     * Touch slop in pixels, scaled for density; a pointer that gets farther than this from the
     * down point turns the gesture into a drag.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates are used because translating the view would shift its view-relative
     * event coordinates mid-drag; down is the slop origin, last is where the previous step was
     * applied.
     */
    private float downX, downY, lastX, lastY;
    /**
     * Latches for the rest of a gesture and is cleared on the next down.
     */
    private boolean moved;

    public OverlayItem(Context context, OverlayInfo info) {
        super(context);
        this.info = info;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The control side also sets the main view's inset (half of it) and the smallest resize
        // (three times it); at density 2.0 it is 56 px.
        int control = dp(28);
        // Each item starts as a 150dp square centred in its parent; ResizeListener later rewrites
        // these width and height values.
        setLayoutParams(new FrameLayout.LayoutParams(dp(150), dp(150), Gravity.CENTER));
        flipView = addControlItem(R.drawable.ic_flip, Gravity.TOP | Gravity.LEFT, control);
        flipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Negating scaleX mirrors the main view, so two taps go 1 to -1 and back to 1.
                getMainView().setScaleX(-getMainView().getScaleX());
            }
        });
        addControlItem(R.drawable.ic_delete, Gravity.TOP | Gravity.RIGHT, control).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(OverlayItem.this);
            }
        });
        // The smallest side is 3 × 28dp = 84dp, so the two 28dp controls along the top edge never
        // overlap.
        addControlItem(R.drawable.ic_resize, Gravity.BOTTOM | Gravity.RIGHT, control).setOnTouchListener(new ResizeListener(3 * control));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        params.setMargins(control / 2, control / 2, control / 2, control / 2);
        // Index 0 draws the main view under the controls added earlier; the half-control margins
        // let each corner image sit half over the main view's corner.
        addView(getMainView(), 0, params);
        // A subclass that hides the flip item in getMainView keeps it hidden.
        if (flipView.getVisibility() == View.GONE) {
            // Leaving the list is what keeps it hidden: otherwise setControlItemsHidden would make
            // it VISIBLE again on selection.
            controlItems.remove(flipView);
        }
        // New items start with their controls hidden.
        setItemSelected(false);
    }

    /**
     * Called from this constructor before any subclass fields are initialised, and again on each
     * flip, so it must return the same view every time.
     */
    public abstract View getMainView();

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private ImageView addControlItem(int drawable, int gravity, int size) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(drawable);
        addView(view, new FrameLayout.LayoutParams(size, size, gravity));
        controlItems.add(view);
        return view;
    }

    /**
     * Hiding this after construction does not take it out of controlItems, so the next selection
     * shows it again.
     */
    public ImageView getImageViewFlip() {
        return flipView;
    }

    protected void setItemSelected(boolean selected) {
        setControlItemsHidden(!selected);
    }

    public void setControlItemsHidden(boolean hidden) {
        for (View view : controlItems) {
            view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index, so extra-pointer downs and ups fall to the default case
        // and are ignored.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With a 16 px slop, a move to (10,10) from the down point (about 14 px) is not a
                // drag, but (12,12) (about 17 px) is. Because last still equals down until then,
                // the first move past the slop translates by the whole distance so far.
                moved |= Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop;
                if (moved) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // Only a gesture that never passed the slop counts as a tap; the index
                    // reported is this item's position among its parent's children.
                    info.onOverlayClick(this, ((ViewGroup) getParent()).indexOfChild(this));
                    performClick();
                }
                break;
            default:
        }
        // Returning true for every action, down included, keeps the rest of the gesture coming to
        // this item.
        return true;
    }

    /**
     * Dragging the resize item grows or shrinks the item, down to the given smallest side.
     */
    class ResizeListener implements OnTouchListener {
        private final int minSize;
        /**
         * Updated on every event, down included, so the first move is measured from the down
         * point.
         */
        private float lastX, lastY;

        ResizeListener(int minSize) {
            this.minSize = minSize;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // These are the item's own params, not the resize image's. For example, a width of
                // 300 px plus a 20.4 px drag becomes 320, and any result under minSize is raised
                // to minSize.
                params.width = Math.max(minSize, params.width + Math.round(event.getRawX() - lastX));
                params.height = Math.max(minSize, params.height + Math.round(event.getRawY() - lastY));
                setLayoutParams(params);
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            // Consuming the gesture on the resize image keeps the item's own drag handling from
            // running at the same time.
            return true;
        }
    }
}
