/*
 * Builds the home screen. It places a BannerFragment in the host activity's banner container,
 * links the "more apps" views to MoreAppActivity, and attaches four recycler lists. A clickable
 * banner pager opens the link from ExitActivity.allAppLinks at the clicked position. A Timer
 * started in onCreateView advances the pager every three seconds through AutoScrollTask on the UI
 * thread, and onDestroyView cancels that timer.
 */
package com.briledor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briledor.MoreAppTab;
import com.briledor.adapter.AppListAdapter;
import com.briledor.adapter.BannerPagerAdapter;
import com.briledor.adapter.FrameAdapter;
import com.briledor.adapter.GridAdapter;
import com.briledor.adapter.ThumbAdapter;
import com.briledor.ads.BannerFragment;
import com.briledor.mylibrary.ExitActivity;
import com.briledor.mylibrary.MoreAppActivity;
import com.briledor.mylibrary.R;
import com.briledor.slider.ClickableViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment {

    private AppListAdapter adapterTab1;
    private GridAdapter adapterTab2;
    private ThumbAdapter adapterTab3;
    private FrameAdapter adapterTab4;

    private RecyclerView recyclerTab1;
    private RecyclerView recyclerTab2;
    private RecyclerView recyclerTab3;
    private RecyclerView recyclerTab4;

    private RelativeLayout homeMoreLayout;
    private TextView moreApp1;
    private TextView moreApp2;
    private TextView moreApp3;

    private ClickableViewPager pager;
    private TabLayout tabIndicator;
    /**
     * Created anew in each onCreateView and cancelled in onDestroyView, so at most one timer runs
     * per view.
     */
    private Timer timerSlider;

    /**
     * Uses the activity's fragment manager, not this fragment's child manager, so the container id
     * is looked up among the activity's views when the transaction runs. The commit runs
     * asynchronously.
     */
    private void setBannerFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.myContainer_fbBanner, fragment).commit();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Each new view puts in a fresh banner fragment, which replaces any earlier one in the
        // container.
        BannerFragment fragment = new BannerFragment();
        setBannerFragment(fragment);

        homeMoreLayout = (RelativeLayout) view.findViewById(R.id.home_more1);
        homeMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tab number in the static MoreAppTab.selectedTab before launching.
                // The other links set 1, 2 or 3 the same way.
                MoreAppTab.selectedTab = 1;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });

        moreApp2 = (TextView) view.findViewById(R.id.more_App2);
        moreApp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreAppTab.selectedTab = 2;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });

        moreApp3 = (TextView) view.findViewById(R.id.more_App3);
        moreApp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreAppTab.selectedTab = 3;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });

        // This view and home_more1 both open with tab 1 selected.
        moreApp1 = (TextView) view.findViewById(R.id.more_App);
        moreApp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreAppTab.selectedTab = 1;
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });

        // Tabs 1 to 3 get an adapter and animator here but no layout manager; only tab 4 gets a
        // vertical LinearLayoutManager in code.
        recyclerTab1 = (RecyclerView) view.findViewById(R.id.recycle_tab1);
        adapterTab1 = new AppListAdapter(getContext(), getActivity());
        recyclerTab1.setAdapter(adapterTab1);
        recyclerTab1.setItemAnimator(new DefaultItemAnimator());

        recyclerTab2 = (RecyclerView) view.findViewById(R.id.recycle_tab2);
        adapterTab2 = new GridAdapter(getContext());
        recyclerTab2.setAdapter(adapterTab2);
        recyclerTab2.setItemAnimator(new DefaultItemAnimator());

        recyclerTab3 = (RecyclerView) view.findViewById(R.id.recycle_tab3);
        adapterTab3 = new ThumbAdapter(getContext());
        recyclerTab3.setAdapter(adapterTab3);
        recyclerTab3.setItemAnimator(new DefaultItemAnimator());


        recyclerTab4 = (RecyclerView) view.findViewById(R.id.recycle_tab4);
        recyclerTab4.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterTab4 = new FrameAdapter(getContext());
        recyclerTab4.setAdapter(adapterTab4);
        recyclerTab4.setItemAnimator(new DefaultItemAnimator());


        // banner slider in main home screen
        pager = (ClickableViewPager) view.findViewById(R.id.pager);
        tabIndicator = (TabLayout) view.findViewById(R.id.indicator);
        BannerPagerAdapter adapter = new BannerPagerAdapter(getActivity());
        pager.setAdapter(adapter);
        pager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int clickedPosition) {
                // The clicked position indexes allAppLinks directly, so the pager pages and that
                // list must line up index for index.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ExitActivity.allAppLinks.get(clickedPosition)));
                startActivity(browserIntent);
            }
        });
        // A new timer starts every time the view is created and is cancelled with the view.
        timerSlider = new Timer();
        // Fixed-rate schedule: the first advance comes after 3000 ms, then one every 3000 ms.
        timerSlider.scheduleAtFixedRate(new AutoScrollTask(), 3000, 3000);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops future runs, so the task does not touch the pager after its view is
        // gone.
        timerSlider.cancel();
        super.onDestroyView();
    }

    /**
     * Runs on the Timer's background thread and posts the page change to the UI thread, where the
     * ViewPager must be changed. If the fragment is detached, getActivity() is null, and the empty
     * catch swallows the resulting exception.
     */
    private class AutoScrollTask extends TimerTask {

        @Override
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The upper bound comes from allAppNames, not from the adapter. With 4
                        // names, the pages go 0, 1, 2, 3, and from page 3 the pager wraps back to
                        // 0.
                        if (pager.getCurrentItem() < ExitActivity.allAppNames.size() - 1) {
                            pager.setCurrentItem(pager.getCurrentItem() + 1);
                        } else {
                            pager.setCurrentItem(0);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }
}
