/*
 * Connects LoginActivity's layout to its fields and click handler. The constructor looks up each
 * required view, fails if one is missing or has the wrong type, assigns mEmail, mPassword, mLogIn
 * and mLoader, and attaches a debouncing click listener to the log-in button. The clicked view is
 * kept in a field so that unbind can remove its listener and drop both the activity and view
 * references.
 */
package com.melverio.feature.access.login.view;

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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLogIn;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the content view must already be set, which
    // LoginActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    // One lookup serves both the mLogIn field and its click handler.
    view = Utils.findRequiredView(source, R.id.log_in, "field 'mLogIn' and method 'onLogInClicked'");
    target.mLogIn = Utils.castView(view, R.id.log_in, "field 'mLogIn'", Button.class);
    viewLogIn = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap logs in once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogInClicked();
      }
    });
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mPassword = null;
    target.mLogIn = null;
    target.mLoader = null;

    viewLogIn.setOnClickListener(null);
    viewLogIn = null;
  }
}
