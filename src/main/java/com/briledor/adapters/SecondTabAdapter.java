package com.briledor.adapters;

import android.content.Context;

import com.briledor.adapter.AppAdapter;
import com.briledor.mylibrary.ExitActivity;
import com.briledor.mylibrary.R;

/**
 * More-apps list of the second apps; a tap opens the app's link.
 */
public class SecondTabAdapter extends AppAdapter {

    public SecondTabAdapter(Context context) {
        // Same second lists as GridAdapter, shown in the row layout instead of cells.
        super(context, R.layout.item_app_row, ExitActivity.secondAppNames, ExitActivity.secondAppIcons, ExitActivity.secondAppLinks);
    }
}
