/*
 * Robolectric tests of the share screen that opens after a picture is saved in the editor. The
 * screen is expected to show the saved bitmap and a banner fragment. The Share button must send an
 * image through a chooser, and each of four app buttons must send to its own package once that
 * package is installed. When the media store refuses the insert, the screen shows a toast and
 * sends nothing; Home finishes it. A second test checks the toast each app button shows when its
 * package is missing.
 */
package com.valvivia.parisphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.briledor.ads.BannerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.valvivia.parisphotoframes";
    /**
     * Parallel to APPS: the button at index i must target the package at index i.
     */
    private static final int[] APP_BUTTONS = {R.id.btnFacebook, R.id.btnInstagrame1, R.id.btnWhatsApp, R.id.btnHike};
    private static final String[] APPS = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", "com.hike"};

    /** Saves a picture in the editor and opens the share screen it starts. */
    private static frm_ShareActivity saveAndOpenShare() throws Exception {
        // Uses the editor helpers to pick an image and grant write access before Save, so the
        // click starts the share screen.
        frm_ImageEditingActivity editor = EditorTest.openEditor();
        EditorTest.pickFromGallery(editor, "share.jpg");
        EditorTest.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.ivSave).performClick();
        frm_ShareActivity share = Robolectric.buildActivity(frm_ShareActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // Drains whatever the share screen started during setup, so later reads see only button
        // clicks.
        while (shadowOf(share).getNextStartedActivity() != null) {
        }
        return share;
    }

    public static class Full extends EditorTest.Media {
        /**
         * insert returns null, which the screen must treat as a failed save.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    }

    /** The intent a share button started, seen through the chooser when it went through one. */
    private static Intent sent(frm_ShareActivity share) {
        Intent started = shadowOf(share).getNextStartedActivity();
        // Unwraps EXTRA_INTENT when the button went through a chooser, so the caller checks the
        // same fields either way.
        return Intent.ACTION_CHOOSER.equals(started.getAction()) ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    @Test
    public void savedPictureIsShownAndSentToChooserAndToEachInstalledApp() throws Exception {
        frm_ShareActivity share = saveAndOpenShare();
        // The share screen must show the same Bitmap object held in the editor's static
        // editedBitmap.
        assertSame(frm_ImageEditingActivity.editedBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivshareimage)).getDrawable()).getBitmap());
        assertTrue(share.getSupportFragmentManager().findFragmentById(R.id.myContainer_fbBanner) instanceof BannerFragment);

        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));

        for (int i = 0; i < APPS.length; i++) {
            PackageInfo app = new PackageInfo();
            app.packageName = APPS[i];
            // Each package is installed just before its own button is clicked.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
            share.findViewById(APP_BUTTONS[i]).performClick();
            send = sent(share);
            assertEquals(APPS[i], send.getPackage());
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        }

        // A media store that takes no insert: the failure is told and nothing is sent.
        Robolectric.setupContentProvider(Full.class, "media");
        share.findViewById(R.id.btnShare).performClick();
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        share.findViewById(R.id.home).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void appNotInstalledIsToldAndNothingIsSent() throws Exception {
        frm_ShareActivity share = saveAndOpenShare();
        for (int button : APP_BUTTONS) {
            // Cleared each round so the latest toast comes from this click alone.
            ShadowToast.reset();
            share.findViewById(button).performClick();
            assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());
        }
    }
}
