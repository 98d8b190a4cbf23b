/*
 * Loads a JSON configuration holding ad unit IDs, policy links, an ad counter and a list of
 * promoted apps, and shows a start screen with an exit panel. onCreate clears the shared static
 * lists. It then calls fetchAppConfig when the network is available, or parseAppData with the
 * cached file or bundled asset when it is not. fetchAppConfig's response listener and a six-second
 * timer both check requestState, so only the first of them fills the lists. Both parse paths sort
 * each content entry into one of three category lists and into the combined lists, and
 * fillAppLists then pads short category lists from the combined ones. The start button may show a
 * consent dialog before it opens mainClass through AdHelper. The back button toggles the exit
 * panel unless splashState is 1.
 */
package com.briledor.mylibrary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;
import com.briledor.ads.AdHelper;
import com.briledor.fragment.HomeFragment;
import com.briledor.network.RequestManager;
import com.briledor.firebase.MyFirebaseMessagingService;
import com.briledor.firebase.SharedConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static fields outlive any one instance of this activity. onCreate clears only the list fields,
 * so ad IDs and URLs from an earlier parse stay in place until a later parse overwrites them.
 */
public class ExitActivity extends AppCompatActivity {
    /**
     * Read from the "data" object's interstitial, reward_video, banner and native keys. A failed
     * request empties the first three but leaves nativeAdId unchanged.
     */
    public static String interstitialAdId, rewardVideoAdId, bannerAdId,
            nativeAdId;
    /**
     * Read from the matching facebook_* keys of the "data" object; all four become empty strings
     * when the request fails.
     */
    public static String facebookInterstitialId,
            facebookRewardVideoId, facebookBannerId, facebookNativeId;
    /**
     * Overwritten by the "top" value of every content entry, so once a parse finishes it holds
     * only the value of the last entry.
     */
    public static String topCategory;
    /**
     * Editor over the "X1" preferences. onCreate replaces it, so it is null until the first
     * onCreate runs; the click handlers below write through it.
     */
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Flipped on every onCreate (0 becomes 1, anything else becomes 0) and set to 0 when the start
     * button launches. Because the field is static, its value carries over to the next instance in
     * the same process.
     */
    public static int splashState;
    public static String appId, privacyPolicyUrl, moreAppUrl;
    /**
     * Read with getInt, so the server may send either a number or a numeric string.
     */
    public static int adCounter;
    /**
     * Target of the POST sent from onCreate when the network is up.
     */
    public static String configUrl = "http://config.example/android/api/packageName";

    /**
     * Parallel lists for entries whose "top" is "1": the same index in the name, icon and link
     * lists refers to one app, because every add appends to all three together.
     */
    public static ArrayList<String> topAppNames = new ArrayList<>();
    public static ArrayList<String> topAppIcons = new ArrayList<>();
    public static ArrayList<String> topAppLinks = new ArrayList<>();
    /**
     * Parallel lists for entries whose "top" is "2"; they are kept index-aligned in the same way
     * as the top lists.
     */
    public static ArrayList<String> secondAppNames = new ArrayList<>();
    public static ArrayList<String> secondAppIcons = new ArrayList<>();
    public static ArrayList<String> secondAppLinks = new ArrayList<>();
    /**
     * Parallel lists for entries whose "top" is "3"; fillAppLists pads them only when the combined
     * list has more than ten apps.
     */
    public static ArrayList<String> thirdAppNames = new ArrayList<>();
    public static ArrayList<String> thirdAppIcons = new ArrayList<>();
    public static ArrayList<String> thirdAppLinks = new ArrayList<>();
    /**
     * Gets one element for every content entry, whatever its category, so its indexes match those
     * of the allApp lists.
     */
    public static ArrayList<String> appBanners = new ArrayList<>();
    /**
     * Combined lists with every content entry in server order. fillAppLists takes padding from
     * indexes 5 to 10 of these lists.
     */
    public static ArrayList<String> allAppNames = new ArrayList<>();
    public static ArrayList<String> allAppIcons = new ArrayList<>();
    public static ArrayList<String> allAppLinks = new ArrayList<>();
    /**
     * Looked up and given its adapter only after a parse succeeds; until then it is null.
     */
    public ViewPager pager;
    /**
     * dialogVisible is 1 while the back button has the exit panel open. requestState stays 0 until
     * the response listener or the fallback timer claims the load, and then becomes 1 so the other
     * one skips.
     */
    private int dialogVisible, requestState = 0;
    private SharedPreferences prefs;
    private Dialog dialog;
    private TextView startText;
    /**
     * termsUrl comes from "terms" and is opened by the consent dialog's Read More link.
     * packageName and versionCode are sent as POST parameters. dayCounter is set only on the
     * online path and is parsed as an integer in updateVideoProgress.
     */
    private String termsUrl, packageName, versionCode, dayCounter;
    private AnimationDrawable loadingAnimation;
    private BroadcastReceiver pushReceiver;
    private ImageView loadingImage;
    /**
     * Resolved from the "main_class" preference in onCreate. It stays null if the stored name does
     * not resolve to a class.
     */
    private Class<?> mainClass;
    private View dialogView;
    private SharedPreferences permissionPrefs;
    /**
     * Holds the text most recently returned by readOfflineData, whether it came from the cache
     * file or from the asset.
     */
    private String offlineData;
    /**
     * Set from the first lock counter in updateVideoProgress.
     */
    private int completedVideoCount;

    /**
     * Wraps a single HomeFragment in a FragmentAdapter and attaches the adapter to the given
     * pager. Any exception thrown while doing so is swallowed, so the pager may end up with no
     * adapter.
     */
    private void setupPager(ViewPager pager) {
        // The adapter uses this activity's support FragmentManager, which keeps the pages tied to
        // the activity's lifecycle.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        try {
            if (new HomeFragment()
                    .isAdded()) {
                return;
            }
            adapter.addFragment(new HomeFragment());
            pager.setAdapter(adapter);
        } catch (Exception e) {

        }

    }

    // Toggles the text's visibility every 500 ms until the activity is destroyed.
    private void blinkText(final TextView textView) {

        // The Handler is created on the calling thread, which is the UI thread when called from
        // onCreate. Runnables posted to it therefore run where changing a view is allowed.
        final Handler handler = new Handler();
        (new Thread(new Runnable() {

            // The sleep runs on a new background thread so the UI thread is never blocked. Each
            // 500 ms cycle starts a fresh thread.
            public void run() {

                try {
                    Thread.sleep(500L);
                } catch (Exception exception) {
                }
                handler.post(new Runnable() {

                    public void run() {
                        textView.setVisibility(textView.getVisibility() != View.VISIBLE ? View.VISIBLE
                                : View.INVISIBLE);
                        // The chain stops once the fragment manager reports the activity
                        // destroyed; until then each tick schedules the next one.
                        if (!getSupportFragmentManager().isDestroyed())
                            blinkText(textView);
                    }
                });
            }
        })).start();
    }

    /**
     * Shows a two-button message. Cancel has no listener and only closes the dialog, so just OK
     * runs the given action.
     */
    private void showMessageDialog(String message,
                                   DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();

    }

    /**
     * Returns true only when both fine location and camera are granted; read-external-storage is
     * not part of this check.
     */
    private boolean hasRequiredPermissions() {
        int locationSelfPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        int cameraSelfPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        if (locationSelfPermission != PackageManager.PERMISSION_GRANTED || cameraSelfPermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private void requestRequiredPermissions() {
        // Request code 200 is the one onRequestPermissionsResult handles. Results come back in the
        // order of this array: location, camera, storage.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    /**
     * Reads the "regId" saved in the "ah_firebase" preferences. Only when it is non-empty does it
     * copy the value to SharedConfig.regId and subscribe to the "application" topic. It runs at
     * start-up and again when a registrationComplete broadcast arrives.
     */
    private void registerFirebaseToken() {
        SharedPreferences sharedPreferences = getApplicationContext()
                .getSharedPreferences("ah_firebase",
                        MODE_PRIVATE);
        String token = sharedPreferences.getString("regId", null);
        if (!TextUtils.isEmpty(token)) {
            SharedConfig.regId = token;
            FirebaseMessaging.getInstance().subscribeToTopic("application");
        }

    }

    /**
     * Caches the raw server response under Android/data on external storage, at the same path that
     * readOfflineData reads. The next offline start or timer fallback can then reuse the last
     * answer. If writing fails, a short toast is shown.
     */
    public void saveOfflineData(Context context, String response) {
        try {
            File path = new File(
                    Environment.getExternalStorageDirectory() + "/Android/",
                    "data");
            Log.w("sbg", path.getAbsolutePath());
            // Make sure the directory exists.
            if (!path.exists()) {
                // The result of mkdirs is not checked. If the directory still does not exist, the
                // FileWriter below throws an IOException, which the catch turns into the toast.
                path.mkdirs();
            }

            File file = new File(path, "offline_data_india.txt");
            // FileWriter opened without the append flag truncates the file, so the cache only ever
            // holds the latest response.
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.append(response);
            fileWriter.flush();
            fileWriter.close();
            Log.w("sbg", file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "problem", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses a response on the offline and timer paths. All keys are read inside one try, so a
     * missing key stops the whole parse and no later field or list is filled. The status value is
     * logged but not tested. On failure it retries once with the bundled asset. For example, a
     * malformed cache file leads to a parse of the asset text. If the asset also fails, it now
     * equals the response argument, so the recursion stops.
     */
    @SuppressLint("WrongConstant")
    void parseAppData(String response) {
        Log.d("Response", response);
        Log.w("sbg114", "offline");
        // The loading animation is hidden before parsing, so it disappears even when the parse
        // fails.
        loadingImage.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.d("sbg", jsonObject.getString("status"));
            // The "data" value is fetched as text and parsed again. This accepts both a nested
            // object and a JSON-encoded string.
            JSONObject serverAdjson = new JSONObject(jsonObject.getString("data"));

            appId = serverAdjson.getString("app_id");

            interstitialAdId = serverAdjson
                    .getString("interstitial");
            Log.w("ads", "online- admob_intrestial :- "
                    + interstitialAdId);

            rewardVideoAdId = serverAdjson.getString("reward_video");
            Log.w("ads", "online- admob_revoded_video :- "
                    + rewardVideoAdId);

            bannerAdId = serverAdjson.getString("banner");
            Log.w("ads", "online- admob_banner :- " + bannerAdId);

            nativeAdId = serverAdjson.getString("native");
            Log.w("ads", "online- admob_nativeadvanced :- "
                    + nativeAdId);
            facebookInterstitialId = serverAdjson
                    .getString("facebook_interstitial");
            Log.w("ads",
                    "online - facebook_interstitial :- "
                            + facebookInterstitialId);

            facebookRewardVideoId = serverAdjson
                    .getString("facebook_reward_video");
            Log.w("ads",
                    "online - facebook_reward_video :- "
                            + facebookRewardVideoId);

            facebookBannerId = serverAdjson
                    .getString("facebook_banner");
            Log.w("ads", "online - facebook_banner :- "
                    + facebookBannerId);

            facebookNativeId = serverAdjson
                    .getString("facebook_native");
            Log.w("ads", "online - facebook_native :- "
                    + facebookNativeId);

            termsUrl = serverAdjson.getString("terms");
            privacyPolicyUrl = serverAdjson.getString("privacy_policy");
            moreAppUrl = serverAdjson.getString("more_app");
            adCounter = serverAdjson.getInt("ad_counter");

            // Each element of "content" describes one promoted app, with top, app_name, app_icon,
            // app_link and app_banner fields.
            JSONArray jsonArray = jsonObject.getJSONArray("content");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                // Entries whose "top" is "1", "2" or "3" go to the matching category lists. Any
                // other value puts the entry only in the combined lists below.
                topCategory = jsonObject2.getString("top");
                if (topCategory.equals("1")) {
                    Log.w("sbg111", "" + jsonObject2.getString("app_link"));
                    topAppNames.add(jsonObject2.getString("app_name"));
                    topAppIcons.add(jsonObject2
                            .getString("app_icon"));
                    topAppLinks.add(jsonObject2
                            .getString("app_link"));
                } else if (topCategory.equals("2")) {
                    Log.w("sbg112", "" + jsonObject2.getString("app_name"));
                    secondAppNames.add(jsonObject2
                            .getString("app_name"));
                    secondAppIcons.add(jsonObject2
                            .getString("app_icon"));
                    secondAppLinks.add(jsonObject2
                            .getString("app_link"));
                } else if (topCategory.equals("3")) {
                    Log.w("sbg113", "" + jsonObject2.getString("app_name"));
                    thirdAppNames.add(jsonObject2
                            .getString("app_name"));
                    thirdAppIcons.add(jsonObject2
                            .getString("app_icon"));
                    thirdAppLinks.add(jsonObject2
                            .getString("app_link"));
                }
                // Appended for every entry after the category branch, which keeps appBanners and
                // the allApp lists the same length.
                appBanners.add(jsonObject2.getString("app_banner"));
                allAppNames.add(jsonObject2.getString("app_name"));
                allAppIcons.add(jsonObject2
                        .getString("app_icon"));
                allAppLinks.add(jsonObject2.getString("app_link"));

            }
            Log.w("AppListsSize", "" + topAppNames.size());
            // Padding runs only after the loop has finished, so it sees the full combined list.
            fillAppLists();
            // The pager is set up only on success. The setCurrentItem call needs the view to be
            // present in exit_main.
            pager = (ViewPager) findViewById(R.id.pager);
            setupPager(pager);
            pager.setCurrentItem(1);

        } catch (Exception e) {
            loadingImage.setVisibility(View.GONE);
            // readOfflineAsset returns null when the asset cannot be read; in that case no retry
            // happens and the lists stay as they are.
            String asset = readOfflineAsset();
            if (asset != null && !asset.equals(response))
                parseAppData(asset);
        }
    }

    /**
     * POSTs the package name and version code through Volley's string request. On "success" it
     * fills the ad fields and app lists; otherwise it offers an update link. A six-second timer
     * started alongside falls back to cached or bundled data if no response has claimed
     * requestState by then.
     */
    void fetchAppConfig(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(String response) {
                // Every response is cached before the requestState check. A reply that arrives
                // after the timer fallback therefore still refreshes the cache for the next start.
                saveOfflineData(getApplicationContext(), response);
                loadingImage.setVisibility(View.GONE);
                // If the timer has already loaded fallback data, the late reply does not fill the
                // lists a second time.
                if (requestState == 1)
                    return;
                requestState = 1;
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    Log.d("sbgsbgsbgsbgsbg", status);
                    // On success every key has its own try, so a missing key keeps that field's
                    // earlier value and the rest still load. The content array is read outside
                    // those tries, so a missing or malformed array falls to the outer catch and
                    // shows the "Problems" toast.
                    if (status.equals("success")) {
                        loadingImage.setVisibility(View.GONE);
                        JSONObject serverAdjson = new JSONObject(jsonObject.getString("data"));
                        try {
                            appId = serverAdjson.getString("app_id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            interstitialAdId = serverAdjson
                                    .getString("interstitial");
                            Log.w("ads", "online- admob_intrestial :- "
                                    + interstitialAdId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            rewardVideoAdId = serverAdjson.getString("reward_video");
                            Log.w("ads", "online- admob_revoded_video :- "
                                    + rewardVideoAdId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            bannerAdId = serverAdjson.getString("banner");
                            Log.w("ads", "online- admob_banner :- " + bannerAdId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            nativeAdId = serverAdjson.getString("native");
                            Log.w("ads", "online- admob_nativeadvanced :- "
                                    + nativeAdId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // dayCounter is set only here, because parseAppData does not read
                            // "day_counter"; after an offline start it keeps whatever value it
                            // had.
                            dayCounter = serverAdjson.getString("day_counter");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            facebookInterstitialId = serverAdjson
                                    .getString("facebook_interstitial");
                            Log.w("ads",
                                    "online - facebook_interstitial :- "
                                            + facebookInterstitialId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            facebookRewardVideoId = serverAdjson
                                    .getString("facebook_reward_video");
                            Log.w("ads",
                                    "online - facebook_reward_video :- "
                                            + facebookRewardVideoId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            facebookBannerId = serverAdjson
                                    .getString("facebook_banner");
                            Log.w("ads", "online - facebook_banner :- "
                                    + facebookBannerId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            facebookNativeId = serverAdjson
                                    .getString("facebook_native");
                            Log.w("ads", "online - facebook_native :- "
                                    + facebookNativeId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            termsUrl = serverAdjson.getString("terms");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            adCounter = serverAdjson.getInt("ad_counter");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            moreAppUrl = serverAdjson.getString("more_app");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            privacyPolicyUrl = serverAdjson.getString("privacy_policy");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The same category sorting as in parseAppData, repeated here so the
                        // online path fills the same shared lists.
                        JSONArray jsonArray = jsonObject.getJSONArray("content");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            topCategory = jsonObject2.getString("top");
                            if (topCategory.equals("1")) {
                                Log.w("sbg111", "" + jsonObject2.getString("app_link"));
                                topAppNames.add(jsonObject2.getString("app_name"));
                                topAppIcons.add(jsonObject2
                                        .getString("app_icon"));
                                topAppLinks.add(jsonObject2
                                        .getString("app_link"));
                            } else if (topCategory.equals("2")) {
                                Log.w("sbg112", "" + jsonObject2.getString("app_name"));
                                secondAppNames.add(jsonObject2
                                        .getString("app_name"));
                                secondAppIcons.add(jsonObject2
                                        .getString("app_icon"));
                                secondAppLinks.add(jsonObject2
                                        .getString("app_link"));
                            } else if (topCategory.equals("3")) {
                                Log.w("sbg113", "" + jsonObject2.getString("app_name"));
                                thirdAppNames.add(jsonObject2
                                        .getString("app_name"));
                                thirdAppIcons.add(jsonObject2
                                        .getString("app_icon"));
                                thirdAppLinks.add(jsonObject2
                                        .getString("app_link"));
                            }
                            appBanners.add(jsonObject2.getString("app_banner"));
                            allAppNames.add(jsonObject2.getString("app_name"));
                            allAppIcons.add(jsonObject2
                                    .getString("app_icon"));
                            allAppLinks.add(jsonObject2.getString("app_link"));

                        }
                        fillAppLists();
                        pager = (ViewPager) findViewById(R.id.pager);
                        setupPager(pager);
                        pager.setCurrentItem(1);

                    } else {

                        Toast.makeText(getApplicationContext(), "NOO", Toast.LENGTH_SHORT).show();

                        // Any status other than "success" reads "package_name" as the address to
                        // open. If the key is missing, getString throws and the outer catch shows
                        // a toast. An empty value shows the server-problem toast instead of the
                        // dialog.
                        final String updateUrl = jsonObject.getString("package_name");
                        Log.w("Respo", "update : " + updateUrl);
                        if (!updateUrl.equals("")) {
                            // The update dialog cannot be cancelled, so the user must choose
                            // Update or Cancel.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ExitActivity.this);
                            builder.setTitle("Update App");
                            builder.setMessage("Are You Sure Update this Application So Click On Update");
                            builder.setCancelable(false);
                            builder.setPositiveButton("update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(updateUrl));
                                    startActivity(intent);

                                }
                            });
                            // Cancel finishes the activity and ends the whole process.
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    finish();
                                    System.exit(0);
                                }
                            });
                            builder.show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Something Server Problem.....", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    Log.w("sbg114", "online erroe");
                    Toast.makeText(getApplicationContext(), "Problems", Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            // A network failure empties the ad IDs but leaves requestState at 0. The timer then
            // still falls back to cached or bundled data when it fires.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", String.valueOf(error));

                interstitialAdId = "";
                bannerAdId = "";
                rewardVideoAdId = "";
                rewardVideoAdId = "";
                facebookInterstitialId = "";
                facebookBannerId = "";
                facebookRewardVideoId = "";
                facebookNativeId = "";

                Log.w("sbg1", "" + interstitialAdId);

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form parameters. versionCode comes from the "virsioncode" preference and
                // defaults to an empty string.
                Map<String, String> map = new HashMap<String, String>();
                map.put("package_name", packageName);
                map.put("version_code", versionCode);
                return map;
            }
        };
        // Queued on the shared RequestManager queue; the callbacks run on the main thread, where
        // they update views.
        RequestManager.getInstance(this).addToRequestQueue(stringRequest);

        // Fall back to the cached or bundled data if the server has not answered in time.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This fires 6000 ms after the request is queued. If no successful response has
                // arrived, requestState goes from 0 to 1 and readOfflineData supplies the cached
                // file, or the asset when there is no file. A response that arrives later is then
                // still cached but not applied.
                if (requestState == 0) {
                    requestState = 1;

                    if (!readOfflineData().equals("")) {
                        parseAppData(readOfflineData());
                    } else {
                        parseAppData(readOfflineAsset());
                    }
                }
                Log.w("sbgsbgsbgsbg", "offline");
            }
        }, 6000);
    }

    /**
     * Advances two separate counters in the "videolock1" preferences. When a lock flag is
     * non-zero, its counter goes up by one, and the flag is cleared once the counter equals
     * dayCounter. For example, with dayCounter "3", videoloaded 1 and complit_video_first 2, the
     * counter becomes 3 and videoloaded is set to 0, so later calls skip that block. The counter
     * itself is never reset here.
     */
    void updateVideoProgress() {
        // These locals shadow the class's prefs and prefsEditor fields and point at "videolock1",
        // not "X1".
        SharedPreferences prefs = getSharedPreferences("videolock1", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        if (prefs.getInt("videoloaded", 0) == 0) {
            Log.w("sbgsbg", " Not Loded");
        } else {
            Log.w("sbgsbg", "Loded");
            prefsEditor.putInt("complit_video_first", prefs.getInt("complit_video_first", 0) + 1);
            prefsEditor.commit();
            prefsEditor.apply();
            // commit writes synchronously, so reading the value back right away returns the
            // incremented count.
            int x = prefs.getInt("complit_video_first", 0);
            completedVideoCount = x;
            if (completedVideoCount == Integer.valueOf(dayCounter)) {
                prefsEditor.putInt("videoloaded", 0);
                Log.w("sbgsbg", "Data Lock");
                prefsEditor.commit();
                prefsEditor.apply();
            }
        }


        // This block is independent of the first and runs with the videoloaded1 flag and the
        // complit_video_first1 counter, compared against the same dayCounter.
        if (prefs.getInt("videoloaded1", 0) == 0) {
            Log.w("sbgsbg", " Not Loded");
        } else {
            Log.w("sbgsbg", "Loded");
            prefsEditor.putInt("complit_video_first1", prefs.getInt("complit_video_first1", 0) + 1);
            prefsEditor.commit();
            prefsEditor.apply();

            int x = prefs.getInt("complit_video_first1", 0);
            if (x == Integer.valueOf(dayCounter)) {
                prefsEditor.putInt("videoloaded1", 0);
                Log.w("sbgsbg", "Data Lock");
                prefsEditor.commit();
                prefsEditor.apply();
            }
        }

    }

    /**
     * Triggers the system request only when location or camera is missing; it runs at start-up and
     * on every start button tap.
     */
    void checkPermissions() {
        if (!hasRequiredPermissions()) {
            requestRequiredPermissions();
        }
    }

    /**
     * Reads the cache written by saveOfflineData line by line and adds '\n' after each line, so
     * the result ends with a newline. If the file is missing or a read fails, it returns the asset
     * text instead, which may be null. The result is also kept in offlineData.
     */
    public String readOfflineData() {

        File path = new File(
                Environment.getExternalStorageDirectory() + "/Android/",
                "data");
        File file = new File(path, "offline_data_india.txt");
        StringBuilder text = new StringBuilder();

        if (!file.exists()) {
            offlineData = readOfflineAsset();
        } else {
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;

                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
                offlineData = text.toString();

            } catch (IOException e) {
                offlineData = readOfflineAsset();
            }

            Log.w("sbgsbgsbsgsbgs", "" + text.toString());
        }

        return offlineData;
    }

    /**
     * Reads assets/offline.json and decodes it as UTF-8, returning null if the asset cannot be
     * opened or read.
     */
    public String readOfflineAsset() {
        String json = null;
        try {
            InputStream is = getApplicationContext().getAssets().open("offline.json");

            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Pads each category list that has fewer than four apps with copies taken from the combined
     * lists. Top gets combined indexes 5, 6 and 7, and second gets 7, 6 and 5, when there are at
     * least eight apps. Third gets indexes 5 to 10 when there are at least eleven. For example,
     * with top holding 1 app and 10 combined apps, top grows to 4. Padding can repeat apps already
     * in a list, and lists are left alone when the combined list is too short.
     */
    void fillAppLists() {

        if (topAppNames.size() >= 4) {
            Log.w("AppLists", "All Is Well");
        } else if (allAppNames.size() > 7) {
            topAppNames.add(allAppNames.get(5));
            topAppIcons.add(allAppIcons.get(5));
            topAppLinks.add(allAppLinks.get(5));

            topAppNames.add(allAppNames.get(6));
            topAppIcons.add(allAppIcons.get(6));
            topAppLinks.add(allAppLinks.get(6));

            topAppNames.add(allAppNames.get(7));
            topAppIcons.add(allAppIcons.get(7));
            topAppLinks.add(allAppLinks.get(7));
        }

        if (secondAppNames.size() >= 4) {
            Log.w("AppLists", "All Is Well");
        } else if (allAppNames.size() > 7) {

            secondAppNames.add(allAppNames.get(7));
            secondAppIcons.add(allAppIcons.get(7));
            secondAppLinks.add(allAppLinks.get(7));

            secondAppNames.add(allAppNames.get(6));
            secondAppIcons.add(allAppIcons.get(6));
            secondAppLinks.add(allAppLinks.get(6));

            secondAppNames.add(allAppNames.get(5));
            secondAppIcons.add(allAppIcons.get(5));
            secondAppLinks.add(allAppLinks.get(5));
        }

        if (thirdAppNames.size() >= 4) {
            Log.w("AppLists", "All Is Well");
        } else if (allAppNames.size() > 10) {
            thirdAppNames.add(allAppNames.get(5));
            thirdAppIcons.add(allAppIcons.get(5));
            thirdAppLinks.add(allAppLinks.get(5));

            thirdAppNames.add(allAppNames.get(6));
            thirdAppIcons.add(allAppIcons.get(6));
            thirdAppLinks.add(allAppLinks.get(6));

            thirdAppNames.add(allAppNames.get(7));
            thirdAppIcons.add(allAppIcons.get(7));
            thirdAppLinks.add(allAppLinks.get(7));

            thirdAppNames.add(allAppNames.get(8));
            thirdAppIcons.add(allAppIcons.get(8));
            thirdAppLinks.add(allAppLinks.get(8));

            thirdAppNames.add(allAppNames.get(9));
            thirdAppIcons.add(allAppIcons.get(9));
            thirdAppLinks.add(allAppLinks.get(9));

            thirdAppNames.add(allAppNames.get(10));
            thirdAppIcons.add(allAppIcons.get(10));
            thirdAppLinks.add(allAppLinks.get(10));
        }
    }

    /**
     * While splashState is 1 the back key only shows a toast. Otherwise each press toggles the
     * exit panel with a slide animation and flips dialogVisible. Opening the panel also wires its
     * three buttons.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        if (splashState == 1) {
            Log.w("sbg250", "" + prefs.getString("splash_not", ""));
            Toast.makeText(getApplicationContext(), "Press On START button", Toast.LENGTH_SHORT).show();
        } else {
            Animation topToDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down);
            Animation downToTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_dialog);
            if (dialogVisible == 1) {
                dialogVisible = 0;
                dialogView.startAnimation(topToDown);
                dialogView.setVisibility(View.GONE);
            } else {
                dialogVisible = 1;
                dialogView.startAnimation(downToTop);
                dialogView.setVisibility(View.VISIBLE);
                // The buttons are looked up and their listeners reset every time the panel opens.
                // setOnClickListener replaces the previous listener, so handlers do not pile up.
                RelativeLayout no = (RelativeLayout) findViewById(R.id.no);
                RelativeLayout yes = (RelativeLayout) findViewById(R.id.yes);
                RelativeLayout homeExit = (RelativeLayout) findViewById(R.id.home_exit);

                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogView.setVisibility(View.GONE);
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View view) {
                        // The flag is written before finishAffinity, which closes this activity
                        // and every activity below it in the task.
                        prefsEditor.putString("splash_not", "splash");
                        prefsEditor.commit();
                        prefsEditor.apply();
                        finishAffinity();

                    }
                });
                homeExit.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View view) {
                        // Opens mainClass through AdHelper, the same launch the start button uses.
                        AdHelper.openWithBannerAd(ExitActivity.this, true, mainClass);
                    }
                });
            }
        }
    }

    /**
     * The steps are ordered on purpose. The layout is set before any findViewById, and prefsEditor
     * is ready before the handlers that write through it. loadingImage and dialogView are found
     * before a parse hides or shows them. The static lists are cleared before loading, so a second
     * instance does not append duplicates to lists filled by the first.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_main);
        checkPermissions();
        prefs = getSharedPreferences("X1",
                MODE_PRIVATE);
        // The shared static editor is replaced by one over this instance's "X1" preferences.
        ExitActivity.prefsEditor = prefs.edit();
        // Starts push notifications, shown as system notifications even while the app is in the
        // foreground.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        try {
            // "main_class" must hold a fully qualified class name. If it does not resolve,
            // mainClass stays null for both launch paths.
            mainClass = Class.forName(prefs.getString("main_class", ""));
            Log.w("sbgsbgsbgsbg", "sgk : " + mainClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        packageName = getApplicationContext().getPackageName();
        // The receiver is only created here. onResume registers it and onPause unregisters it.
        pushReceiver = new PushReceiver();
        registerFirebaseToken();

        permissionPrefs = getSharedPreferences("permissionStatus",
                Context.MODE_PRIVATE);
        Log.w("msg350", "" + packageName);

        versionCode = prefs.getString("virsioncode", "");

        Log.w("sbg250", prefs.getString("splash_not", "splash"));
        Log.w("sbg251", prefs.getString("splash_not", "splash"));

        Log.w("sbg251", "" + splashState);

        // Alternates which top panel is shown across successive creations. On the first creation
        // in a process splashState is 0, so topPanel1 shows and the back key is blocked until
        // START is tapped.
        if (splashState == 0) {
            splashState = 1;
            findViewById(R.id.topPanel2).setVisibility(View.GONE);
            findViewById(R.id.topPanel1)
                    .setVisibility(View.VISIBLE);
        } else {
            splashState = 0;
            findViewById(R.id.topPanel2).setVisibility(View.VISIBLE);
            findViewById(R.id.topPanel1)
                    .setVisibility(View.GONE);
        }


        dialog = new Dialog(this);
        startText = (TextView) findViewById(R.id.start_ss);
        // Starts the 500 ms blink loop, which keeps running until the activity is destroyed.
        blinkText(startText);
        findViewById(R.id.start_view).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ExitActivity.this.checkPermissions();
                        if (AdHelper.isNetworkAvailable(getApplicationContext())) {
                            updateVideoProgress();
                        }


                        // skip_dialog becomes 1 only when Continue is tapped, so the consent
                        // dialog keeps appearing on each start until it is accepted once.
                        if (prefs.getInt("skip_dialog", 0) == 0) {
                            dialog.setContentView(R.layout.custome_dialog_privacy);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.setCancelable(false);
                            TextView decline = (TextView) dialog.findViewById(R.id.decline);
                            final TextView continueButton = (TextView) dialog.findViewById(R.id.Continue);
                            final CheckBox accept = (CheckBox) dialog.findViewById(R.id.accept);
                            // Checking the box enables Continue and restyles it; unchecking
                            // disables it again and shows a toast.
                            accept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (accept.isChecked()) {
                                        prefsEditor.putString("name", "Elena");
                                        prefsEditor.putInt("idName", 12);
                                        prefsEditor.apply();
                                        continueButton.setBackgroundResource(R.drawable.round);
                                        continueButton.setTextColor(Color.parseColor("#ffffff"));
                                        continueButton.setEnabled(true);
                                    } else {
                                        continueButton.setEnabled(false);
                                        continueButton.setBackgroundResource(R.drawable.round_privacy);
                                        continueButton.setTextColor(Color.parseColor("#ffffff"));
                                        Toast.makeText(getApplicationContext(), "Please agree terms", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            final TextView privacyTerm = (TextView) dialog.findViewById(R.id.privacy_term);
                            String readMore = "Read More";
                            SpannableString content = new SpannableString(readMore);
                            // The underline spans the whole "Read More" text.
                            content.setSpan(new UnderlineSpan(), 0, readMore.length(), 0);
                            privacyTerm.setText(content);
                            privacyTerm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // termsUrl is set only after a config has been parsed. Any
                                    // failure to start a viewer for it shows the "server buildup"
                                    // toast instead.
                                    if (AdHelper.isNetworkAvailable(getApplication())) {
                                        Log.w("sbg111", "" + termsUrl);
                                        try {
                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                            i.setData(Uri.parse(termsUrl));
                                            startActivity(i);
                                        } catch (Exception e) {
                                            Toast.makeText(getApplicationContext(), "server buildup...", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Network Not Available...", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            decline.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Declining only closes the dialog; the user stays on this
                                    // screen, and skip_dialog remains 0.
                                    dialog.dismiss();
                                }
                            });

                            continueButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Accepting records the flags, including skip_dialog, in one
                                    // synchronous commit, and only then launches mainClass, so the
                                    // values are saved before navigation.
                                    dialog.dismiss();
                                    splashState = 0;
                                    prefsEditor.putString("exitorsplash", "exit");
                                    prefsEditor.putInt("one_time_gift", 2);
                                    prefsEditor.putInt("skip_dialog", 1);
                                    prefsEditor.putString("splash_not", "main");
                                    prefsEditor.commit();
                                    AdHelper.openWithBannerAd(ExitActivity.this, true, mainClass);
                                }
                            });

                            dialog.show();

                        } else {
                            // The path for users who already accepted: the same flags as Continue
                            // apart from skip_dialog, which is already 1, followed by the same
                            // launch.
                            splashState = 0;
                            prefsEditor.putString("exitorsplash", "exit");
                            prefsEditor.putInt("one_time_gift", 2);
                            prefsEditor.putString("splash_not", "main");
                            prefsEditor.commit();
                            AdHelper.openWithBannerAd(ExitActivity.this, true, mainClass);
                        }

                    }
                });

        // The frame animation starts before loading, and both parse paths set it to GONE once a
        // result is in.
        loadingImage = (ImageView) findViewById(R.id.loadeddata);
        loadingImage.setBackgroundResource(R.drawable.animation_list_emptying);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();
        dialogView = findViewById(R.id.dialog_view);

        // All thirteen shared lists are emptied before any parse appends to them again.
        appBanners.clear();
        allAppNames.clear();
        allAppIcons.clear();
        allAppLinks.clear();
        topAppNames.clear();
        topAppIcons.clear();
        topAppLinks.clear();
        secondAppNames.clear();
        secondAppIcons.clear();
        secondAppLinks.clear();
        thirdAppNames.clear();
        thirdAppIcons.clear();
        thirdAppLinks.clear();

        // With a network, the server call and its timer handle loading. Without one, the cache
        // file is parsed, or the bundled asset when readOfflineData returns an empty string.
        if (AdHelper.isNetworkAvailable(getApplication())) {
            fetchAppConfig(configUrl);
        } else {
            if (!readOfflineData().equals("")) {
                parseAppData(readOfflineData());
            } else {
                parseAppData(readOfflineAsset());
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Drops any keep-screen-on flag on the window as the activity goes away.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        super.onDestroy();
        // A dialog still showing is dismissed here so its window does not outlive the activity.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so broadcasts are only received while the
        // activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Handles request code 200 only. Index 0 is location and index 1 is camera, following the
        // order used in requestRequiredPermissions.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean locationPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean cameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (!locationPermission || !cameraPermission) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The explanation and re-request appear only when the system says a rationale
                    // should be shown for location. The second request asks for location and
                    // camera alone.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showMessageDialog(
                                "You need to allow access to both the permissions",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermissions(
                                                    new String[]{
                                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                                            Manifest.permission.CAMERA},
                                                    200);
                                        }
                                    }
                                });

                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {

        // The same receiver is registered for both local actions; its onReceive branches on the
        // action name.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                pushReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(
                pushReceiver,
                new IntentFilter("pushNotification"));
        // Notifications already posted for the app are cleared each time the activity comes to the
        // front.
        MyFirebaseMessagingService.cancelNotifications(getApplicationContext());
        super.onResume();

    }

    /**
     * Reacts to the local broadcasts registered in onResume.
     */
    class PushReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            // After a registrationComplete broadcast, it subscribes to "global" and re-reads the
            // stored token, which also subscribes to "application" when a token exists.
            if (intent.getAction().equals("registrationComplete")) {

                FirebaseMessaging.getInstance().subscribeToTopic("global");
                registerFirebaseToken();
            } else if (intent.getAction().equals("pushNotification")) {

                intent.getStringExtra("message");
            }
        }
    }

    /**
     * Adapter for the view pager, backed by a list of fragments.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * Pages appear in the order addFragment was called; getItem indexes this list directly.
         */
        private final List<Fragment> fragments = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position must be less than getCount, which is the size of the list.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
