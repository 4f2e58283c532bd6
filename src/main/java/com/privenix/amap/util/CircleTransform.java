package com.privenix.amap.util;

import android.content.Context;

/**
 * Glide 圆形头像（地图标注用）
 */
public class CircleTransform extends com.privenix.core.util.CircleTransform {

    public CircleTransform(Context context) {
        super(context);
    }
}
