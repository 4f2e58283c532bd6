/*
 * Stand-in for the Sketch image library's (me.xiaopan.sketch) CancelCause: why a load was
 * cancelled. The stand-in never cancels a load, so it names no cause.
 */
package me.xiaopan.sketch.request;

public enum CancelCause {
}
