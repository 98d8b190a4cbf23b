/*
 * Maps each frame entry to its thumbnail resource id in list order and passes those ids to
 * StickerAdapter, so position i shows the thumb of items.get(i).
 */
package com.valvivia.parisphotoframes;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows the thumbnail of each frame in the frame list.
 */
public class FrameAdapter extends StickerAdapter {

    public FrameAdapter(Context context, ArrayList<FrameItem> items) {
        super(context, thumbsOf(items));
    }

    private static ArrayList<Integer> thumbsOf(ArrayList<FrameItem> items) {
        ArrayList<Integer> thumbs = new ArrayList<>();
        for (FrameItem item : items) {
            thumbs.add(item.getThumb());
        }
        return thumbs;
    }
}
