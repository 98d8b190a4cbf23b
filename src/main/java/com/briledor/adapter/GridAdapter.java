package com.briledor.adapter;

import android.content.Context;

import com.briledor.mylibrary.ExitActivity;
import com.briledor.mylibrary.R;

/**
 * Home page grid of the second apps; a tap opens the app's link.
 */
public class GridAdapter extends AppAdapter {

    public GridAdapter(Context context) {
        // Cell layout, backed by ExitActivity's shared lists of second apps.
        super(context, R.layout.item_app_cell, ExitActivity.secondAppNames, ExitActivity.secondAppIcons, ExitActivity.secondAppLinks);
    }
}
