/*
 * Log-in screen with an e-mail and a password field. Log in checks that neither field is empty
 * (an empty one gets an error and nothing is sent), checks connectivity, then swaps the button for
 * a Lottie loader and asks the presenter to log in. That ends either in navigateToDashboard or in
 * onError, where the button is restored and the message shown. The presenter is injected and
 * attached in onCreate and detached in onDestroy.
 */
package com.melverio.feature.access.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.view.BaseActivity;
import com.melverio.feature.access.login.presenter.LoginPresenterInterface;
import com.melverio.feature.navigation.BottomNavigationActivity;
import com.melverio.utils.NetworkUtil;
import com.melverio.utils.exception.DependencyInjectionException;
import com.melverio.utils.ui.UiUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginView {

    private static final String TAG = "LoginActivity";

    @Inject
    LoginPresenterInterface mPresenter;

    @BindView(R.id.email)
    EditText mEmail;

    @BindView(R.id.password)
    EditText mPassword;

    @BindView(R.id.log_in)
    Button mLogIn;

    @BindView(R.id.loader)
    LottieAnimationView mLoader;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Binding happens before injection and attach, so the fields exist before the presenter
        // can call back into this view.
        mUnbinder = ButterKnife.bind(this);

        if (getActivityComponent() == null) {
            throw new DependencyInjectionException(TAG);
        }
        getActivityComponent().inject(this);

        mPresenter.onAttach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        THAAnalytics.trackScreen("Log in");
    }

    @OnClick(R.id.log_in)
    public void onLogInClicked() {
        UiUtil.hideKeyboard(this);

        String email = mEmail.getText().toString().trim();
        String password = mPassword.getText().toString();

        // Every empty field is marked, and nothing is sent while any is empty.
        boolean valid = true;
        if (TextUtils.isEmpty(email)) {
            mEmail.setError(getString(R.string.access_field_required));
            valid = false;
        }
        if (TextUtils.isEmpty(password)) {
            mPassword.setError(getString(R.string.access_field_required));
            valid = false;
        }
        if (!valid) {
            return;
        }

        if (!NetworkUtil.isOnline()) {
            showNoInternetConnectionDialog();
            return;
        }

        // The button is hidden and the loader shown while log-in runs; onError(String) undoes
        // these three steps.
        mLogIn.setVisibility(View.INVISIBLE);
        mLoader.playAnimation();
        mLoader.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        params.put("action", "Log in button");

        THAAnalytics.trackAction("Log in", params);

        mPresenter.login(email, password);
    }

    @Override
    public void onError(int resId) {
        // Turns the resource id into its string so that both overloads share the same UI reset.
        onError(getString(resId));
    }

    @Override
    public void onError(String error) {
        mLogIn.setVisibility(View.VISIBLE);
        mLoader.cancelAnimation();
        mLoader.setVisibility(View.INVISIBLE);

        super.onError(error);
    }

    @Override
    public void navigateToDashboard() {
        Intent intent = new Intent(this, BottomNavigationActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the welcome and log-in screens, so Back from
        // the dashboard does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDetach();
        mUnbinder.unbind();

        super.onDestroy();
    }
}
