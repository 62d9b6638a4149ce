/*
 * Finds CalendarFragment's views by id in the inflated layout, stores them in the fragment's
 * fields and routes clicks on the empty-state container to onEmptyStateTapped. The instance is the
 * Unbinder that ButterKnife.bind returns in onCreateView. Its unbind, called from onDestroyView,
 * clears every field it set and removes the click listener.
 */
package com.melverio.feature.tasks.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.melverio.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View emptyStateContainerView;

  @UiThread
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // message names the field involved.
    target.mHeader =
        Utils.findRequiredViewAsType(
            source, R.id.header, "field 'mHeader'", RelativeLayout.class);
    target.mCalendarView =
        Utils.findRequiredViewAsType(
            source, R.id.calendar, "field 'mCalendarView'", MaterialCalendarView.class);
    target.mList =
        Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    View view =
        Utils.findRequiredView(
            source, R.id.empty_state_container, "field 'mEmptyStateContainer' and method 'onEmptyStateTapped'");
    target.mEmptyStateContainer =
        Utils.castView(
            view, R.id.empty_state_container, "field 'mEmptyStateContainer'", RelativeLayout.class);
    emptyStateContainerView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap triggers
    // onEmptyStateTapped once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onEmptyStateTapped();
          }
        });
    target.mEmptyStateMessage =
        Utils.findRequiredViewAsType(
            source,
            R.id.empty_state_text,
            "field 'mEmptyStateMessage'",
            TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view has been destroyed.
    target.mHeader = null;
    target.mCalendarView = null;
    target.mList = null;
    target.mEmptyStateContainer = null;
    target.mEmptyStateMessage = null;

    emptyStateContainerView.setOnClickListener(null);
    emptyStateContainerView = null;
  }
}
