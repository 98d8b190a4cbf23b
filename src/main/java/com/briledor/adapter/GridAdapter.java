package com.briledor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briledor.mylibrary.ExitActivity;
import com.briledor.mylibrary.R;

/**
 * Home page grid of the second apps; a tap opens the app's link.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.AppHolder> {

    private final Context context;

    public GridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_app_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, final int position) {
        holder.name.setText(ExitActivity.secondAppNames.get(position));
        Glide.with(context).load(ExitActivity.secondAppIcons.get(position)).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ExitActivity.secondAppLinks.get(position))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ExitActivity.secondAppNames.size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.app_icon);
            name = (TextView) view.findViewById(R.id.app_name);
        }
    }
}
