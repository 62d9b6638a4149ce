/*
 * Connects SignUpFormFragment's layout to its fields and click handler. The constructor looks up
 * each required view in the fragment's inflated layout, fails if one is missing or has the wrong
 * type, assigns mName, mEmail, mPassword, mSignUp and mLoader, and attaches a debouncing click
 * listener to the sign-up button. The clicked view is kept in a field so that unbind can remove
 * its listener and drop both the fragment and view references.
 */
package com.melverio.feature.access.signUp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.melverio.R;

public class SignUpFormFragment_ViewBinding implements Unbinder {
  private SignUpFormFragment target;

  private View viewSignUp;

  @UiThread
  public SignUpFormFragment_ViewBinding(final SignUpFormFragment target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    // One lookup serves both the mSignUp field and its click handler.
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'mSignUp' and method 'onSignUpClicked'");
    target.mSignUp = Utils.castView(view, R.id.sign_up, "field 'mSignUp'", Button.class);
    viewSignUp = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFormFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mSignUp = null;
    target.mLoader = null;

    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
  }
}
