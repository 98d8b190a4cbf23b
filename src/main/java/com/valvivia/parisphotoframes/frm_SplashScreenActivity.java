/*
 * Shows a full-screen splash, records launch data in the X1 preferences file, and after three
 * seconds opens ExitActivity and closes itself. A Timer thread carries out the delayed step. The
 * backPressed flag and the cancel in onDestroy are what stop that step when the user leaves early.
 */
package com.valvivia.parisphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.briledor.ads.AdHelper;
import com.briledor.mylibrary.ExitActivity;

import java.util.Timer;
import java.util.TimerTask;

public class frm_SplashScreenActivity extends Activity {
    /**
     * Set on the main thread by onBackPressed and read on the timer thread in SplashTimerTask.
     */
    boolean backPressed;
    private int notificationCount;
    private Timer splashTimer;
    String mainClassName = "com.valvivia.parisphotoframes.MainActivity";

    private void openExitActivity() {
        // Both branches start ExitActivity; the startTheme extra only decides whether the
        // application context or this activity builds the intent. finish removes the splash so
        // that back does not return to it.
        startActivity(getIntent().getBooleanExtra("startTheme", false) ? new Intent(getApplicationContext(), ExitActivity.class) : new Intent(this, ExitActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        this.backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to run before setContentView, which is why it comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.faruk_activity_splash_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdHelper.adCount = 0;
        SharedPreferences sharedPreferences = getSharedPreferences("X1", MODE_PRIVATE);
        // A missing key reads as 0, so the first launch stores 1 and each later onCreate adds one.
        this.notificationCount = sharedPreferences.getInt("send_notyification", 0) + 1;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("main_class", this.mainClassName);
        edit.putInt("send_notyification", this.notificationCount);
        edit.putString("virsioncode", String.valueOf(1));
        edit.putString("splash_not", "splash");
        edit.commit();
        edit.apply();
        // The TimerTask runs on the Timer's own background thread, not the main thread, 3000 ms
        // after onCreate, unless back was pressed or the screen was destroyed before then.
        splashTimer = new Timer();
        splashTimer.schedule(new SplashTimerTask(), 3000);
    }

    @Override
    public void onDestroy() {
        splashTimer.cancel();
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

    class SplashTimerTask extends TimerTask {
        @Override
        public void run() {
            if (!backPressed)
                frm_SplashScreenActivity.this.openExitActivity();
        }
    }
}
