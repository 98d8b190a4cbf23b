package com.briledor.adapter;

import android.content.Context;

import com.briledor.mylibrary.ExitActivity;
import com.briledor.mylibrary.R;

/**
 * Home page strip of the third apps; a tap opens the app's link.
 */
public class ThumbAdapter extends AppAdapter {

    public ThumbAdapter(Context context) {
        // Cell layout, backed by ExitActivity's shared lists of third apps.
        super(context, R.layout.item_app_cell, ExitActivity.thirdAppNames, ExitActivity.thirdAppIcons, ExitActivity.thirdAppLinks);
    }
}
