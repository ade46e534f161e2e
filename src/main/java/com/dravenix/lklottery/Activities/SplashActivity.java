package com.dravenix.lklottery.Activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher. It marks a launch through the splash screen, which HomeActivity reads and clears,
 * and opens Home.
 */
public class SplashActivity extends BaseActivity {

    public static boolean launched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launched = true;
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
