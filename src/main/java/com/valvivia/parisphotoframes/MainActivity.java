/*
 * Home screen with two buttons: LLStart opens image editing directly, while LLCreation opens the
 * creation screen only once camera and storage permissions are granted on API 23 and later.
 * onCreate loads a zoom-in and a zoom-out animation and starts a background thread that keeps
 * installing listeners chaining them together; onDestroy interrupts that thread. Pressing back
 * finishes this activity and launches ExitActivity as a fresh task with splashState set to 1.
 */
package com.valvivia.parisphotoframes;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briledor.mylibrary.ExitActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {
    RelativeLayout creationLayout;
    ImageView animatedImage;
    RelativeLayout startLayout;
    Animation zoomInAnimation;
    Animation zoomOutAnimation;
    Thread animationThread;

    /**
     * Returns true only if both permissions are already granted; otherwise it asks for just the
     * missing ones with request code 4 and returns false. Example: camera granted, storage denied
     * asks only for WRITE_EXTERNAL_STORAGE.
     */
    private boolean checkPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, permission.CAMERA);

        int storagePermission = ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(permission.WRITE_EXTERNAL_STORAGE);
        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(permission.CAMERA);
        }

        if (permissionsNeeded.isEmpty()) {
            return true;
        }
        // The array is sized to the list, so it holds one or two entries.
        ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 4);
        return false;
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity before the exit screen is started.
        super.onBackPressed();
        // The exit screen starts a fresh task.
        ExitActivity.splashState = 1;
        Intent intent = new Intent(this, ExitActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the target task first, so back from
        // ExitActivity does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.LLCreation:
                // Below API 23 permissions are granted at install time, so no runtime check is
                // needed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openCreation();
                } else if (checkPermissions()) {
                    openCreation();
                }
                return;
            case R.id.LLStart:
                openImageEditing();
                return;
            // Clicks from any other view are ignored.
            default:
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.frm_activity_main);


        startLayout = (RelativeLayout) findViewById(R.id.LLStart);
        startLayout.setOnClickListener(this);


        creationLayout = (RelativeLayout) findViewById(R.id.LLCreation);
        creationLayout.setOnClickListener(this);


        this.zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zomein);
        this.zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zomeout);
        // The loop runs until onDestroy interrupts it.
        animationThread = new Thread(new AnimationLoop());
        animationThread.start();
    }

    @Override
    public void onDestroy() {
        // Interrupting wakes the thread from sleep so its run method returns; without this it
        // would keep looping after the activity is gone.
        animationThread.interrupt();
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

    private void openCreation() {
        startActivity(new Intent(this, frm_CreationActivity.class));
    }

    private void openImageEditing() {
        startActivity(new Intent(this, frm_ImageEditingActivity.class));
    }

    // Repeatedly re-attaches listeners that chain the zoom-in and zoom-out animations.
    private class AnimationLoop implements Runnable {
        @Override
        public void run() {
            // Every six seconds it re-sets both listeners; setAnimationListener replaces the
            // previous one, so only one listener per animation is active. The loop never starts an
            // animation itself.
            while (true) {

                zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Each end starts the other animation, so once either one runs on
                        // animatedImage, zoom-in and zoom-out alternate indefinitely.
                        animatedImage.startAnimation(zoomOutAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animatedImage.startAnimation(zoomInAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    // An interrupt arriving between sleeps leaves the flag set, so the next sleep
                    // throws at once and the loop still ends.
                    return;
                }
            }
        }
    }
}
