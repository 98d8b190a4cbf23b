/*
 * Robolectric tests of the main menu and the saved-pictures screen. The first test covers, in
 * order, Start opening the editor, Creation asking for permissions before it opens, Back opening
 * ExitActivity, and the menu's animation thread ending once the activity is destroyed. The second
 * test reads the creations grid before and after writing files into the save folder. openCreations
 * builds a fresh menu and creations screen on each call, so each grid reflects the files present
 * at that moment.
 */
package com.valvivia.parisphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.briledor.mylibrary.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void startOpensEditorCreationAsksForPermissionsFirstAndBackReturnsToExit() throws Exception {
        // Snapshot of live threads, passed to stillRunning at the end.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity menu = controller.get();
        menu.findViewById(R.id.LLStart).performClick();
        assertEquals(frm_ImageEditingActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        menu.findViewById(R.id.LLCreation).performClick();
        // Without the grant, Creation only requests both permissions, with request code 4.
        assertEquals(4, shadowOf(menu).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(menu).getLastRequestedPermission().requestedPermissions);
        // Empties the started-activity queue so the next read sees only what the following
        // Creation click starts.
        while (shadowOf(menu).getNextStartedActivity() != null) {
        }
        EditorTest.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        menu.findViewById(R.id.LLCreation).performClick();
        assertEquals(frm_CreationActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // Zeroed first so the check after Back shows that onBackPressed set it to 1.
        ExitActivity.splashState = 0;
        menu.onBackPressed();
        Intent exit = shadowOf(menu).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // The flags must be exactly these two, so Back starts ExitActivity as a new task that
        // replaces the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());
        assertEquals(1, ExitActivity.splashState);
        // The menu's animation thread ends with the screen.
        controller.pause().stop().destroy();
        assertTrue(EditorTest.stillRunning(before, "AnimationLoop").isEmpty());
    }

    private static GridView openCreations() {
        // With both permissions granted, the Creation click starts the screen instead of asking.
        EditorTest.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.LLCreation).performClick();
        frm_CreationActivity creations = Robolectric.buildActivity(frm_CreationActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        return (GridView) creations.findViewById(R.id.grid_creation);
    }

    @Test
    public void creationsShowSavedPicturesNewestFirstAndNothingWhenNoneWereSaved() throws Exception {
        // With no saved pictures the adapter has zero items.
        assertEquals(0, openCreations().getAdapter().getCount());

        File folder = new File(Environment.getExternalStorageDirectory(), FontLoader.folderName);
        File older = EditorTest.jpeg(new File(folder, "20240101_120000.jpeg"), 20, 20);
        File newer = EditorTest.jpeg(new File(folder, "20250301_090000.jpeg"), 20, 20);
        // A non-picture file in the same folder; the count of 2 below shows it is not listed.
        new File(folder, "notes.txt").createNewFile();
        GridView grid = openCreations();
        assertEquals(2, grid.getAdapter().getCount());
        // The file named for the later time must be item 0 and the earlier one item 1.
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));
    }
}
