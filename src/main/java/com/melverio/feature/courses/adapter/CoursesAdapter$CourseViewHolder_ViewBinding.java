/*
 * Binds a course row's background circle, letter and name into CourseViewHolder fields and sends
 * taps on the info view to onInfoClicked. The constructor does the lookups and attaches a
 * debouncing listener. unbind clears the holder's fields and detaches that listener, and it may
 * run only once per binding.
 */
package com.melverio.feature.courses.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.R;

public class CoursesAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private CoursesAdapter.CourseViewHolder target;

  private View infoView;

  @UiThread
  public CoursesAdapter$CourseViewHolder_ViewBinding(final CoursesAdapter.CourseViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under the row view or the view has the wrong type.
    target.mCircleBg = Utils.findRequiredViewAsType(source, R.id.circle_bg, "field 'mCircleBg'", ImageView.class);
    target.mLetter = Utils.findRequiredViewAsType(source, R.id.circle_letter, "field 'mLetter'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    // The info view is bound only for its click; the holder has no field for it, so it is
    // remembered in infoView for unbinding.
    view = Utils.findRequiredView(source, R.id.info, "method 'onInfoClicked'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursesAdapter.CourseViewHolder target = this.target;
    // A second unbind throws here rather than detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleBg = null;
    target.mLetter = null;
    target.mName = null;

    infoView.setOnClickListener(null);
    infoView = null;
  }
}
