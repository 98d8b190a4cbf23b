/*
 * Shows the edited picture held in the static frm_ImageEditingActivity.editedBitmap and shares it.
 * Each share path, after any install check, saves that bitmap into the device media store through
 * getBitmapUri. If no URI comes back, the path stops, since getBitmapUri has already shown its
 * toast. Otherwise it sends an ACTION_SEND intent carrying the image URI and a store link for this
 * app. The Facebook, Instagram, Hike and WhatsApp buttons pin the intent to one package and show a
 * toast if that package is absent, while the general share button lets any matching app take it.
 */
package com.valvivia.parisphotoframes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.briledor.ads.BannerFragment;

import java.io.ByteArrayOutputStream;

public class frm_ShareActivity extends AppCompatActivity {

    /**
     * View references are filled once in onCreate by findViewById and stay null before that.
     */
    ImageView shareImageView;
    ImageView instagramButton;
    ImageView whatsAppButton;
    ImageView shareButton;
    ImageView hikeButton;
    ImageView facebookButton;
    ImageView homeButton;

    /**
     * Asks the package manager for the named package. NameNotFoundException means it is absent, so
     * the result is false, and any normal return counts as installed.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showFragment(Fragment fragment) {
        // Replaces whatever sits in myContainer_fbBanner with the given fragment; commit schedules
        // the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.myContainer_fbBanner, fragment).commit();
    }

    private void shareOnFacebook() {
        // The install check comes before getBitmapUri, so no media store entry is written when
        // Facebook is missing.
        if (isPackageInstalled("com.facebook.katana")) {
            Intent intent = new Intent();
            Uri bitmapUri = getBitmapUri(getApplication(), frm_ImageEditingActivity.editedBitmap);
            if (bitmapUri == null)
                return;
            intent.setAction("android.intent.action.SEND");
            intent.setType("text");
            intent.putExtra("android.intent.extra.TEXT", "www.google.com");
            intent.putExtra("android.intent.extra.TITLE", "www.google.com");
            intent.putExtra("android.intent.extra.SUBJECT", "www.google.com");
            intent.putExtra("android.intent.extra.STREAM", bitmapUri);
            // Extras live in one bundle keyed by name, so this TEXT replaces the earlier one, and
            // the later setType leaves the type as image/jpeg.
            intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("image/jpeg");
            // The read grant lets the receiving app open the content URI. setPackage limits the
            // chooser to that single app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(intent, "send"));
            return;
        }
        Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same steps as shareOnFacebook; only the package name differs.
     */
    private void shareOnInstagram() {
        if (isPackageInstalled("com.instagram.android")) {
            Intent intent = new Intent();
            Uri bitmapUri = getBitmapUri(getApplication(), frm_ImageEditingActivity.editedBitmap);
            if (bitmapUri == null)
                return;
            intent.setAction("android.intent.action.SEND");
            intent.setType("text");
            intent.putExtra("android.intent.extra.TEXT", "www.google.com");
            intent.putExtra("android.intent.extra.TITLE", "www.google.com");
            intent.putExtra("android.intent.extra.SUBJECT", "www.google.com");
            intent.putExtra("android.intent.extra.STREAM", bitmapUri);
            intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(intent, "send"));
            return;
        }
        Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
    }

    private void shareImage() {
        Intent intent = new Intent("android.intent.action.SEND");
        Uri bitmapUri = getBitmapUri(getApplication(), frm_ImageEditingActivity.editedBitmap);
        if (bitmapUri == null)
            return;
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", bitmapUri);
        intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

    // Saves the bitmap into the media store and returns the URI of the new entry.
    public Uri getBitmapUri(Context context, Bitmap bitmap) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
        // insertImage returns null when the insert fails; that is told and null is returned. The
        // bitmap must be non-null, or compress throws first.
        String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        if (inserted == null)
            Toast.makeText(context, "Image could not be saved", Toast.LENGTH_SHORT).show();
        return inserted == null ? null : Uri.parse(inserted);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.frm_activity_share);
        this.shareImageView = (ImageView) findViewById(R.id.ivshareimage);
        this.instagramButton = (ImageView) findViewById(R.id.btnInstagrame1);
        this.whatsAppButton = (ImageView) findViewById(R.id.btnWhatsApp);
        this.shareButton = (ImageView) findViewById(R.id.btnShare);
        this.hikeButton = (ImageView) findViewById(R.id.btnHike);
        this.facebookButton = (ImageView) findViewById(R.id.btnFacebook);
        this.homeButton = (ImageView) findViewById(R.id.home);
        // editedBitmap is a static field shared with the editing screen. This activity reads it
        // again on every share rather than keeping its own copy, so the picture shared is whatever
        // it holds at tap time.
        this.shareImageView.setImageBitmap(frm_ImageEditingActivity.editedBitmap);
        this.instagramButton.setOnClickListener(new InstagramClickListener());
        this.homeButton.setOnClickListener(new CloseClickListener());
        this.shareButton.setOnClickListener(new ShareImageClickListener());
        this.facebookButton.setOnClickListener(new FacebookClickListener());
        this.hikeButton.setOnClickListener(new HikeClickListener());
        this.whatsAppButton.setOnClickListener(new WhatsAppClickListener());
        this.shareButton.setOnClickListener(new ShareDefaultClickListener());
        // A new BannerFragment is created and placed on every onCreate, including re-creation
        // after a configuration change.
        showFragment(new BannerFragment());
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

    /**
     * Home only finishes this activity, returning to whatever screen sits below it on the back
     * stack.
     */
    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            frm_ShareActivity.this.finish();
        }
    }

    /**
     * Each listener is a non-static inner class, so it can reach the activity's private share
     * methods through frm_ShareActivity.this.
     */
    class FacebookClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            frm_ShareActivity.this.shareOnFacebook();
        }
    }

    class HikeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (frm_ShareActivity.this.isPackageInstalled("com.hike")) {
                Uri bitmapUri = frm_ShareActivity.this.getBitmapUri(frm_ShareActivity.this.getApplication(), frm_ImageEditingActivity.editedBitmap);
                if (bitmapUri == null)
                    return;
                // Unlike the Facebook and Instagram paths, this intent is started directly, with
                // no chooser and no read-URI grant flag, and with type image/jpg.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", bitmapUri);
                // getPackageName resolves to the enclosing activity, since the inner class has no
                // such method of its own.
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("image/jpg");
                intent.setPackage("com.hike");
                frm_ShareActivity.this.startActivity(intent);
                return;
            }
            Toast.makeText(frm_ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
        }
    }

    class InstagramClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            frm_ShareActivity.this.shareOnInstagram();
        }
    }

    class ShareDefaultClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            frm_ShareActivity.this.shareImage();
        }
    }

    class ShareImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            frm_ShareActivity.this.shareImage();
        }
    }

    /**
     * Same flow as HikeClickListener, with the WhatsApp package.
     */
    class WhatsAppClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (frm_ShareActivity.this.isPackageInstalled("com.whatsapp")) {
                Uri bitmapUri = frm_ShareActivity.this.getBitmapUri(frm_ShareActivity.this.getApplication(), frm_ImageEditingActivity.editedBitmap);
                if (bitmapUri == null)
                    return;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", bitmapUri);
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("image/jpg");
                intent.setPackage("com.whatsapp");
                frm_ShareActivity.this.startActivity(intent);
                return;
            }
            Toast.makeText(frm_ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
        }
    }
}
