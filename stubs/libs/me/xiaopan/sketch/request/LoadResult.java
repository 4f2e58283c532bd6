/*
 * Stand-in for the Sketch image library's (me.xiaopan.sketch) LoadResult: the loaded bitmap.
 */
package me.xiaopan.sketch.request;

import android.graphics.Bitmap;

public class LoadResult {

    private final Bitmap bitmap;

    public LoadResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
