/*
 * Maps each position to a drawable resource id from the given list and shows that drawable in the
 * image of an inflated list row.
 */
package com.valvivia.parisphotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each drawable of a list (the stickers, or the frames' thumbnails) in a list row.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept as given; getCount and getView read it on every call.
     */
    private final ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row only has its image replaced; inflating with parent and false takes the
        // parent's layout params without attaching the row.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.frm_list_item, parent, false);
        ((ImageView) view.findViewById(R.id.iv_item)).setImageResource(stickers.get(position));
        return view;
    }
}
