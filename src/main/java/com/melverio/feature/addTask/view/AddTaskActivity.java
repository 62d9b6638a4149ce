/*
 * Runs the screen for adding a new task or editing one passed in the intent. onCreate binds the
 * views, injects and attaches the presenter, then picks edit or create mode. Switches, date and
 * time pickers and three priority buttons collect input, which onDoneClicked, onDeleteClicked or
 * onCompleteClicked send to the presenter while a looping loading animation runs. The presenter
 * answers through the AddTaskView callbacks: populate and populateCourses fill the form,
 * onSaveTaskSuccess plays a one-shot done animation that closes the screen, and the error
 * callbacks remove the overlay. onDestroy detaches the presenter and releases the dialogs,
 * animation and view bindings.
 */
package com.melverio.feature.addTask.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.view.BaseActivity;
import com.melverio.feature.access.signUp.view.SignUpActivity;
import com.melverio.feature.addCourse.view.AddCourseActivity;
import com.melverio.feature.addTask.presenter.AddTaskPresenterInterface;
import com.melverio.model.Task;
import com.melverio.utils.AnonymousUserUtil;
import com.melverio.utils.NetworkUtil;
import com.melverio.utils.UserUtil;
import com.melverio.utils.exception.DependencyInjectionException;
import com.melverio.utils.ui.ColourUtils;
import com.melverio.utils.ui.DateTimeUtil;
import com.melverio.utils.ui.UiUtil;
import com.melverio.widget.DropDownAdapter;
import com.melverio.widget.TimePickerFragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AddTaskActivity extends BaseActivity implements AddTaskView, AdapterView.OnItemSelectedListener {
    /**
     * Intent key for a Parcelable Task; when the extras contain it, onCreate opens the screen in
     * edit mode.
     */
    public static final String EXTRA_TASK = "extra_task";
    private static final String TAG = "AddTaskActivity";

    @BindView(R.id.task_name_container)
    TextInputLayout mTaskNameInputLayout;
    @BindView(R.id.task_name)
    EditText mTaskName;
    @BindView(R.id.courses_dropdown)
    Spinner mCoursesDropdown;
    @BindView(R.id.due_date_switch)
    Switch mAddDueDateSwitch;
    @BindView(R.id.due_date_container)
    LinearLayout mDueDateContainer;
    @BindView(R.id.due_date_all_day)
    Switch mDueDateAllDaySwitch;
    @BindView(R.id.due_date_date)
    TextView mDueDateDate;
    @BindView(R.id.due_date_time)
    TextView mDueDateTime;
    @BindView(R.id.reminder_switch)
    Switch mAddReminderSwitch;
    @BindView(R.id.reminder_container)
    LinearLayout mReminderContainer;
    @BindView(R.id.reminder_date)
    TextView mReminderDate;
    @BindView(R.id.reminder_time)
    TextView mReminderTime;
    @BindView(R.id.low)
    Button mLow;
    @BindView(R.id.medium)
    Button mMedium;
    @BindView(R.id.high)
    Button mHigh;
    @BindView(R.id.notes_container)
    TextInputLayout mNotesInputLayout;
    @BindView(R.id.notes)
    EditText mNotes;
    @BindView(R.id.delete)
    Button mDelete;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.complete)
    Button mComplete;
    @BindView(R.id.done)
    ImageView mDone;
    @BindView(R.id.done_container)
    RelativeLayout mDoneContainer;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;

    @Inject
    AddTaskPresenterInterface mPresenter;
    private Unbinder mUnbinder;
    /**
     * Holds the most recent picker so that onDestroy can dismiss one that is still open.
     */
    private DatePickerDialog mDatePickerDialog;
    private TimePickerFragment mTimePickerFragment;
    /**
     * The looping loading view, replaced by each showLoadingAnimation call; onSaveTaskSuccess and
     * showDoneAnimation use it without a null check, so a loading call must come before them.
     */
    private LottieAnimationView mAnimationView;
    private Animator.AnimatorListener mAnimationListener;
    /**
     * Non-null only while the sign-up dialog exists; showSignUpDialog uses it to avoid stacking a
     * second dialog.
     */
    private AlertDialog mAnonymousSignUpDialog;

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout takes the user's colours.
        setTheme(ColourUtils.getTheme());
        setContentView(R.layout.activity_add_task);
        // Views are bound before the presenter attaches, because presenter callbacks write
        // straight into these fields.
        mUnbinder = ButterKnife.bind(this);
        if (getActivityComponent() == null) {
            throw new DependencyInjectionException(TAG);
        }
        getActivityComponent().inject(this);
        mPresenter.onAttach(this);
        // Edit mode starts the Done control enabled and shows the delete and complete buttons
        // tinted with the dashboard colour; create mode keeps Done disabled until the name watcher
        // sees text.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_TASK)) {
            Task task = getIntent().getExtras().getParcelable(EXTRA_TASK);
            mPresenter.editTask(task);
            mTitle.setText(R.string.edit);
            ColorStateList colourStateList = ColorStateList.valueOf(UserUtil.getDashboardColour());
            mDelete.setBackgroundTintList(colourStateList);
            mDelete.setVisibility(View.VISIBLE);
            mComplete.setBackgroundTintList(colourStateList);
            mComplete.setVisibility(View.VISIBLE);
            mDone.setEnabled(true);
            mDoneContainer.setClickable(true);
        } else {
            mDone.setEnabled(false);
            mDoneContainer.setClickable(false);
            // The task count is requested only for anonymous users creating a new task, not when
            // editing.
            if (UserUtil.isAnonymous()) {
                mPresenter.getTasksCount();
            }
        }
        mPresenter.getCourses();
        mTaskName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables or disables both the icon and its container together. For example,
                // typing "a" turns the icon black and clickable, and deleting it greys both out
                // again; setText in populate also passes through here.
                if (editable.length() > 0) {
                    mDone.setImageTintList(ColorStateList.valueOf(Color.BLACK));
                    mDone.setClickable(true);
                    mDone.setEnabled(true);
                    mDoneContainer.setClickable(true);
                    mDoneContainer.setEnabled(true);
                } else {
                    mDone.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(AddTaskActivity.this, android.R.color.darker_gray)));
                    mDone.setClickable(false);
                    mDone.setEnabled(false);
                    mDoneContainer.setClickable(false);
                    mDoneContainer.setEnabled(false);
                }
            }
        });
        // Both date and time fields always hold text in the DateTimeUtil format, because the
        // pickers parse the current text to find their starting value.
        mDueDateDate.setText(DateTimeUtil.getCurrentDateString());
        mDueDateTime.setText(DateTimeUtil.getCurrentTimeString());
        // Low priority is the default, so a new task always starts with exactly one priority
        // button selected.
        onLowClicked();
        mTaskName.requestFocus();
    }

    @Override
    public void showResetButton() {
        mComplete.setText(R.string.reset);
    }

    @Override
    public void populateCourses(List<String> courses) {
        // A reloaded list keeps the course shown, found by name.
        int shown = mCoursesDropdown.getSelectedItemPosition() > 1
                ? courses.indexOf(mCoursesDropdown.getSelectedItem()) : 0;
        DropDownAdapter dropDownAdapter = new DropDownAdapter(this, mCoursesDropdown, courses);
        mCoursesDropdown.setAdapter(dropDownAdapter);
        mCoursesDropdown.setSelection(Math.max(shown, 0));
        mCoursesDropdown.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Picking the entry at position 1 opens course creation instead of choosing a course.
        if (position == 1) {
            Intent intent = new Intent(this, AddCourseActivity.class);
            startActivityForResult(intent, AddCourseActivity.ADD_COURSE_REQUEST);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AddCourseActivity.ADD_COURSE_REQUEST) {
            // The selection always goes back to 0 so the spinner does not stay on the position-1
            // entry; on success the list is reloaded, and populateCourses then keeps position 0.
            mCoursesDropdown.setSelection(0);
            if (resultCode == RESULT_OK) {
                mPresenter.getCourses();
            }
        }
    }

    @OnClick(R.id.due_date_switch)
    public void onAddDueDateClicked() {
        // Only visibility changes; the date and time text stay set while hidden.
        if (mAddDueDateSwitch.isChecked()) {
            mDueDateAllDaySwitch.setVisibility(View.VISIBLE);
            mDueDateContainer.setVisibility(View.VISIBLE);
        } else {
            mDueDateAllDaySwitch.setVisibility(View.GONE);
            mDueDateContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.due_date_all_day)
    public void onDueDateAllDayClicked() {
        // The time text is hidden but still sent by onDoneClicked; the all-day flag tells the
        // presenter to ignore it.
        if (mDueDateAllDaySwitch.isChecked()) {
            mDueDateTime.setVisibility(View.GONE);
        } else {
            mDueDateTime.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.due_date_date)
    public void onDueDateDateClicked() {
        showDatePicker(mDueDateDate);
    }

    @OnClick(R.id.due_date_time)
    public void onDueDateTimeClicked() {
        showTimePicker(mDueDateTime);
    }

    @OnClick(R.id.reminder_switch)
    public void onAddReminderClicked() {
        if (mAddReminderSwitch.isChecked()) {
            // Each time the reminder is switched on, its date and time are reset to now, replacing
            // earlier picks.
            mReminderDate.setText(DateTimeUtil.getCurrentDateString());
            mReminderTime.setText(DateTimeUtil.getCurrentTimeString());
            mReminderContainer.setVisibility(View.VISIBLE);
        } else {
            mReminderContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.reminder_date)
    public void onReminderDateClicked() {
        showDatePicker(mReminderDate);
    }

    @OnClick(R.id.reminder_time)
    public void onReminderTimeClicked() {
        showTimePicker(mReminderTime);
    }

    private void showDatePicker(TextView textView) {
        // The due-date and reminder fields share this method: the picker opens on the date parsed
        // from the given TextView and writes the choice back to that same view. Calendar.MONTH is
        // zero-based, which matches what DatePickerDialog expects.
        Calendar c = Calendar.getInstance();
        c.setTime(DateTimeUtil.getDate(textView.getText().toString()));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        mDatePickerDialog = new DatePickerDialog(this, (datePicker, selectedYear, selectedMonth, selectedDay) -> {
            Calendar calendar = Calendar.getInstance();
            // Only year, month and day are set; the time fields keep the current time, and the
            // stored text is the formatted date.
            calendar.set(selectedYear, selectedMonth, selectedDay);
            textView.setText(DateTimeUtil.getDateString(calendar.getTime()));
        },
                year,
                month,
                day);
        mDatePickerDialog.show();
    }

    private void showTimePicker(TextView textView) {
        Calendar c = Calendar.getInstance();
        // The hour and minute are parsed from the TextView's current text to start the picker
        // there.
        c.setTime(DateTimeUtil.getTime(textView.getText().toString()));
        mTimePickerFragment = TimePickerFragment.newInstance(c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE));
        mTimePickerFragment.setListener((timePicker, hourOfDay, minute) -> {
            Calendar calendar = Calendar.getInstance();
            // The date fields are set to zeros and the text is built only from the chosen hour and
            // minute.
            calendar.set(0, 0, 0, hourOfDay, minute);
            textView.setText(DateTimeUtil.getTimeString(calendar.getTime()));
        });
        mTimePickerFragment.show(getSupportFragmentManager(), "timePicker");
    }

    @OnClick(R.id.low)
    public void onLowClicked() {
        // Clearing all three before selecting one keeps exactly one priority selected.
        unSelectAllPriorities();
        selectPriority(mLow);
    }

    @OnClick(R.id.medium)
    public void onMediumClicked() {
        unSelectAllPriorities();
        selectPriority(mMedium);
    }

    @OnClick(R.id.high)
    public void onHighClicked() {
        unSelectAllPriorities();
        selectPriority(mHigh);
    }

    /**
     * The selected state is what onDoneClicked reads to work out the priority; text and tint are
     * the visual marker.
     */
    private void selectPriority(Button button) {
        button.setSelected(true);
        button.setTextColor(Color.WHITE);
        button.setBackgroundTintList(ColorStateList.valueOf(UserUtil.getDashboardColour()));
    }

    private void unSelectPriority(Button button) {
        button.setSelected(false);
        button.setTextColor(Color.BLACK);
        button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.lightGrey)));
    }

    private void unSelectAllPriorities() {
        unSelectPriority(mLow);
        unSelectPriority(mMedium);
        unSelectPriority(mHigh);
    }

    @Override
    public void populate(String task, int course, boolean allDay, String dueDate, String dueTime,
                         String reminderDate, String reminderTime, int priority, String notes) {
        mTaskName.setText(task);
        // course is a position in the dropdown, the same index onDoneClicked sends back.
        mCoursesDropdown.setSelection(course);
        // The due date is shown only when both date and time are non-null; otherwise the switch is
        // turned off and the section hidden.
        if (dueDate != null && dueTime != null) {
            mAddDueDateSwitch.setChecked(true);
            mDueDateAllDaySwitch.setChecked(allDay);
            mDueDateDate.setText(dueDate);
            mDueDateTime.setText(dueTime);
            mDueDateAllDaySwitch.setVisibility(View.VISIBLE);
            mDueDateContainer.setVisibility(View.VISIBLE);
            if (allDay) {
                mDueDateTime.setVisibility(View.GONE);
            }
        } else {
            mAddDueDateSwitch.setChecked(false);
            mDueDateAllDaySwitch.setVisibility(View.GONE);
            mDueDateContainer.setVisibility(View.GONE);
        }
        // No else branch: without a reminder, the switch and fields keep their current state.
        if (reminderDate != null && reminderTime != null) {
            mAddReminderSwitch.setChecked(true);
            mReminderDate.setText(reminderDate);
            mReminderTime.setText(reminderTime);
            mReminderContainer.setVisibility(View.VISIBLE);
        }
        // A priority outside 0 to 2 leaves no button selected, so a later save sends -1.
        unSelectAllPriorities();
        // Priority: 0 low, 1 medium, 2 high
        switch (priority) {
            case 0:
                selectPriority(mLow);
                break;
            case 1:
                selectPriority(mMedium);
                break;
            case 2:
                selectPriority(mHigh);
                break;
            default:
                break;
        }
        mNotes.setText(notes);
    }

    @OnClick({R.id.done, R.id.done_container})
    public void onDoneClicked() {
        UiUtil.hideKeyboard(this);
        // Offline, nothing is sent and no loading overlay appears; only the no-connection dialog
        // is shown.
        if (NetworkUtil.isOnline()) {
            showLoadingAnimation();
            // Stays -1 if no button is selected, for example after populate got an unknown
            // priority; 0, 1 and 2 match populate's mapping.
            int priority = -1;
            if (mLow.isSelected()) {
                priority = 0;
            } else if (mMedium.isSelected()) {
                priority = 1;
            } else if (mHigh.isSelected()) {
                priority = 2;
            }
            // Every field's text is sent even when its section is switched off; the switch flags
            // tell the presenter which values apply.
            mPresenter.addTask(
                    mTaskName.getText().toString(),
                    mCoursesDropdown.getSelectedItemPosition(),
                    mAddDueDateSwitch.isChecked(),
                    mDueDateAllDaySwitch.isChecked(),
                    mDueDateDate.getText().toString(),
                    mDueDateTime.getText().toString(),
                    mAddReminderSwitch.isChecked(),
                    mReminderDate.getText().toString(),
                    mReminderTime.getText().toString(),
                    priority,
                    mNotes.getText().toString()
            );
        } else {
            showNoInternetConnectionDialog();
        }
    }

    private void showLoadingAnimation() {
        // Shows the overlay and adds a new looping Lottie view centred in it.
        mProgressView.setVisibility(View.VISIBLE);
        mAnimationView = new LottieAnimationView(this);
        mAnimationView.setAnimation("anim/loading.json");
        mAnimationView.loop(true);
        // The listener does nothing; it is kept in a field so showDoneAnimation and onDestroy can
        // remove it.
        mAnimationListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };
        mAnimationView.addAnimatorListener(mAnimationListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAnimationView.setLayoutParams(layoutParams);
        mProgressView.addView(mAnimationView);
        mAnimationView.playAnimation();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first so that no callback reaches views that are about to be
        // unbound.
        mPresenter.onDetach();
        mCoursesDropdown.setOnItemSelectedListener(null);
        if (mDatePickerDialog != null) {
            mDatePickerDialog.dismiss();
            mDatePickerDialog = null;
        }
        if (mTimePickerFragment != null) {
            // dismissAllowingStateLoss avoids an exception when the activity state has already
            // been saved.
            mTimePickerFragment.dismissAllowingStateLoss();
            mTimePickerFragment = null;
        }
        if (mAnimationView != null) {
            mAnimationView.cancelAnimation();
            if (mAnimationListener != null) {
                mAnimationView.removeAnimatorListener(mAnimationListener);
            }
        }
        if (mAnonymousSignUpDialog != null) {
            mAnonymousSignUpDialog.dismiss();
            mAnonymousSignUpDialog = null;
        }
        // Views are unbound last, after every step that still touches them.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onError(int resId) {
        // Resolves the string resource and reuses the String overload.
        onError(getString(resId));
    }

    @Override
    public void onError(String message) {
        // After the base error handling, the loading overlay is stopped and emptied so the form
        // can be used again.
        super.onError(message);
        if (mAnimationView != null) {
            mAnimationView.cancelAnimation();
        }
        mProgressView.removeAllViews();
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onRealmError() {
        if (mAnimationView != null) {
            mAnimationView.cancelAnimation();
        }
        mProgressView.removeAllViews();
        mProgressView.setVisibility(View.GONE);
        // Unlike onError, this closes the screen once the user taps OK.
        showErrorDialogueWithJustPositiveButton(getString(R.string.generic_error_title),
                getString(R.string.generic_error_message), getString(android.R.string.ok),
                (dialogInterface, i) -> AddTaskActivity.this.finish());
    }

    private void showDoneAnimation() {
        // The loading view is removed from the overlay, which stays visible to host the done
        // animation.
        mAnimationView.removeAnimatorListener(mAnimationListener);
        mProgressView.removeAllViews();
        LottieAnimationView animationView = new LottieAnimationView(this);
        animationView.setAnimation("anim/done.json");
        animationView.loop(false);
        // The done animation plays once, at 0.85 speed, and closes the screen when it ends.
        animationView.setSpeed(0.85f);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AddTaskActivity.this.finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        animationView.setLayoutParams(layoutParams);
        mProgressView.addView(animationView);
        animationView.playAnimation();
    }

    @Override
    public void onSaveTaskSuccess() {
        // Stops the looping loader before swapping in the done animation.
        mAnimationView.cancelAnimation();
        showDoneAnimation();
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        // Records the cancel in analytics, then closes without saving.
        Map<String, Object> props = new HashMap<>();
        props.put("action", "Cancel");
        THAAnalytics.trackAction("Add task", props);
        finish();
    }

    @OnClick(R.id.delete)
    public void onDeleteClicked() {
        UiUtil.hideKeyboard(this);
        if (NetworkUtil.isOnline()) {
            // Delete uses the same loading overlay and result callbacks as saving.
            showLoadingAnimation();
            Map<String, Object> props = new HashMap<>();
            props.put("action", "Delete task");
            THAAnalytics.trackAction("Add task", props);
            mPresenter.deleteTask();
        } else {
            showNoInternetConnectionDialog();
        }
    }

    @OnClick(R.id.complete)
    public void onCompleteClicked() {
        UiUtil.hideKeyboard(this);
        if (NetworkUtil.isOnline()) {
            showLoadingAnimation();
            mPresenter.completeTask();
        } else {
            showNoInternetConnectionDialog();
        }
    }

    @Override
    public void showSignUpDialog() {
        // Returns early when a dialog is already showing, so repeated calls open only one.
        if (mAnonymousSignUpDialog != null && mAnonymousSignUpDialog.isShowing()) {
            return;
        }
        UiUtil.hideKeyboard(this);
        // Both choices close this screen: sign-up first opens SignUpActivity flagged as an
        // anonymous upgrade, and dismissal clears the field so onDestroy does not dismiss it
        // again.
        mAnonymousSignUpDialog = AnonymousUserUtil.createAnonymousSignUpDialog(this, new AnonymousUserUtil.AnonymousSignUpListener() {
            @Override
            public void onSignUpClicked() {
                Map<String, Object> props = new HashMap<>();
                props.put("action", "Anonymous sign up");
                THAAnalytics.trackAction("Add task", props);
                Intent intent = new Intent(AddTaskActivity.this, SignUpActivity.class);
                intent.putExtra(SignUpActivity.EXTRA_ANONYMOUS_UPGRADE, true);
                startActivity(intent);
                AddTaskActivity.this.finish();
            }

            @Override
            public void onDismiss() {
                Map<String, Object> props = new HashMap<>();
                props.put("action", "Anonymous cancel sign up");
                THAAnalytics.trackAction("Add task", props);
                if (mAnonymousSignUpDialog != null) {
                    mAnonymousSignUpDialog.dismiss();
                    mAnonymousSignUpDialog = null;
                }
                AddTaskActivity.this.finish();
            }
        });
        mAnonymousSignUpDialog.show();
    }
}
