package com.dravenix.lklottery.Activities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.dravenix.lklottery.Util.LanguageHelper;

/**
 * Base of every screen: each one shows the saved language.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageHelper.onAttach(base, "en"));
    }
}
