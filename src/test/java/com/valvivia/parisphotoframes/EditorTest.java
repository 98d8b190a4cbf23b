package com.valvivia.parisphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    static File jpeg(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static Drawable waitForImage(ImageView view) throws Exception {
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        frm_ImageEditingActivity a = Robolectric.buildActivity(frm_ImageEditingActivity.class).setup().get();
        System.out.println("main_frm " + a.findViewById(R.id.main_frm).getWidth() + "x" + a.findViewById(R.id.main_frm).getHeight());
        File f = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg"), Color.RED);
        a.findViewById(R.id.llGallery).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        System.out.println(pick);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        com.bumptech.glide.Glide.with(a).load(f.getAbsolutePath()).listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            public boolean onException(Exception e, String m, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> t, boolean first) { System.out.println("EXC " + e); if (e != null) e.printStackTrace(System.out); return false; }
            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable r, String m, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> t, boolean a, boolean b) { System.out.println("READY " + r); return false; }
        }).into(100, 100);
        Drawable d = waitForImage((ImageView) a.findViewById(R.id.iv_img));
        System.out.println(d + " " + (d == null ? "" : ((GlideBitmapDrawable) d).getBitmap().getWidth() + " px " + Integer.toHexString(((GlideBitmapDrawable) d).getBitmap().getPixel(5, 5))));
    }
}
