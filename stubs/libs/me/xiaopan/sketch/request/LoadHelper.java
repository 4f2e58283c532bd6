/*
 * Stand-in for the Sketch image library's (me.xiaopan.sketch) LoadHelper: commit() fetches the
 * image at the URL with OkHttp off the main thread, decodes it with BitmapFactory and reports to
 * the listener on the main thread.
 */
package me.xiaopan.sketch.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoadHelper {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String uri;
    private final LoadListener listener;

    public LoadHelper(String uri, LoadListener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    public void commit() {
        listener.onStarted();
        HttpUrl url = uri == null ? null : HttpUrl.parse(uri);
        if (url == null) {
            listener.onError(ErrorCause.URI_INVALID);
            return;
        }
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(ErrorCause.DOWNLOAD_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(ErrorCause.DOWNLOAD_FAIL);
                        return;
                    }
                    byte[] bytes = response.body().bytes();
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        fail(ErrorCause.DECODE_FAIL);
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompleted(new LoadResult(bitmap));
                        }
                    });
                } catch (IOException e) {
                    fail(ErrorCause.DOWNLOAD_FAIL);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final ErrorCause cause) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(cause);
            }
        });
    }
}
