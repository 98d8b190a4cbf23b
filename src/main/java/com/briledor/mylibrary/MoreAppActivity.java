/*
 * Screen with a banner fragment above two vertical lists, each backed by its own adapter built
 * from the application context. onCreate sets the layout, adds the banner only on a fresh start,
 * reads the "pos" extra from the launching intent and then wires both RecyclerViews. The lifecycle
 * overrides only call through to the superclass.
 */
package com.briledor.mylibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.briledor.adapters.FirstTabAdapter;
import com.briledor.adapters.SecondTabAdapter;
import com.briledor.ads.BannerFragment;

public class MoreAppActivity extends AppCompatActivity {

    private RecyclerView recyclerTab1;
    private FirstTabAdapter adapter1;

    private RecyclerView recyclerTab2;
    private SecondTabAdapter adapter2;

    /**
     * Taken from the "pos" extra; null when the launcher supplied none, and only logged here.
     */
    private String position;

    private void showFragment(Fragment fragment) {
        // Puts the banner fragment into R.id.myContainer_fbBanner when the activity is first
        // created; a recreated activity keeps the restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.myContainer_fbBanner, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app_actvity);

        if (savedInstanceState == null)
            showFragment(new BannerFragment());


        // Get position value from the launching intent
        Intent intent = getIntent();
        // getStringExtra returns null if the extra was put with a non-String type, not just when
        // it is absent.
        position = intent.getStringExtra("pos");
        Log.w("sbg500", "" + position);



        // Create Tab1.
        recyclerTab1 = findViewById(R.id.recycle_tab1);
        // Each list needs its own LinearLayoutManager; one instance cannot be attached to two
        // RecyclerViews at once.
        recyclerTab1.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapters get the application context, so they do not hold a reference to this
        // activity.
        adapter1 = new FirstTabAdapter(getApplicationContext());
        recyclerTab1.setAdapter(adapter1);
        recyclerTab1.setItemAnimator(new DefaultItemAnimator());

        // The second list is set up the same way but with its own adapter, so the two can show
        // different data.
        recyclerTab2 = findViewById(R.id.recycle_tab2);
        recyclerTab2.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter2 = new SecondTabAdapter(getApplicationContext());
        recyclerTab2.setAdapter(adapter2);
        recyclerTab2.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
