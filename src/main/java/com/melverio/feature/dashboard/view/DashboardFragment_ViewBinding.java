/*
 * Connects the views in the inflated dashboard layout to DashboardFragment's fields and routes
 * taps on the empty-state container to onEmptyStateTapped. Each required lookup finds a view by id
 * in source and casts it to the field's type, and it fails if the id is missing or the type does
 * not match. unbind clears the target's view fields and removes the click listener. It works once
 * per binding, and a second call throws.
 */
package com.melverio.feature.dashboard.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.melverio.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  /**
   * Keeps the clickable container so that unbind can remove its listener after the target's fields
   * have been cleared.
   */
  private View view2131361918;

  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.dashboard_header, "field 'mHeader'", RelativeLayout.class);
    target.mHelloMessage = Utils.findRequiredViewAsType(source, R.id.hello_message, "field 'mHelloMessage'", TextView.class);
    target.mUpcomingTasks = Utils.findRequiredViewAsType(source, R.id.upcoming_tasks, "field 'mUpcomingTasks'", TextView.class);
    // The container is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.empty_state_container, "field 'mEmptyStateContainer' and method 'onEmptyStateTapped'");
    target.mEmptyStateContainer = Utils.castView(view, R.id.empty_state_container, "field 'mEmptyStateContainer'", RelativeLayout.class);
    view2131361918 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyStateTapped();
      }
    });
    target.mEmptyStateMessage = Utils.findRequiredViewAsType(source, R.id.upcoming_tasks_none, "field 'mEmptyStateMessage'", TextView.class);
    target.mTasksRecyclerView = Utils.findRequiredViewAsType(source, R.id.dashboard_card_recycler_view, "field 'mTasksRecyclerView'", RecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    // Clearing target first makes any later call fail here instead of writing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mHelloMessage = null;
    target.mUpcomingTasks = null;
    target.mEmptyStateContainer = null;
    target.mEmptyStateMessage = null;
    target.mTasksRecyclerView = null;
    target.mAdView = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view2131361918.setOnClickListener(null);
    view2131361918 = null;
  }
}
