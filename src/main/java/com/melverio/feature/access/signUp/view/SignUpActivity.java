/*
 * Sign-up screen. It only hosts SignUpFormFragment, passing on whether it was opened to upgrade the
 * current anonymous account (boolean extra "anonymous_upgrade", set by the anonymous sign-up
 * prompts) or to create a new account (no extra, from the welcome screen). As a BaseActivity it
 * supplies the activity component that the fragment is injected from.
 */
package com.melverio.feature.access.signUp.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melverio.R;
import com.melverio.base.view.BaseActivity;

public class SignUpActivity extends BaseActivity {

    /**
     * Intent extra key. When it is true the form upgrades the anonymous account.
     */
    public static final String EXTRA_ANONYMOUS_UPGRADE = "anonymous_upgrade";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up);

        // After a configuration change the fragment manager restores the form itself, so it is
        // added only on the first creation.
        if (savedInstanceState == null) {
            boolean anonymousUpgrade = getIntent().getBooleanExtra(EXTRA_ANONYMOUS_UPGRADE, false);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, SignUpFormFragment.newInstance(anonymousUpgrade))
                    .commit();
        }
    }
}
