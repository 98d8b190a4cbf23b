package com.briledor.adapter;

import android.app.Activity;
import android.content.Context;

import com.briledor.mylibrary.ExitActivity;
import com.briledor.mylibrary.R;

/**
 * Home page list of the top apps; a tap opens the app's link.
 */
public class AppListAdapter extends AppAdapter {

    public AppListAdapter(Context context, Activity activity) {
        // Backed by ExitActivity's shared top lists, so rows show their contents at bind time.
        super(context, R.layout.item_app_cell, ExitActivity.topAppNames, ExitActivity.topAppIcons, ExitActivity.topAppLinks);
    }
}
