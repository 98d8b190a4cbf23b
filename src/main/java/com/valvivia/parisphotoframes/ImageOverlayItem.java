/*
 * Supplies an overlay item whose main view is an ImageView, created on the first getMainView call
 * and stretched to fill its bounds with FIT_XY. Every image setter, setColorFilter and
 * getImageBitmap go straight to that view, so getMainView must have run before any of them. It
 * also carries an owner id string that it only stores and returns.
 */
package com.valvivia.parisphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * OverlayItem View for image items.
 */
public class ImageOverlayItem extends OverlayItem {
    private ImageView imageView;
    private String ownerId;

    public ImageOverlayItem(Context context, OverlayInfo info) {
        super(context, info);
    }

    /**
     * Applies the resource to the view, then returns resId unchanged.
     */
    public int setImageResource(int resId) {
        imageView.setImageResource(resId);
	    return resId;
    }

    /**
     * Works only when the current drawable is a BitmapDrawable. Any other drawable type makes the
     * cast throw ClassCastException, and having no drawable leads to a NullPointerException.
     */
    public Bitmap getImageBitmap() {
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    @Override
    public View getMainView() {
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return imageView;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setColorFilter(int value) {
        imageView.setColorFilter(value);
    }

    public void setImageBitmap(Bitmap bm) {
        imageView.setImageBitmap(bm);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setOwnerId(String id) {
        ownerId = id;
    }
}
