/*
 * Binds three parallel lists of app names, icon URLs and links into RecyclerView rows, with the
 * row layout and the lists chosen by each subclass. Each row inflates that layout, AppHolder finds
 * its icon and name views, and each bind sets the text, starts a Glide load and sets a tap
 * listener that opens the link. The lists are kept by reference, not copied.
 */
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
import com.briledor.mylibrary.R;

import java.util.List;

/**
 * One of ExitActivity's app lists: each row shows the app's name and its icon loaded from its
 * URL; a tap opens the app's link.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppHolder> {

    private final Context context;
    private final int layout;
    private final List<String> names, icons, links;

    public AppAdapter(Context context, int layout, List<String> names, List<String> icons, List<String> links) {
        this.context = context;
        this.layout = layout;
        this.names = names;
        this.icons = icons;
        this.links = links;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, final int position) {
        holder.name.setText(names.get(position));
        Glide.with(context).load(icons.get(position)).into(holder.icon);
        // A new listener is set on each bind, so a recycled row opens the link of the app it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position)));
                // The context may be the application context, which needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only names sets the count; icons and links need at least as many entries, or binding
        // throws IndexOutOfBoundsException.
        return names.size();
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
