/*
 * Plain stand-in for the GPU renderer's off-screen GPUImage (the served 2.1.0 refuses under
 * Robolectric: no OpenGL ES 2.0). It keeps the filter it is given; the shader is the renderer's
 * and is not rebuilt here, so a rendered picture is a copy of its source.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.ImageFilter;

public class GPUImage {
    private ImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
