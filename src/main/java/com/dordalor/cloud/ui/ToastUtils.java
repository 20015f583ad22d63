/*
 * Shows short or long Android toasts from either a string or a string resource, doing nothing when
 * the activity is null; the resource overloads look up the text and then hand off to the string
 * overloads.
 */
package com.dordalor.cloud.ui;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Activity activity, String text) {
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLong(Activity activity, String text) {
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void show(Activity activity, int resId) {
        if (activity != null) {
            // The null check above must come before getString, because the string overload's own
            // check would run too late to prevent the lookup on a null activity.
            show(activity, activity.getString(resId));
        }
    }

    public static void showLong(Activity activity, int resId) {
        if (activity != null) {
            showLong(activity, activity.getString(resId));
        }
    }
}
