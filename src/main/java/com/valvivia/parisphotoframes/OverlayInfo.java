package com.valvivia.parisphotoframes;

import android.view.View;

/**
 * Told when an overlay item (sticker or text) on the picture is tapped.
 */
public interface OverlayInfo {
    /**
     * position is the tapped item's child index in its parent, not a fixed id.
     */
    void onOverlayClick(View v, int position);
}
