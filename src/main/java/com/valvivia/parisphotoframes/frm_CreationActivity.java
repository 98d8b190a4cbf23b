/*
 * On creation, lists the .jpeg files in the FontLoader.folderName folder under external storage,
 * orders them by File's reverse natural order, and shows them in a grid whose adapter loads each
 * file with Glide. The list is filled once, so pictures saved later only appear when the activity
 * is created again.
 */
package com.valvivia.parisphotoframes;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Shows the pictures saved by the editor, newest first. Their names are the save time
 * (yyyyMMdd_HHmmss), so newest first is the reverse name order.
 */
public class frm_CreationActivity extends Activity {
    /**
     * Read by CreationAdapter; it stays empty when the folder can't be listed.
     */
    ArrayList<File> creations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.frm_activity_creation);
        // listFiles gives null when the folder is missing or can't be read. The filter matches the
        // exact lower-case suffix, so ".jpg" or ".JPEG" files are left out.
        File[] files = new File(Environment.getExternalStorageDirectory(), FontLoader.folderName).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".jpeg");
            }
        });
        if (files != null) {
            creations.addAll(Arrays.asList(files));
            // File compares by path, so among names that differ only in their time part, the later
            // time sorts first.
            Collections.sort(creations, Collections.reverseOrder());
        }
        ((GridView) findViewById(R.id.grid_creation)).setAdapter(new CreationAdapter());
    }

    class CreationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return creations.size();
        }

        @Override
        public Object getItem(int position) {
            return creations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(frm_CreationActivity.this).inflate(R.layout.frm_list_item, parent, false);
            // Glide loads the file off the main thread and binds it to the recycled ImageView,
            // replacing any earlier request made for that view.
            Glide.with(frm_CreationActivity.this).load(creations.get(position)).into((ImageView) view.findViewById(R.id.iv_item));
            return view;
        }
    }
}
