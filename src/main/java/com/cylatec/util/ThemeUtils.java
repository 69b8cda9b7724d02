/*
 * Each helper resolves one attribute against the context's theme through a one-entry TypedArray,
 * reads index 0 with a default, then recycles the array before returning.
 */
package com.cylatec.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Reads attribute values from the theme of the given context. A missing attribute gives false,
 * 0 or null.
 */
public class ThemeUtils {

    private static TypedArray obtain(Context context, int attr) {
        // A single-element attribute array, so every read below uses index 0.
        return context.getTheme().obtainStyledAttributes(new int[] {attr});
    }

    public static boolean getBooleanAttribute(Context context, int attr) {
        TypedArray a = obtain(context, attr);
        boolean value = a.getBoolean(0, false);
        // Recycling returns the array for reuse, so it must not be read after this; the value is
        // taken first.
        a.recycle();
        return value;
    }

    public static int getAttributeColor(Context context, int attr) {
        TypedArray a = obtain(context, attr);
        int value = a.getColor(0, 0);
        a.recycle();
        return value;
    }

    public static Drawable getDrawable(Context context, int attr) {
        TypedArray a = obtain(context, attr);
        Drawable value = a.getDrawable(0);
        a.recycle();
        return value;
    }

    public static int getDrawableId(Context context, int attr) {
        TypedArray a = obtain(context, attr);
        int value = a.getResourceId(0, 0);
        a.recycle();
        return value;
    }
}
