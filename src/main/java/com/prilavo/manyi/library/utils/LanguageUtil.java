package com.prilavo.manyi.library.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public class LanguageUtil {

    public static String getCountry(Context context) {

        String country;

        Resources resources = context.getResources();

        // From N on, the configuration holds a locale list whose first entry is the primary
        // locale; older versions only have the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            country = resources.getConfiguration().getLocales().get(0).getCountry();
        } else {
            country = resources.getConfiguration().locale.getCountry();
        }

        return country;
    }
}
