/*
 * Connects ReminderActivity's view fields and click handlers to the views in its layout, and
 * undoes this on unbind. Each view is looked up by id in the source view and must exist; a missing
 * or wrongly typed view throws, naming the quoted field or method in the message. Clicks go
 * through DebouncingOnClickListener, which ignores a click that comes right after another. Each
 * clickable view is kept in a field so its listener can be removed later, and the activity's
 * fields are package-private so they can be assigned from here.
 */
package com.melverio.feature.settings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.R;

public class ReminderActivity_ViewBinding implements Unbinder {
  private ReminderActivity target;

  private View view4102;

  private View view4104;

  private View view4107;

  private View view4110;

  private View view4111;

  private View view4112;

  @UiThread
  public ReminderActivity_ViewBinding(ReminderActivity target) {
    // The one-argument form binds against the window's decor view, which holds the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReminderActivity_ViewBinding(final ReminderActivity target, View source) {
    this.target = target;

    View view;
    target.mNumDays = Utils.findRequiredViewAsType(source, R.id.num_day, "field 'mNumDays'", TextView.class);
    // The time view is both a bound field and a click target, so it is looked up once, cast for
    // the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.time, "field 'mTime' and method 'onTimeClicked'");
    target.mTime = Utils.castView(view, R.id.time, "field 'mTime'", TextView.class);
    view4102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.disable_reminder, "field 'mDisableReminder' and method 'onDisableReminderClicked'");
    target.mDisableReminder = Utils.castView(view, R.id.disable_reminder, "field 'mDisableReminder'", Switch.class);
    view4104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisableReminderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.less, "method 'onLessClicked'");
    view4107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLessClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onMoreClicked'");
    view4110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'onDoneClicked'");
    view4111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
    view4112 = view;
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
    ReminderActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references and removes every click listener, so the views no
    // longer call into a destroyed activity.
    target.mNumDays = null;
    target.mTime = null;
    target.mDisableReminder = null;

    view4102.setOnClickListener(null);
    view4102 = null;
    view4104.setOnClickListener(null);
    view4104 = null;
    view4107.setOnClickListener(null);
    view4107 = null;
    view4110.setOnClickListener(null);
    view4110 = null;
    view4111.setOnClickListener(null);
    view4111 = null;
    view4112.setOnClickListener(null);
    view4112 = null;
  }
}
