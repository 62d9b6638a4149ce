/*
 * Welcome screen offering sign up, sign in or skip. Sign-up and sign-in only log an analytics
 * action and open their screens with a fade. Skip swaps the skip label for a Lottie loader and
 * asks the presenter for an anonymous sign-in, which ends either in navigateToDashboard or in
 * onError, where the label is restored. The presenter is injected and attached in onCreate and
 * detached in onDestroy.
 */
package com.melverio.feature.access.splash.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.view.BaseActivity;
import com.melverio.feature.access.login.view.LoginActivity;
import com.melverio.feature.access.signUp.view.SignUpActivity;
import com.melverio.feature.access.splash.presenter.SplashPresenterInterface;
import com.melverio.feature.navigation.BottomNavigationActivity;
import com.melverio.utils.exception.DependencyInjectionException;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity implements SplashView {

    private static final String TAG = "SplashActivity";

    @Inject
    SplashPresenterInterface mPresenter;

    @BindView(R.id.skip)
    TextView mSkip;

    @BindView(R.id.loader)
    LottieAnimationView mSkipLoader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // Binding happens before injection and attach, so mSkip and mSkipLoader exist before the
        // presenter can call back into this view.
        ButterKnife.bind(this);

        // Without an activity component the presenter cannot be injected, so creation fails at
        // once with this class's tag.
        if (getActivityComponent() == null) {
            throw new DependencyInjectionException(TAG);
        }
        getActivityComponent().inject(this);

        mPresenter.onAttach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        THAAnalytics.trackScreen("Welcome");
    }

    @OnClick(R.id.sign_up)
    public void onSignUpClicked() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "Sign up button");

        THAAnalytics.trackAction("Welcome", params);

        startActivity(new Intent(this, SignUpActivity.class));

        overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }

    @OnClick(R.id.sign_in)
    public void onSignInClicked() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "Sign in button");

        THAAnalytics.trackAction("Welcome", params);

        startActivity(new Intent(this, LoginActivity.class));

        overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }

    @OnClick({R.id.skip, R.id.skip_container, R.id.skip_title})
    public void onSkipClicked() {
        // The label is hidden and the loader is shown while sign-in runs; onError(String) undoes
        // these three steps.
        mSkip.setVisibility(View.INVISIBLE);
        mSkipLoader.playAnimation();
        mSkipLoader.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        params.put("action", "Skip button");

        THAAnalytics.trackAction("Welcome", params);

        mPresenter.signInAnonymously();
    }

    @Override
    public void onError(int resId) {
        // Turns the resource id into its string so that both overloads share the same UI reset.
        onError(getString(resId));
    }

    @Override
    public void onError(String error) {
        mSkip.setVisibility(View.VISIBLE);
        mSkipLoader.cancelAnimation();
        mSkipLoader.setVisibility(View.INVISIBLE);

        super.onError(error);
    }

    @Override
    public void navigateToDashboard() {
        Intent intent = new Intent(this, BottomNavigationActivity.class);
        // CLEAR_TASK together with NEW_TASK removes this screen and the rest of the existing task,
        // so Back from the dashboard does not return here; finish() also ends this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy releases the presenter's link to this view while the
        // activity is still intact.
        mPresenter.onDetach();

        super.onDestroy();
    }
}
