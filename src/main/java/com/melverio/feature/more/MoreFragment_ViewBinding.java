/*
 * Connects the More tab's views to MoreFragment. The header, greeting, button, four icons and ad
 * view are bound as fields, and nine views get click listeners that call the fragment's handlers.
 * Each clickable view is also kept in its own field so that unbind can remove the listener. unbind
 * clears the fragment's fields first and then the listeners, and it can run only once per binding.
 */
package com.melverio.feature.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.melverio.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  /**
   * Each viewNNN field holds one clickable view from the constructor, so that unbind can set that
   * view's listener to null.
   */
  private View view2131361960;

  private View view2131362061;

  private View view2131362147;

  private View view2131361927;

  private View view2131361865;

  private View view2131362065;

  private View view2131362067;

  private View view2131362064;

  private View view2131362066;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.more_header, "field 'mHeader'", RelativeLayout.class);
    target.mHelloKerman = Utils.findRequiredViewAsType(source, R.id.hello_kerman, "field 'mHelloKerman'", TextView.class);
    // learn_more is both the mLearnMore field and the target for onLearnMoreClicked, so it is
    // looked up once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.learn_more, "field 'mLearnMore' and method 'onLearnMoreClicked'");
    target.mLearnMore = Utils.castView(view, R.id.learn_more, "field 'mLearnMore'", Button.class);
    view2131361960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnMoreClicked();
      }
    });
    // The icons are bound as fields only and get no click listener.
    target.mSettingsIcon = Utils.findRequiredViewAsType(source, R.id.settings_icon, "field 'mSettingsIcon'", ImageView.class);
    target.mWebsiteIcon = Utils.findRequiredViewAsType(source, R.id.website_icon, "field 'mWebsiteIcon'", ImageView.class);
    target.mFaqIcon = Utils.findRequiredViewAsType(source, R.id.faq_icon, "field 'mFaqIcon'", ImageView.class);
    target.mContactIcon = Utils.findRequiredViewAsType(source, R.id.contact_icon, "field 'mContactIcon'", ImageView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
    // settings is found only to attach the onSettingsClicked listener; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.settings, "method 'onSettingsClicked'");
    view2131362061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.website, "method 'onWebsiteClicked'");
    view2131362147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebsiteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.faq, "method 'onFaqClicked'");
    view2131361927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaqClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "method 'onContactClicked'");
    view2131361865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
    // share_card, share_title, share and share_message each get their own listener, and all four
    // call onShareClicked.
    view = Utils.findRequiredView(source, R.id.share_card, "method 'onShareClicked'");
    view2131362065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_title, "method 'onShareClicked'");
    view2131362067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onShareClicked'");
    view2131362064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_message, "method 'onShareClicked'");
    view2131362066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // Throws when the bindings are cleared a second time; MoreFragment unbinds once, in
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mHelloKerman = null;
    target.mLearnMore = null;
    target.mSettingsIcon = null;
    target.mWebsiteIcon = null;
    target.mFaqIcon = null;
    target.mContactIcon = null;
    target.mAdView = null;

    // Removing each listener drops that anonymous class's reference to the fragment; the view
    // field is then cleared.
    view2131361960.setOnClickListener(null);
    view2131361960 = null;
    view2131362061.setOnClickListener(null);
    view2131362061 = null;
    view2131362147.setOnClickListener(null);
    view2131362147 = null;
    view2131361927.setOnClickListener(null);
    view2131361927 = null;
    view2131361865.setOnClickListener(null);
    view2131361865 = null;
    view2131362065.setOnClickListener(null);
    view2131362065 = null;
    view2131362067.setOnClickListener(null);
    view2131362067 = null;
    view2131362064.setOnClickListener(null);
    view2131362064 = null;
    view2131362066.setOnClickListener(null);
    view2131362066 = null;
  }
}
