package com.valvivia.parisphotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the thumbnail of each frame in the frame list.
 */
public class FrameAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FrameItem> items;

    public FrameAdapter(Context context, ArrayList<FrameItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.frm_list_item, parent, false);
        ((ImageView) view.findViewById(R.id.iv_item)).setImageResource(items.get(position).getThumb());
        return view;
    }
}
