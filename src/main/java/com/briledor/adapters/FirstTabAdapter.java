package com.briledor.adapters;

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
 * More-apps list of the top apps; a tap opens the app's link.
 */
public class FirstTabAdapter extends RecyclerView.Adapter<FirstTabAdapter.AppHolder> {

    private final Context context;

    public FirstTabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_app_row, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, final int position) {
        holder.name.setText(ExitActivity.topAppNames.get(position));
        Glide.with(context).load(ExitActivity.topAppIcons.get(position)).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ExitActivity.topAppLinks.get(position)));
                // The context may be the application context, which needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ExitActivity.topAppNames.size();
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
