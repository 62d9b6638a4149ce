/*
 * Sign-up form with name, e-mail and password fields. Its button checks that no field is empty (an
 * empty one gets an error and nothing is sent), checks connectivity, then swaps the button for a
 * Lottie loader and asks the presenter either to create a new account or, when the host was opened
 * with the anonymous-upgrade flag, to turn the anonymous account into this e-mail account. That
 * ends either in navigateToDashboard or in onError, where the button is restored and the message
 * shown. The presenter is injected and attached in onCreateView and detached in onDestroyView.
 */
package com.melverio.feature.access.signUp.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.view.BaseFragment;
import com.melverio.feature.access.signUp.presenter.SignUpFormPresenterInterface;
import com.melverio.feature.navigation.BottomNavigationActivity;
import com.melverio.utils.NetworkUtil;
import com.melverio.utils.exception.DependencyInjectionException;
import com.melverio.utils.ui.UiUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SignUpFormFragment extends BaseFragment implements SignUpFormView {

    public static final String TAG = "SignUpFormFragment";
    private static final String ARG_ANONYMOUS_UPGRADE = "anonymous_upgrade";

    @Inject
    SignUpFormPresenterInterface mPresenter;

    @BindView(R.id.name)
    EditText mName;

    @BindView(R.id.email)
    EditText mEmail;

    @BindView(R.id.password)
    EditText mPassword;

    @BindView(R.id.sign_up)
    Button mSignUp;

    @BindView(R.id.loader)
    LottieAnimationView mLoader;

    private Unbinder mUnbinder;

    private boolean mAnonymousUpgrade;

    public static SignUpFormFragment newInstance(boolean anonymousUpgrade) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_ANONYMOUS_UPGRADE, anonymousUpgrade);
        SignUpFormFragment fragment = new SignUpFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_form, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        // Injection needs the host's activity component; without it mPresenter would stay null,
        // so this fails fast.
        if (getActivityComponent() == null) {
            throw new DependencyInjectionException(TAG);
        }
        getActivityComponent().inject(this);
        mPresenter.onAttach(this);

        mAnonymousUpgrade = getArguments() != null && getArguments().getBoolean(ARG_ANONYMOUS_UPGRADE, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        THAAnalytics.trackScreen("Sign up");
    }

    @OnClick(R.id.sign_up)
    public void onSignUpClicked() {
        UiUtil.hideKeyboard(getActivity());

        String name = mName.getText().toString().trim();
        String email = mEmail.getText().toString().trim();
        String password = mPassword.getText().toString();

        // Every empty field is marked, and nothing is sent while any is empty.
        boolean valid = true;
        if (TextUtils.isEmpty(name)) {
            mName.setError(getString(R.string.access_field_required));
            valid = false;
        }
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

        // The button is hidden and the loader shown while the request runs; onError(String) undoes
        // these three steps.
        mSignUp.setVisibility(View.INVISIBLE);
        mLoader.playAnimation();
        mLoader.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        params.put("action", mAnonymousUpgrade ? "Anonymous upgrade button" : "Sign up button");

        THAAnalytics.trackAction("Sign up", params);

        if (mAnonymousUpgrade) {
            mPresenter.upgradeAnonymousUser(name, email, password);
        } else {
            mPresenter.signUp(name, email, password);
        }
    }

    @Override
    public void onError(int resId) {
        // Turns the resource id into its string so that both overloads share the same UI reset.
        onError(getString(resId));
    }

    @Override
    public void onError(String error) {
        mSignUp.setVisibility(View.VISIBLE);
        mLoader.cancelAnimation();
        mLoader.setVisibility(View.INVISIBLE);

        super.onError(error);
    }

    @Override
    public void navigateToDashboard() {
        Intent intent = new Intent(getActivity(), BottomNavigationActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every screen below, including a dashboard that
        // opened the upgrade, so Back from the new dashboard does not return to the form.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Detach before unbinding so late results from the presenter do not reach cleared views.
        mPresenter.onDetach();
        mUnbinder.unbind();

        super.onDestroyView();
    }
}
