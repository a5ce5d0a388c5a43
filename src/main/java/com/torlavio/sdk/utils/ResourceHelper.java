package com.torlavio.sdk.utils;

import android.content.Context;

/**
 * Looks up a resource id by its "R.type.name" form in the app's own package.
 */
public class ResourceHelper {

    public static int getIdentifier(Context context, String name) {
        // For example, "R.drawable.icon" gives type "drawable" and name "icon". Fewer than three
        // parts throw ArrayIndexOutOfBoundsException. A name that is not found gives 0.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
