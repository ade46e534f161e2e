package com.dravenix.lklottery.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the app language under key "LANG" of the "LANG" preferences, the same ones HomeActivity
 * and InfoActivity write, and applies it to a context's resources.
 */
public class LanguageHelper {

    private static final String LANG = "LANG";

    /**
     * Applies the stored language, or defaultLanguage when none is stored, and returns the context
     * to attach.
     */
    public static Context onAttach(Context context, String defaultLanguage) {
        String lang = preferences(context).getString(LANG, defaultLanguage);
        return updateResources(context, lang);
    }

    public static String getLanguage(Context context) {
        return preferences(context).getString(LANG, "en");
    }

    /**
     * Stores the language and applies it at once, so texts read after this call are in it.
     */
    public static void setLanguage(Context context, String language) {
        preferences(context).edit().putString(LANG, language).commit();
        updateResources(context, language);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(LANG, Context.MODE_PRIVATE);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
