/*
 * Robolectric tests of the editor's Effect strip. The first test puts a bitmap in the photo view
 * and swaps in a GPUImage double that records its input. It then checks that opening the strip
 * lists an Original thumb plus one thumb per entry of editor.filters, and that tapping a thumb
 * applies that filter or restores the photo. It also checks that Effect toggles the strip. The
 * second test covers pressing Effect before any photo is loaded.
 */
package com.valvivia.parisphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Test
    public void effectListsAThumbPerFilterAndATapAppliesItToThePhoto() throws Exception {
        final frm_ImageEditingActivity editor = Robolectric.buildActivity(frm_ImageEditingActivity.class).setup().get();
        ImageView photoView = (ImageView) editor.findViewById(R.id.iv_img);
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // What loadImage's Glide leaves in iv_img once a photo is picked.
        photoView.setImageDrawable(new GlideBitmapDrawable(editor.getResources(), photo));
        // GPUImage only renders on a device: this one records the filter and returns its own result.
        final GPUImageFilter[] given = new GPUImageFilter[1];
        final Bitmap[] source = new Bitmap[1];
        final Bitmap filtered = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // Replacing editor.gpuImage must happen before any thumb tap, because the taps are what
        // call setFilter, setImage and getBitmapWithFilterApplied.
        editor.gpuImage = new GPUImage(editor) {
            @Override
            public void setFilter(GPUImageFilter filter) {
                given[0] = filter;
            }

            @Override
            public void setImage(Bitmap bitmap) {
                source[0] = bitmap;
            }

            @Override
            public Bitmap getBitmapWithFilterApplied() {
                return filtered;
            }
        };

        // The thumbs appear after the click returns, so the loop sleeps to give other threads time
        // and idles the main looper to run posted work. It stops at 18 children or after 200
        // rounds of about 10 ms.
        editor.findViewById(R.id.lleffect).performClick();
        LinearLayout list = (LinearLayout) editor.findViewById(R.id.llhsList);
        for (int i = 0; i < 200 && list.getChildCount() < 18; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // 18 children means Original plus one thumb for each of 17 filters.
        assertEquals(18, list.getChildCount());
        assertTrue(editor.findViewById(R.id.hsFilterList).isShown());
        assertEquals("Original", label(list, 0));
        // Thumb n is labelled for the filter it applies, filters[n-1]: "Lord Kelvin" for LordKelvinFilter.
        for (int n = 1; n < 18; n++) {
            // Spaces are stripped and case is folded, so the label only has to be a substring of
            // the class name; a label of 1977 would match Filter1977.
            String name = label(list, n).replace(" ", "").toLowerCase();
            String cls = editor.filters.get(n - 1).getClass().getSimpleName().toLowerCase();
            assertTrue(name + " on " + cls, cls.contains(name));
        }

        // Child 5 holds filters[4], following the n to n-1 offset that Original at index 0
        // creates.
        list.getChildAt(5).findViewById(R.id.llThumb).performClick();
        assertSame(editor.filters.get(4), given[0]);
        // The cast only succeeds if the editor put a BitmapDrawable holding the bitmap the double
        // returned.
        assertSame(filtered, ((BitmapDrawable) photoView.getDrawable()).getBitmap());

        // Effect over the filtered photo marks the strip open, the next tap closes it and the one
        // after opens it; a second filter is still applied to the loaded photo.
        editor.findViewById(R.id.lleffect).performClick();
        assertTrue(editor.findViewById(R.id.hsFilterList).isShown());
        editor.findViewById(R.id.lleffect).performClick();
        assertTrue(!editor.findViewById(R.id.hsFilterList).isShown());
        editor.findViewById(R.id.lleffect).performClick();
        assertTrue(editor.findViewById(R.id.hsFilterList).isShown());
        list.getChildAt(2).findViewById(R.id.llThumb).performClick();
        assertSame(editor.filters.get(1), given[0]);
        assertSame(photo, source[0]);

        // Original is tapped on its ivThumb, not llThumb, and must put the very photo bitmap back.
        list.getChildAt(0).findViewById(R.id.ivThumb).performClick();
        assertSame(photo, ((BitmapDrawable) photoView.getDrawable()).getBitmap());
    }

    @Test
    public void effectWithoutPhotoSaysSoAndListsNothing() {
        frm_ImageEditingActivity editor = Robolectric.buildActivity(frm_ImageEditingActivity.class).setup().get();

        editor.findViewById(R.id.lleffect).performClick();

        // The text must match exactly, including its trailing space.
        assertEquals("Image is not selected ", ShadowToast.getTextOfLatestToast());
        // No thumbs are built when no photo is loaded.
        assertEquals(0, ((LinearLayout) editor.findViewById(R.id.llhsList)).getChildCount());
    }

    /**
     * Each strip child must carry a TextView with id tvEffectName, or the cast throws.
     */
    private static String label(LinearLayout list, int n) {
        return ((TextView) list.getChildAt(n).findViewById(R.id.tvEffectName)).getText().toString();
    }
}
