/*
 * Wires AddTaskActivity's widget fields and click handlers to the views of its layout, and undoes
 * that wiring in unbind. The constructor looks up each view by id under a root view, casts it into
 * the activity's matching field, and for tappable views attaches a listener that forwards to one
 * of the activity's handler methods. Each tappable view is also kept in a private field here so
 * its listener can be detached later. unbind works only once per binding: it clears the activity's
 * fields, then removes the listeners and drops the kept views.
 */
package com.melverio.feature.addTask.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.R;

public class AddTaskActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what makes a second unbind call
   * throw.
   */
  private AddTaskActivity target;

  /**
   * Tappable views are kept here so unbind can still reach them after the activity's fields are
   * cleared; the cancel view has no activity field, so this is its only reference.
   */
  private View addDueDateSwitchView;

  private View dueDateAllDayView;

  private View dueDateDateView;

  private View dueDateTimeView;

  private View addReminderSwitchView;

  private View reminderDateView;

  private View reminderTimeView;

  private View lowView;

  private View mediumView;

  private View highView;

  private View doneView;

  private View doneContainerView;

  private View completeView;

  private View deleteView;

  private View cancelView;

  @UiThread
  public AddTaskActivity_ViewBinding(AddTaskActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise every required lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
    this.target = target;

    // Reused for each tappable widget: it is found once untyped, then cast into the activity's
    // field and remembered for unbinding.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTaskNameInputLayout = Utils.findRequiredViewAsType(source, R.id.task_name_container, "field 'mTaskNameInputLayout'", TextInputLayout.class);
    target.mTaskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'mTaskName'", EditText.class);
    target.mCoursesDropdown = Utils.findRequiredViewAsType(source, R.id.courses_dropdown, "field 'mCoursesDropdown'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.due_date_switch, "field 'mAddDueDateSwitch' and method 'onAddDueDateClicked'");
    target.mAddDueDateSwitch = Utils.castView(view, R.id.due_date_switch, "field 'mAddDueDateSwitch'", Switch.class);
    addDueDateSwitchView = view;
    // The debouncing listener swallows a repeat tap that arrives before the previous one has
    // settled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddDueDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.due_date_all_day, "field 'mDueDateAllDaySwitch' and method 'onDueDateAllDayClicked'");
    target.mDueDateAllDaySwitch = Utils.castView(view, R.id.due_date_all_day, "field 'mDueDateAllDaySwitch'", Switch.class);
    dueDateAllDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDueDateAllDayClicked();
      }
    });
    // The due date container is bound as a plain reference with no click handler.
    target.mDueDateContainer = Utils.findRequiredViewAsType(source, R.id.due_date_container, "field 'mDueDateContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.due_date_date, "field 'mDueDateDate' and method 'onDueDateDateClicked'");
    target.mDueDateDate = Utils.castView(view, R.id.due_date_date, "field 'mDueDateDate'", TextView.class);
    dueDateDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDueDateDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.due_date_time, "field 'mDueDateTime' and method 'onDueDateTimeClicked'");
    target.mDueDateTime = Utils.castView(view, R.id.due_date_time, "field 'mDueDateTime'", TextView.class);
    dueDateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDueDateTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_switch, "field 'mAddReminderSwitch' and method 'onAddReminderClicked'");
    target.mAddReminderSwitch = Utils.castView(view, R.id.reminder_switch, "field 'mAddReminderSwitch'", Switch.class);
    addReminderSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddReminderClicked();
      }
    });
    target.mReminderContainer = Utils.findRequiredViewAsType(source, R.id.reminder_container, "field 'mReminderContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reminder_date, "field 'mReminderDate' and method 'onReminderDateClicked'");
    target.mReminderDate = Utils.castView(view, R.id.reminder_date, "field 'mReminderDate'", TextView.class);
    reminderDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReminderDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_time, "field 'mReminderTime' and method 'onReminderTimeClicked'");
    target.mReminderTime = Utils.castView(view, R.id.reminder_time, "field 'mReminderTime'", TextView.class);
    reminderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReminderTimeClicked();
      }
    });
    // Low, medium and high each have a separate handler, so the priority is chosen by which method
    // runs, not by inspecting the clicked view.
    view = Utils.findRequiredView(source, R.id.low, "field 'mLow' and method 'onLowClicked'");
    target.mLow = Utils.castView(view, R.id.low, "field 'mLow'", Button.class);
    lowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.medium, "field 'mMedium' and method 'onMediumClicked'");
    target.mMedium = Utils.castView(view, R.id.medium, "field 'mMedium'", Button.class);
    mediumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediumClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.high, "field 'mHigh' and method 'onHighClicked'");
    target.mHigh = Utils.castView(view, R.id.high, "field 'mHigh'", Button.class);
    highView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHighClicked();
      }
    });
    target.mNotesInputLayout = Utils.findRequiredViewAsType(source, R.id.notes_container, "field 'mNotesInputLayout'", TextInputLayout.class);
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'mNotes'", EditText.class);
    // The done icon and its container below both forward to onDoneClicked, so a tap on either runs
    // the same action.
    view = Utils.findRequiredView(source, R.id.done, "field 'mDone' and method 'onDoneClicked'");
    target.mDone = Utils.castView(view, R.id.done, "field 'mDone'", ImageView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_container, "field 'mDoneContainer' and method 'onDoneClicked'");
    target.mDoneContainer = Utils.castView(view, R.id.done_container, "field 'mDoneContainer'", RelativeLayout.class);
    doneContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
    // The progress view is bound as a plain reference with no listener.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'onCompleteClicked'");
    target.mComplete = Utils.castView(view, R.id.complete, "field 'mComplete'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onDeleteClicked'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClicked();
      }
    });
    // Cancel is bound only for its click; the activity has no field for it, so unbind only
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
  }

  /**
   * The target is read and cleared before anything else, so a repeated call fails fast with
   * IllegalStateException instead of touching views a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields keeps it from holding on to views after unbinding.
    target.mTitle = null;
    target.mTaskNameInputLayout = null;
    target.mTaskName = null;
    target.mCoursesDropdown = null;
    target.mAddDueDateSwitch = null;
    target.mDueDateAllDaySwitch = null;
    target.mDueDateContainer = null;
    target.mDueDateDate = null;
    target.mDueDateTime = null;
    target.mAddReminderSwitch = null;
    target.mReminderContainer = null;
    target.mReminderDate = null;
    target.mReminderTime = null;
    target.mLow = null;
    target.mMedium = null;
    target.mHigh = null;
    target.mNotesInputLayout = null;
    target.mNotes = null;
    target.mDone = null;
    target.mDoneContainer = null;
    target.mProgressView = null;
    target.mComplete = null;
    target.mDelete = null;

    // Listeners are detached through the kept references because the activity's fields are already
    // null by this point, and cancel never had one.
    addDueDateSwitchView.setOnClickListener(null);
    addDueDateSwitchView = null;
    dueDateAllDayView.setOnClickListener(null);
    dueDateAllDayView = null;
    dueDateDateView.setOnClickListener(null);
    dueDateDateView = null;
    dueDateTimeView.setOnClickListener(null);
    dueDateTimeView = null;
    addReminderSwitchView.setOnClickListener(null);
    addReminderSwitchView = null;
    reminderDateView.setOnClickListener(null);
    reminderDateView = null;
    reminderTimeView.setOnClickListener(null);
    reminderTimeView = null;
    lowView.setOnClickListener(null);
    lowView = null;
    mediumView.setOnClickListener(null);
    mediumView = null;
    highView.setOnClickListener(null);
    highView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    doneContainerView.setOnClickListener(null);
    doneContainerView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
