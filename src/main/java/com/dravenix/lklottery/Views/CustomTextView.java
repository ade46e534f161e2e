/*
 * TextView subclass in which both setTypeface overrides discard the typeface passed in and apply
 * TypeFaceManager's shared one, keeping only the requested style.
 */
package com.dravenix.lklottery.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dravenix.lklottery.Util.TypeFaceManager;

/**
 * Inherits TextView to override setTypeface so that the font value can be applied globally
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * getDefaultTypeface returns null until TypeFaceManager.init has run, and TextView then falls
     * back to its default typeface.
     */
    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(TypeFaceManager.getDefaultTypeface());
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(TypeFaceManager.getDefaultTypeface(), style);

    }
}
