package com.ge.app;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleManager {
    /**
     * Returns the context that the activities attach: base, configured with the current locale.
     */
    public static Context onAttach(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(Locale.getDefault());
        return base.createConfigurationContext(config);
    }
}
