package com.briledor.adapter;

import android.content.Context;

import com.briledor.mylibrary.ExitActivity;
import com.briledor.mylibrary.R;

/**
 * Home page list of all apps; a tap opens the app's link.
 */
public class FrameAdapter extends AppAdapter {

    public FrameAdapter(Context context) {
        // Row layout, backed by ExitActivity's shared lists of all apps.
        super(context, R.layout.item_app_row, ExitActivity.allAppNames, ExitActivity.allAppIcons, ExitActivity.allAppLinks);
    }
}
