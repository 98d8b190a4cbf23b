// Stands in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImage, which renders with
// OpenGL ES; Robolectric has no device for that. It keeps the filter and image it is given and
// hands the image back unfiltered; the filters' shaders run only on a device.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public class GPUImage {
    private GPUImageFilter mFilter;
    private Bitmap mCurrentBitmap;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    public void setImage(Bitmap bitmap) {
        mCurrentBitmap = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return mCurrentBitmap;
    }

    /** Answers once per filter, in the list's order, as the real one does. */
    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters, ResponseListener<Bitmap> listener) {
        for (GPUImageFilter filter : filters) {
            // Gets the input unfiltered; the real one passes each filter's result.
            listener.response(bitmap);
        }
    }

    public interface ResponseListener<T> {
        void response(T item);
    }
}
