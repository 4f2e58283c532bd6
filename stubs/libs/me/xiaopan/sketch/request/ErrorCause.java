/*
 * Stand-in for the Sketch image library's (me.xiaopan.sketch) ErrorCause: why a load failed.
 */
package me.xiaopan.sketch.request;

public enum ErrorCause {
    URI_INVALID, DOWNLOAD_FAIL, DECODE_FAIL
}
