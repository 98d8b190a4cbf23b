/*
 * Refits the text during layout whenever the text, the view's size, the minimum or the set size
 * changes, starting each time from the last size set. The fit shrinks the size in 10% steps until
 * the widest line and the total line height fit inside the padded view, or until the minimum is
 * reached. Lines split only at explicit newlines; wrapping is not measured.
 */
package com.valvivia.parisphotoframes;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text shrinks from the size last set until every line fits the view, but not
 * below the minimum text size (in pixels).
 */
public class AutoSizeTextView extends TextView {
    private float maxTextSize;
    private float minTextSize;
    private boolean needsFit;

    public AutoSizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        needsFit = true;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        needsFit = true;
        requestLayout();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        needsFit = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        needsFit = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the space is zero, so the fit waits and needsFit stays set.
        if (needsFit && width > 0 && height > 0) {
            needsFit = false;
            float size = maxTextSize;
            while (size > minTextSize && !fits(size, width, height)) {
                // For example, 40 px with a 30 px minimum tries 40, 36 and 32.4, then clamps to 30
                // instead of 29.16.
                size = Math.max(minTextSize, size * 0.9f);
            }
            // Calling super skips the override, which would replace maxTextSize with this shrunk
            // size and set needsFit again.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private boolean fits(float size, int width, int height) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        String[] lines = getText().toString().split("\n");
        float widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, paint.measureText(line));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return widest <= width && (metrics.descent - metrics.ascent) * lines.length <= height;
    }
}
