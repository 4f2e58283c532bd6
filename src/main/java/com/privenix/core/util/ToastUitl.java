/*
 * Shows any object's text as a short toast; str + "" turns null into "null".
 */
package com.privenix.core.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUitl {
	public static void showToast(Context context, Object str) {
		Toast.makeText(context, str + "", Toast.LENGTH_SHORT).show();
	}
}
