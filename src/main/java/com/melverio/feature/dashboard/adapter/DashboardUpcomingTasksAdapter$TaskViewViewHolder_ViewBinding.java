/*
 * Binds the views of one task row to the fields of a TaskViewViewHolder and sends taps on the tick
 * to its onTickClicked. The constructor looks up each required view by id in source, failing if
 * one is missing or has the wrong type. unbind later nulls those fields and detaches the click
 * listener.
 */
package com.melverio.feature.dashboard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.melverio.R;

public class DashboardUpcomingTasksAdapter$TaskViewViewHolder_ViewBinding implements Unbinder {
  private DashboardUpcomingTasksAdapter.TaskViewViewHolder target;

  /**
   * Keeps the tick view so that unbind can remove the click listener set on it; unbind sets it to
   * null.
   */
  private View view2131362122;

  @UiThread
  public DashboardUpcomingTasksAdapter$TaskViewViewHolder_ViewBinding(
      final DashboardUpcomingTasksAdapter.TaskViewViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tick, "field 'mTick' and method 'onTickClicked'");
    target.mTick = Utils.castView(view, R.id.tick, "field 'mTick'", ImageView.class);
    view2131362122 = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the first
    // one, so a quick double tap calls onTickClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTickClicked();
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mTickView = Utils.findRequiredViewAsType(source, R.id.tick_animation, "field 'mTickView'", LottieAnimationView.class);
    target.mBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardUpcomingTasksAdapter.TaskViewViewHolder target = this.target;
    // A second unbind throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTick = null;
    target.mName = null;
    target.mDescription = null;
    target.mTickView = null;
    target.mBg = null;

    // The listener is removed through this stored reference because mTick was set to null just
    // above.
    view2131362122.setOnClickListener(null);
    view2131362122 = null;
  }
}
