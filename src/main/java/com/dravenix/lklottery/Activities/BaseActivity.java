package com.dravenix.lklottery.Activities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.dravenix.lklottery.Util.LanguageHelper;

import java.util.Locale;

/**
 * Base of every screen: each one shows the saved language, or, before one is saved, the language
 * that LKLotteryApplication started in.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageHelper.onAttach(base, Locale.getDefault().getLanguage()));
    }
}
