/*
 * Connects SplashActivity's layout to its fields and click handlers. The constructor looks up each
 * required view, fails if one is missing or has the wrong type, assigns mSkip and mSkipLoader, and
 * attaches debouncing click listeners. Three views (skip, skip_container, skip_title) all route to
 * onSkipClicked. Each clicked view is kept in a field so that unbind can remove its listener and
 * drop both the activity and view references.
 */
package com.melverio.feature.access.splash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.melverio.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View view2131362077;

  private View view2131362074;

  private View view2131362072;

  private View view2131362078;

  private View view2131362079;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches from the window's decor view, so the content view must already be set, which
    // SplashActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mSkip field and its click handler, and the description string
    // names both in any failure message.
    view = Utils.findRequiredView(source, R.id.skip, "field 'mSkip' and method 'onSkipClicked'");
    target.mSkip = Utils.castView(view, R.id.skip, "field 'mSkip'", TextView.class);
    view2131362077 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks across the bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    target.mSkipLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mSkipLoader'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.sign_up, "method 'onSignUpClicked'");
    view2131362074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "method 'onSignInClicked'");
    view2131362072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_container, "method 'onSkipClicked'");
    view2131362078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_title, "method 'onSkipClicked'");
    view2131362079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSkip = null;
    target.mSkipLoader = null;

    view2131362077.setOnClickListener(null);
    view2131362077 = null;
    view2131362074.setOnClickListener(null);
    view2131362074 = null;
    view2131362072.setOnClickListener(null);
    view2131362072 = null;
    view2131362078.setOnClickListener(null);
    view2131362078 = null;
    view2131362079.setOnClickListener(null);
    view2131362079 = null;
  }
}
