/*
 * isEnabled answers true for every context and ignores its argument.
 */
package com.mopub.ad.gtd;

import android.content.Context;

public class GDTHook {

    public static boolean isEnabled(Context ctx) {
        return true;
    }
}
