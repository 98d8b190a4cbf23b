/*
 * Tests the photo editor from start to end under Robolectric. Each test opens the editor through
 * the main menu's Start button, drives it with clicks, synthetic touch events, dialog buttons and
 * permission results, and then checks views, dialogs, started intents, toasts and written files.
 * Static helpers carry the shared steps: jpeg writes picture files, Media answers media-store
 * lookups with the file at mediaPath, waitForImage polls until an asynchronously loaded image
 * appears, and touch, tap, pinch and tapItem build and dispatch MotionEvents. mediaPath is static
 * state, and pickFromGallery must set it before the gallery result reaches the editor so that
 * Media's query returns it.
 */
package com.valvivia.parisphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Static because Robolectric, not the test, creates the Media instance; pickFromGallery sets
     * it before the editor's query runs.
     */
    static String mediaPath;

    /** The media store: every image row has its file in DATA, and an inserted image is written to one file. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its uri, projection or selection, returns exactly one row whose
         * DATA column is mediaPath.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{mediaPath});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Any insert returns the given uri with id 8 appended, and openFile maps every uri to the
         * one cache file inserted.jpg, opened in the mode the caller asks for.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return ContentUris.withAppendedId(uri, 8); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "inserted.jpg"), ParcelFileDescriptor.parseMode(mode));
        }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Writes a blank width x height ARGB bitmap as a quality-95 JPEG, creating the parent folders,
     * and returns the file so callers can chain getPath or just the file.
     */
    static File jpeg(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static void grant(String... permissions) {
        // Permissions are granted on the application shadow, so the activity's own permission
        // checks see them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Threads started since {@code before} that show {@code mark} in their name or stack and still run a second later. */
    public static List<Thread> stillRunning(Set<Thread> before, String mark) throws InterruptedException {
        // Only threads missing from the before snapshot count, and the mark is matched against the
        // name joined with the whole stack text; each match is joined for up to 1000 ms, so the
        // wait grows with the number of matching threads.
        List<Thread> left = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && (thread.getName() + Arrays.toString(thread.getStackTrace())).contains(mark)) {
                thread.join(1000);
                if (thread.isAlive()) {
                    left.add(thread);
                }
            }
        }
        return left;
    }

    static void idle() {
        // Runs everything queued on the main looper, including results that background loads post
        // back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the editor the way the main menu's Start does. */
    static frm_ImageEditingActivity openEditor() {
        // setup takes the menu through create, start and resume; the click on Start records the
        // next started intent, and that intent builds the editor so it gets the same extras.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.LLStart).performClick();
        return Robolectric.buildActivity(frm_ImageEditingActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    static Drawable waitForImage(ImageView view) throws Exception {
        // Polls at most 250 times with 20 ms sleeps, about 5 seconds, idling the main looper each
        // round so a posted image can land; returns null if none arrives in time.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return view.getDrawable();
    }

    /** Picks a 60x40 picture through the gallery button and waits until the editor shows it. */
    static Drawable pickFromGallery(frm_ImageEditingActivity editor, String name) throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Media.class, "media");
        // A 60x40 landscape picture, so callers can tell it apart by width being greater than
        // height.
        mediaPath = jpeg(new File(editor.getCacheDir(), name), 60, 40).getPath();
        editor.findViewById(R.id.llGallery).performClick();
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(2, pick.requestCode);
        // The returned uri names id 7, but Media ignores the uri and answers with mediaPath, so
        // the editor loads the file just written.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        return waitForImage((ImageView) editor.findViewById(R.id.iv_img));
    }

    static void touch(View view, int action, float x, float y) {
        // A single-pointer event with down time 0 and the current uptime; it is recycled after
        // dispatch so it goes back to the pool.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    static void pinch(View view, int action, float x0, float x1) {
        // Two pointers with ids 0 and 1 at the same y of 100 and x0, x1 as their x; for
        // POINTER_DOWN the caller must put the pointer index into the action bits.
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        coords[0].x = x0;
        coords[1].x = x1;
        coords[0].y = coords[1].y = 100;
        // Arguments after the coordinates: meta state 0, button state 0, x and y precision 1,
        // device id 0, edge flags 0, source 0, flags 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the list's item at the given position, as a finger would. */
    static void tapItem(View list, int position) {
        idle();
        // getChildAt counts visible children from the first one shown, so it matches the adapter
        // position only while the list starts at item 0.
        View item = ((ViewGroup) list).getChildAt(position);
        // The tap goes to the middle of the item's horizontal span in the list's own coordinates,
        // scroll removed, and to half the item height, which hits the item only in the top row.
        tap(list, (item.getLeft() + item.getRight()) / 2f - list.getScrollX(), item.getHeight() / 2f);
    }

    @Test
    public void galleryPhotoShowsAndMovesWithOneFingerAndZoomsWithTwo() throws Exception {
        frm_ImageEditingActivity editor = openEditor();
        Drawable photo = pickFromGallery(editor, "gallery.jpg");
        // A GlideBitmapDrawable shows the picture came through the image loader, and width greater
        // than height matches the 60x40 file.
        assertTrue(photo instanceof GlideBitmapDrawable);
        assertTrue(photo.getIntrinsicWidth() > photo.getIntrinsicHeight());

        ImageView image = (ImageView) editor.findViewById(R.id.iv_img);
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        // Dragging from (100,100) to (160,130) should move the image by exactly (60,30).
        touch(image, MotionEvent.ACTION_MOVE, 160, 130);
        touch(image, MotionEvent.ACTION_UP, 160, 130);
        assertEquals(60f, image.getTranslationX(), 0.01f);
        assertEquals(30f, image.getTranslationY(), 0.01f);

        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down at x 200, 100 px from the first; moving them to 50 and 350
        // makes the gap 300, so scale is 300 / 100 = 3, while the translation stays at the 60 the
        // earlier drag left.
        pinch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200);
        pinch(image, MotionEvent.ACTION_MOVE, 50, 350);
        assertEquals(3f, image.getScaleX(), 0.01f);
        assertEquals(3f, image.getScaleY(), 0.01f);
        assertEquals(60f, image.getTranslationX(), 0.01f);
    }

    static void installCamera() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // The filter takes the default category, which implicit activity starts need, so the
        // capture intent resolves to this activity.
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    @Test
    public void cameraPhotoJustTakenShows() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        installCamera();
        frm_ImageEditingActivity editor = openEditor();

        editor.findViewById(R.id.llCamera).performClick();
        IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
        // The editor passes its output file through EXTRA_OUTPUT from its own file provider, so
        // the result needs no data intent and null is delivered.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.bestframes.ganeshchaturthi.fileprovider", output.getAuthority());
        // The picture is written under the uri's last path segment in the external Pictures
        // folder, 40x60 so it reads as portrait.
        jpeg(new File(editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()), 40, 60);
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Drawable photo = waitForImage((ImageView) editor.findViewById(R.id.iv_img));
        assertTrue(photo instanceof GlideBitmapDrawable);
        // Height greater than width proves the new portrait file was shown, not some other image.
        assertTrue(photo.getIntrinsicHeight() > photo.getIntrinsicWidth());
    }

    @Test
    public void deniedCameraPermissionOpensNoCamera() {
        installCamera();
        frm_ImageEditingActivity editor = openEditor();
        editor.findViewById(R.id.llCamera).performClick();
        // With nothing granted, the camera button must ask for write storage then camera, in that
        // order, with request code 4.
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, asked);
        assertEquals(4, shadowOf(editor).getLastRequestedPermission().requestCode);
        // Drains the started-activity queue so the check after the denial sees only what the
        // denial itself starts.
        while (shadowOf(editor).getNextStartedActivity() != null) {
        }

        // Both permissions denied: no activity may start, and the toast points the user to
        // settings.
        editor.onRequestPermissionsResult(4, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frameTappedInListGoesOverThePhoto() {
        frm_ImageEditingActivity editor = openEditor();
        View frames = editor.findViewById(R.id.grid_Frame);
        editor.findViewById(R.id.llFrame).performClick();
        assertEquals(View.VISIBLE, frames.getVisibility());

        // Position 2 is the third item, which must put frame3 over the photo.
        tapItem(frames, 2);
        ImageView frame = (ImageView) editor.findViewById(R.id.iv_frm);
        assertEquals(R.drawable.frame3, shadowOf(frame.getDrawable()).getCreatedFromResId());

        // A second click on the same button hides the frame panel again.
        editor.findViewById(R.id.llFrame).performClick();
        assertEquals(View.GONE, frames.getVisibility());
    }

    @Test
    public void panelButtonClosesTheOtherPanels() {
        frm_ImageEditingActivity editor = openEditor();
        View frames = editor.findViewById(R.id.grid_Frame);
        View stickers = editor.findViewById(R.id.grid_Sticker);
        editor.findViewById(R.id.llFrame).performClick();
        editor.findViewById(R.id.llSticker).performClick();
        assertEquals(View.GONE, frames.getVisibility());
        assertEquals(View.VISIBLE, stickers.getVisibility());

        // The frame panel's flag still says open, so its button now closes every panel.
        editor.findViewById(R.id.llFrame).performClick();
        assertEquals(View.GONE, frames.getVisibility());
        assertEquals(View.GONE, stickers.getVisibility());
    }

    static ImageOverlayItem addSticker(frm_ImageEditingActivity editor, int position) {
        // Opens the sticker panel, taps the item, and after idling takes the newest child of
        // main_frm, where the new overlay is added last.
        editor.findViewById(R.id.llSticker).performClick();
        tapItem(editor.findViewById(R.id.grid_Sticker), position);
        ViewGroup main = (ViewGroup) editor.findViewById(R.id.main_frm);
        idle();
        return (ImageOverlayItem) main.getChildAt(main.getChildCount() - 1);
    }

    @Test
    public void stickerIsAddedSelectedByTapMovedFlippedAndDeleted() {
        frm_ImageEditingActivity editor = openEditor();
        // Position 4 is the fifth item, whose art must be s5.
        ImageOverlayItem sticker = addSticker(editor, 4);
        ImageView art = (ImageView) sticker.getMainView();
        assertEquals(R.drawable.s5, shadowOf(art.getDrawable()).getCreatedFromResId());
        View flip = sticker.getImageViewFlip();
        // The flip control stays hidden until the sticker is selected, so its visibility is used
        // here as the selection marker.
        assertEquals(View.INVISIBLE, flip.getVisibility());

        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f;
        tap(sticker, x, y);
        assertEquals(View.VISIBLE, flip.getVisibility());
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        // A drag of (50,40) from the sticker's centre must show up exactly as its translation.
        touch(sticker, MotionEvent.ACTION_MOVE, x + 50, y + 40);
        touch(sticker, MotionEvent.ACTION_UP, x + 50, y + 40);
        assertEquals(50f, sticker.getTranslationX(), 0.01f);
        assertEquals(40f, sticker.getTranslationY(), 0.01f);
        flip.performClick();
        // Flipping mirrors only the inner art, setting its scaleX to -1, and leaves the overlay
        // frame unmirrored.
        assertEquals(-1f, art.getScaleX(), 0.01f);

        // A tap on the photo at (10,10), away from the sticker, must clear the selection.
        tap(editor.findViewById(R.id.iv_img), 10, 10);
        assertEquals(View.INVISIBLE, flip.getVisibility());

        // A text tapped first clears the selection; the sticker tapped next takes it back.
        editor.findViewById(R.id.llText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_edittext)).setText("Paris");
        dialog.findViewById(R.id.done_txt).performClick();
        ViewGroup main = (ViewGroup) editor.findViewById(R.id.main_frm);
        View text = main.getChildAt(main.getChildCount() - 1);
        idle();
        tap(text, text.getWidth() / 2f, text.getHeight() / 2f);
        assertEquals(View.INVISIBLE, flip.getVisibility());
        tap(sticker, x, y);
        assertEquals(View.VISIBLE, flip.getVisibility());
        // Child 2 of the overlay is the delete control: once clicked, the sticker is no longer a
        // child of main_frm.
        sticker.getChildAt(2).performClick();
        assertEquals(-1, ((ViewGroup) editor.findViewById(R.id.main_frm)).indexOfChild(sticker));
    }

    @Test
    public void textIsAddedInPickedColourAndFont() {
        frm_ImageEditingActivity editor = openEditor();
        editor.findViewById(R.id.llText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_edittext)).setText("Bonjour Paris");
        ((Spinner) dialog.findViewById(R.id.font)).setSelection(1);
        idle();

        dialog.findViewById(R.id.color).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the colour picker must bring the text dialog back and keep it showing, so
        // Done can still be pressed.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertTrue(reopened instanceof TextEditDialog && reopened.isShowing());
        reopened.findViewById(R.id.done_txt).performClick();

        ViewGroup main = (ViewGroup) editor.findViewById(R.id.main_frm);
        TextOverlayItem text = (TextOverlayItem) main.getChildAt(main.getChildCount() - 1);
        idle();
        AutoSizeTextView view = (AutoSizeTextView) text.getMainView();
        assertEquals("Bonjour Paris", text.getText());
        // The expected colour is the integer that the picker's positive button gives when pressed
        // with no change.
        assertEquals(-12285748, view.getCurrentTextColor());
        // assertSame needs the loader to return the very same Typeface object on each call, not
        // just an equal one.
        assertSame(FontLoader.getCircleOfLove(editor), view.getTypeface());
    }

    @Test
    public void blankTextIsRefused() {
        frm_ImageEditingActivity editor = openEditor();
        int children = ((ViewGroup) editor.findViewById(R.id.main_frm)).getChildCount();
        editor.findViewById(R.id.llText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.text_edittext);
        // Whitespace-only text must be refused: an error shows on the field, the dialog stays open
        // and no overlay is added.
        input.setText("   ");
        dialog.findViewById(R.id.done_txt).performClick();
        assertEquals("Please enter text.", input.getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals(children, ((ViewGroup) editor.findViewById(R.id.main_frm)).getChildCount());
    }

    @Test
    public void saveWritesTheCaptureAndOpensShareAndBackAsksFirst() throws Exception {
        frm_ImageEditingActivity editor = openEditor();
        File folder = new File(Environment.getExternalStorageDirectory(), FontLoader.folderName);
        // Saving with no photo picked must start nothing and create no output folder.
        editor.findViewById(R.id.ivSave).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(!folder.exists());

        editor.onBackPressed();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The back button asks first: the negative button only dismisses the dialog, and the
        // positive one then finishes the editor.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(!confirm.isShowing());
        assertTrue(!editor.isFinishing());
        editor.onBackPressed();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());

        editor = openEditor();
        pickFromGallery(editor, "save.jpg");
        ImageOverlayItem sticker = addSticker(editor, 0);
        tap(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        assertEquals(View.VISIBLE, sticker.getImageViewFlip().getVisibility());
        // Read storage is denied here so that the save, which asks for write storage, still goes
        // through the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.ivSave).performClick();

        // Save asks for storage first: a denial asks nothing more; a grant saves, and a failed write is told.
        assertEquals(View.INVISIBLE, sticker.getImageViewFlip().getVisibility());
        PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals(5, asked.requestCode);
        while (shadowOf(editor).getNextStartedActivity() != null) { // the gallery pick and the system's prompt
        }
        // A denial with code 5 must start nothing and save nothing.
        editor.onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(editor).getNextStartedActivity());
        // An ordinary file at the folder's path keeps the folder from being created, so a granted
        // save fails and must show the failure toast without starting or finishing anything.
        assertTrue(folder.createNewFile());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(!editor.isFinishing());
        assertTrue(folder.delete());
        // With the file removed, the next grant saves exactly one file named eight digits,
        // underscore, six digits, ".jpeg", and it must not be empty.
        editor.onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertTrue(saved[0].length() > 0);
        // The first broadcast must be a media-scanner request for the saved file's uri.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        View main = editor.findViewById(R.id.main_frm);
        // The static editedBitmap is the capture of main_frm at its laid-out size, and the share
        // screen opens next while the editor finishes.
        assertEquals(main.getWidth(), frm_ImageEditingActivity.editedBitmap.getWidth());
        assertEquals(main.getHeight(), frm_ImageEditingActivity.editedBitmap.getHeight());
        assertEquals(frm_ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
