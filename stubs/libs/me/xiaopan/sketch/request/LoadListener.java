/*
 * Stand-in for the Sketch image library's (me.xiaopan.sketch) LoadListener: told on the main thread
 * when a load starts and how it ends.
 */
package me.xiaopan.sketch.request;

public interface LoadListener {
    void onStarted();

    void onCompleted(LoadResult result);

    void onError(ErrorCause errorCause);

    void onCanceled(CancelCause cancelCause);
}
