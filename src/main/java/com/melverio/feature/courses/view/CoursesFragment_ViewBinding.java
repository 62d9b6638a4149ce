/*
 * Binds CoursesFragment's annotated fields to views in the inflated layout and wires its click
 * handlers. The constructor looks up each required view, failing if it is missing or of the wrong
 * type, and attaches debouncing click listeners. The add_course, add_course_container and
 * add_course_text views call onAddCourseClicked, and the empty-state container calls
 * onEmptyStateTapped. unbind clears the fragment's fields and those listeners, and it may succeed
 * only once.
 */
package com.melverio.feature.courses.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.R;

public class CoursesFragment_ViewBinding implements Unbinder {
  private CoursesFragment target;

  /**
   * Each click target is kept so unbind can remove its listener later.
   */
  private View view2131361822;

  private View view2131361918;

  private View view2131361823;

  private View view2131361824;

  @UiThread
  public CoursesFragment_ViewBinding(final CoursesFragment target, View source) {
    this.target = target;

    View view;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.courses_card, "field 'mCardView'", CardView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.courses_recycler_view, "field 'mList'", RecyclerView.class);
    // This view is both a field and a click target, so it is fetched as a plain View first and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.add_course, "field 'mAddCoursePlus' and method 'onAddCourseClicked'");
    target.mAddCoursePlus = Utils.castView(view, R.id.add_course, "field 'mAddCoursePlus'", ImageView.class);
    view2131361822 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap starts AddCourseActivity
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCourseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_state_container, "field 'mEmptyStateContainer' and method 'onEmptyStateTapped'");
    target.mEmptyStateContainer = Utils.castView(view, R.id.empty_state_container, "field 'mEmptyStateContainer'", RelativeLayout.class);
    view2131361918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyStateTapped();
      }
    });
    target.mEmptyStateMessage = Utils.findRequiredViewAsType(source, R.id.upcoming_tasks_none, "field 'mEmptyStateMessage'", TextView.class);
    // This view and the text view below have no field, only a listener that leads to the same add
    // handler.
    view = Utils.findRequiredView(source, R.id.add_course_container, "method 'onAddCourseClicked'");
    view2131361823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCourseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_course_text, "method 'onAddCourseClicked'");
    view2131361824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCourseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursesFragment target = this.target;
    // Clearing target first makes a second call hit this guard and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mHeader = null;
    target.mCardView = null;
    target.mList = null;
    target.mAddCoursePlus = null;
    target.mEmptyStateContainer = null;
    target.mEmptyStateMessage = null;

    // Removing the listeners drops their references to the fragment as well as the stored views.
    view2131361822.setOnClickListener(null);
    view2131361822 = null;
    view2131361918.setOnClickListener(null);
    view2131361918 = null;
    view2131361823.setOnClickListener(null);
    view2131361823 = null;
    view2131361824.setOnClickListener(null);
    view2131361824 = null;
  }
}
