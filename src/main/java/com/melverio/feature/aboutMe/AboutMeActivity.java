package com.melverio.feature.aboutMe;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melverio.R;
import com.melverio.base.view.BaseActivity;
import com.melverio.utils.ui.ColourUtils;

/**
 * Static page saying what the app is, opened from "Learn more" on the More screen. Back closes it.
 */
public class AboutMeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only reachable after login, so the dashboard colour, and with it the theme, is set.
        setTheme(ColourUtils.getTheme());
        setContentView(R.layout.activity_about_me);
    }
}
