/*
 * Stand-in for the Sketch image library (me.xiaopan.sketch), which no registry serves: the entry
 * point of Sketch.with(context).load(uri, listener).commit().
 */
package me.xiaopan.sketch;

import android.content.Context;

import me.xiaopan.sketch.request.LoadHelper;
import me.xiaopan.sketch.request.LoadListener;

public class Sketch {

    private Sketch() {
    }

    public static Sketch with(Context context) {
        return new Sketch();
    }

    public LoadHelper load(String uri, LoadListener listener) {
        return new LoadHelper(uri, listener);
    }
}
