/*
 * Binds the task row's views into a TaskViewHolder and routes their clicks to its handlers, then
 * undoes both on unbind. The constructor looks up each required view in the inflated source by id,
 * casts it to the holder field's type and assigns it. Four clickable views also get a debouncing
 * listener that calls the holder's info, delete or complete handler, and each is kept in a private
 * field so unbind can detach it. unbind can succeed only once after construction: it clears every
 * bound field on the holder, then removes the four listeners.
 */
package com.melverio.feature.tasks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.melverio.R;

public class TaskListAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder the views are bound into; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private TaskListAdapter.TaskViewHolder target;

  /**
   * These four fields each keep one clicked view only so unbind can remove its listener: this one
   * the complete button, then delete, info and the task container.
   */
  private View view2131361860;

  private View view2131361894;

  private View view2131361954;

  private View view2131362102;

  @UiThread
  public TaskListAdapter$TaskViewHolder_ViewBinding(final TaskListAdapter.TaskViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or has the wrong type, so a
    // layout missing any of these views fails here rather than leaving a null field.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.task_scroll_view, "field 'mScrollView'", HorizontalScrollView.class);
    // The container is both a field and a click target, so it is found once as a plain View, cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.task_container, "field 'mTaskContainer' and method 'onInfoClicked'");
    target.mTaskContainer = Utils.castView(view, R.id.task_container, "field 'mTaskContainer'", LinearLayout.class);
    view2131362102 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClicked();
      }
    });
    target.mTaskMenuContainer = Utils.findRequiredViewAsType(source, R.id.task_menu_container, "field 'mTaskMenuContainer'", LinearLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mCircleBg = Utils.findRequiredViewAsType(source, R.id.circle_bg, "field 'mCircleBg'", ImageView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onDeleteClicked'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", RelativeLayout.class);
    view2131361894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'onCompleteClicked'");
    target.mComplete = Utils.castView(view, R.id.complete, "field 'mComplete'", RelativeLayout.class);
    view2131361860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteClicked();
      }
    });
    target.mDeleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'mDeleteIcon'", ImageView.class);
    target.mCompleteIcon = Utils.findRequiredViewAsType(source, R.id.complete_icon, "field 'mCompleteIcon'", ImageView.class);
    target.mDeleteLoader = Utils.findRequiredViewAsType(source, R.id.delete_loader, "field 'mDeleteLoader'", LottieAnimationView.class);
    target.mCompleteLoader = Utils.findRequiredViewAsType(source, R.id.complete_loader, "field 'mCompleteLoader'", LottieAnimationView.class);
    // The info view has no field on the holder; it is found only for its click, which opens the
    // task just as a tap on the container does.
    view = Utils.findRequiredView(source, R.id.info, "method 'onInfoClicked'");
    view2131361954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListAdapter.TaskViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mTaskContainer = null;
    target.mTaskMenuContainer = null;
    target.mName = null;
    target.mDescription = null;
    target.mCircleBg = null;
    target.mDate = null;
    target.mDay = null;
    target.mHeader = null;
    target.mDelete = null;
    target.mComplete = null;
    target.mDeleteIcon = null;
    target.mCompleteIcon = null;
    target.mDeleteLoader = null;
    target.mCompleteLoader = null;

    // Clearing the listeners drops the anonymous classes' references to the holder, so these views
    // stop calling into it after unbind.
    view2131362102.setOnClickListener(null);
    view2131362102 = null;
    view2131361894.setOnClickListener(null);
    view2131361894 = null;
    view2131361860.setOnClickListener(null);
    view2131361860 = null;
    view2131361954.setOnClickListener(null);
    view2131361954 = null;
  }
}
