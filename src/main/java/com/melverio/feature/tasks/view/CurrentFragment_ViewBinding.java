/*
 * Finds the seven views a CurrentFragment needs in its inflated layout, stores them in its fields,
 * and makes taps on the empty-state container call onEmptyStateTapped through a debouncing
 * listener. Every lookup is required, so an absent id or a view of another class throws during
 * construction. unbind clears the fields and the listener, and it may be called only once.
 */
package com.melverio.feature.tasks.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.R;

public class CurrentFragment_ViewBinding implements Unbinder {
  private CurrentFragment target;

  /**
   * Stored apart from target.mEmptyStateContainer so the listener can still be removed after that
   * field is set to null.
   */
  private View emptyStateContainerView;

  @UiThread
  public CurrentFragment_ViewBinding(final CurrentFragment target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
    target.mTasksCard = Utils.findRequiredViewAsType(source, R.id.list_card, "field 'mTasksCard'", CardView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mNoDueDateCard = Utils.findRequiredViewAsType(source, R.id.no_due_date_list_card, "field 'mNoDueDateCard'", CardView.class);
    target.mNoDueDateList = Utils.findRequiredViewAsType(source, R.id.no_due_date_list, "field 'mNoDueDateList'", RecyclerView.class);
    // The container is found once and used twice: cast into the field, then given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.empty_state_container, "field 'mEmptyStateContainer' and method 'onEmptyStateTapped'");
    target.mEmptyStateContainer = Utils.castView(view, R.id.empty_state_container, "field 'mEmptyStateContainer'", RelativeLayout.class);
    emptyStateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyStateTapped();
      }
    });
    target.mEmptyStateMessage = Utils.findRequiredViewAsType(source, R.id.empty_state_text, "field 'mEmptyStateMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above and throw.
    this.target = null;

    target.mHeader = null;
    target.mTasksCard = null;
    target.mList = null;
    target.mNoDueDateCard = null;
    target.mNoDueDateList = null;
    target.mEmptyStateContainer = null;
    target.mEmptyStateMessage = null;

    emptyStateContainerView.setOnClickListener(null);
    emptyStateContainerView = null;
  }
}
