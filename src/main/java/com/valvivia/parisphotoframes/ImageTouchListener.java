/*
 * Tracks one gesture from ACTION_DOWN to ACTION_UP in its fields. One finger drags the view by
 * raw-coordinate steps once it has passed the touch slop; a second finger switches to zooming both
 * axes by the change in finger spread. When a finger lifts, the next move only resyncs the last
 * point, so dragging goes on with the remaining finger without a jump.
 */
package com.valvivia.parisphotoframes;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the touched view with one finger and zooms it with two. A tap that neither moves nor
 * zooms goes to the view behind it, as a tap on the background.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float downX, downY, lastX, lastY, startDistance, startScale;
    private boolean moved, zooming, pointerChanged;

    /**
     * getX is in the view's own scaled coordinates, so multiplying by the scale gives the spread
     * in screen pixels.
     */
    private static float distance(MotionEvent event, float scale) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * scale;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = zooming = pointerChanged = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startScale = v.getScaleX();
                startDistance = distance(event, startScale);
                // A zero spread turns zoom off, so the division by startDistance is never by zero.
                zooming = moved = startDistance > 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                pointerChanged = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() > 1) {
                    // For example, a start scale of 1 and a spread of 200 px widened to 300 px
                    // gives 1.5, kept within 0.2 to 8.
                    float scale = Math.max(0.2f, Math.min(8f, startScale * distance(event, v.getScaleX()) / startDistance));
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                } else if (!zooming && !pointerChanged) {
                    moved |= Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (moved) {
                        v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                        v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                    }
                }
                if (moved || pointerChanged) {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                pointerChanged = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    ((View) v.getParent()).performClick();
                }
                break;
            default:
        }
        return true;
    }
}
