/*
 * Connects AddCourseActivity's layout to its fields and click handlers. Each required view is
 * looked up by id under the given root, cast to the field's type and assigned, and clickable views
 * get debouncing listeners that call the activity's handlers. The clicked views are also kept here
 * so unbind can remove their listeners. unbind may run only once: afterwards target is null and a
 * second call throws.
 */
package com.melverio.feature.addCourse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.R;

public class AddCourseActivity_ViewBinding implements Unbinder {
  private AddCourseActivity target;

  /**
   * Each of these fields holds one clicked view so that unbind can detach its listener.
   */
  private View view2131361858;

  private View view2131361906;

  private View view2131361907;

  private View view2131361894;

  private View view2131361844;

  @UiThread
  public AddCourseActivity_ViewBinding(AddCourseActivity target) {
    // Without an explicit root, lookups search the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCourseActivity_ViewBinding(final AddCourseActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing or the view has the wrong type. The description
    // string names the field and method involved for that failure.
    target.mName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.colour, "field 'mColour' and method 'onDashboardColourClicked'");
    target.mColour = view;
    view2131361858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDashboardColourClicked();
      }
    });
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'mNotes'", EditText.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    // done and done_container both call onDoneClicked, so a tap on either one saves. The
    // debouncing listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.done, "field 'mDone' and method 'onDoneClicked'");
    target.mDone = Utils.castView(view, R.id.done, "field 'mDone'", ImageView.class);
    view2131361906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_container, "field 'mDoneContainer' and method 'onDoneClicked'");
    target.mDoneContainer = Utils.castView(view, R.id.done_container, "field 'mDoneContainer'", RelativeLayout.class);
    view2131361907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onDeleteClicked'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", Button.class);
    view2131361894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    // cancel has a click handler but no field, so only its view reference is kept.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
    view2131361844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCourseActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of dereferencing views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity holds no views after its onDestroy calls unbind
    // through mUnbinder.
    target.mName = null;
    target.mColour = null;
    target.mNotes = null;
    target.mProgressView = null;
    target.mDone = null;
    target.mDoneContainer = null;
    target.mDelete = null;

    // Removing listeners stops the views from holding the anonymous listeners, which capture the
    // activity.
    view2131361858.setOnClickListener(null);
    view2131361858 = null;
    view2131361906.setOnClickListener(null);
    view2131361906 = null;
    view2131361907.setOnClickListener(null);
    view2131361907 = null;
    view2131361894.setOnClickListener(null);
    view2131361894 = null;
    view2131361844.setOnClickListener(null);
    view2131361844 = null;
  }
}
