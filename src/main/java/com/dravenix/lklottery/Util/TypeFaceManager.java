package com.dravenix.lklottery.Util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Used to setup global custom type face for the app
 */
public class TypeFaceManager {
    private static Typeface currentTypeFace;

    /**
     * Sets the shared static face. Until this runs, getDefaultTypeface returns null.
     */
    public void init(Context context){
        currentTypeFace = Typeface.createFromAsset(context.getAssets(),"FMBindumathi-x.ttf");
    }

    public static Typeface getDefaultTypeface(){
        return currentTypeFace;
    }
}
