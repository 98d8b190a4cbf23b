package com.briledor.adapters;

import android.content.Context;

import com.briledor.adapter.AppAdapter;
import com.briledor.mylibrary.ExitActivity;
import com.briledor.mylibrary.R;

/**
 * More-apps list of the top apps; a tap opens the app's link.
 */
public class FirstTabAdapter extends AppAdapter {

    public FirstTabAdapter(Context context) {
        // Same top lists as AppListAdapter, shown in the row layout instead of cells.
        super(context, R.layout.item_app_row, ExitActivity.topAppNames, ExitActivity.topAppIcons, ExitActivity.topAppLinks);
    }
}
