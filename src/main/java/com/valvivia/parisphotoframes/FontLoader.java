package com.valvivia.parisphotoframes;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared editor state (save folder, chosen filter and its bitmaps), the text fonts from assets/fonts
 * and the path lookup for picked images.
 */
public class FontLoader {
    public static String folderName = "ParisPhotoFrames";
    public static int filterPosition;
    public static Bitmap workingBitmap;
    public static Bitmap filteredBitmap;
    /**
     * Keyed by the bare font name, without folder or extension.
     */
    private static final Map<String, Typeface> fonts = new HashMap<>();

    /**
     * Returns the file path behind a picked image: a file uri gives its own path, a content uri the
     * media store's DATA column, or null when the store has no row for it.
     */
    public static String getPath(Context context, Uri uri) {
        // A null scheme is not equal to file and goes to the content resolver.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null; a cursor without the DATA column throws. The finally
            // closes the cursor on every path, a throw included.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }

    // Each font is read from its asset once and then kept.
    private static Typeface load(Context context, String name) {
        Typeface typeface = fonts.get(name);
        if (typeface == null) {
            // Example: the name Heather reads fonts/Heather.ttf. A missing asset makes
            // createFromAsset throw, and nothing is cached for that name.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            fonts.put(name, typeface);
        }
        return typeface;
    }

    /**
     * Each getter passes the exact base name of its file in assets/fonts, so the spelling must
     * match the file.
     */
    public static Typeface getCircleOfLove(Context context) {
        return load(context, "CircleOfLove");
    }

    public static Typeface getEvelynsHeart(Context context) {
        return load(context, "EvelynsHeart");
    }

    public static Typeface getFilxgirl(Context context) {
        return load(context, "Filxgirl");
    }

    public static Typeface getHeartsNormal(Context context) {
        return load(context, "HeartsNormal");
    }

    public static Typeface getHeather(Context context) {
        return load(context, "Heather");
    }

    public static Typeface getJeanSunHoBold(Context context) {
        return load(context, "JeanSunHoBold");
    }

    public static Typeface getKissMeQuick(Context context) {
        return load(context, "KissMeQuick");
    }

    public static Typeface getLoveLetters(Context context) {
        return load(context, "LoveLetters");
    }

    public static Typeface getPiny(Context context) {
        return load(context, "Piny");
    }

    public static Typeface getQueenLeela(Context context) {
        return load(context, "QueenLeela");
    }

    public static Typeface getRomentic(Context context) {
        return load(context, "Romentic");
    }

    public static Typeface getTimes(Context context) {
        return load(context, "Times");
    }

    public static Typeface getValentine(Context context) {
        return load(context, "Valentine");
    }

    public static Typeface getVanessasValentine(Context context) {
        return load(context, "VanessasValentine");
    }

    public static Typeface getWordSoftLove(Context context) {
        return load(context, "WordSoftLove");
    }
}
