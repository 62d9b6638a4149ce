/*
 * Lets the user choose how many days ahead and at what time of day task reminders fire, or turn
 * them off. It reads its starting values from the launching intent's extras, steps the day count
 * with two buttons, and picks a time through TimePickerFragment. The day count and time live only
 * in the two TextViews, so every handler parses their text back. Done returns the days as an int
 * and the time as the label string. Switching the reminder off returns only the disable flag, and
 * cancel returns RESULT_CANCELED with no data.
 */
package com.melverio.feature.settings.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melverio.R;
import com.melverio.base.view.BaseActivity;
import com.melverio.utils.ui.ColourUtils;
import com.melverio.utils.ui.DateTimeUtil;
import com.melverio.widget.TimePickerFragment;

import java.util.Calendar;
import java.util.Date;

public class ReminderActivity extends BaseActivity {
    /**
     * The incoming and result intents share these keys, but EXTRA_TIME holds a Date going in and a
     * String coming back.
     */
    public static final String EXTRA_TIME = "time";
    public static final String EXTRA_NUM_DAYS = "numDays";
    public static final String EXTRA_DISABLE_REMINDER = "disableReminder";
    public static final int REQUEST_CODE = 99;
    @BindView(R.id.num_day)
    TextView mNumDays;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.disable_reminder)
    Switch mDisableReminder;

    private TimePickerFragment mTimePickerFragment;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ColourUtils.getTheme());
        setContentView(R.layout.activity_reminder);
        mUnbinder = ButterKnife.bind(this);
        // Extras are required, so launching without any fails at once instead of showing empty
        // fields.
        if (getIntent().getExtras() == null)
            throw new IllegalStateException("Null extras");

        // In disabled mode the incoming days and time are ignored; the screen shows one day, the
        // default time string resource and the switch turned on.
        if (getIntent().getExtras().getBoolean(EXTRA_DISABLE_REMINDER, false)) {
            mNumDays.setText(String.valueOf(1));
            mTime.setText(R.string.settings_default_task_reminders_time);
            mDisableReminder.setChecked(true);
        } else {
            mNumDays.setText(String.valueOf(getIntent().getExtras().getInt(EXTRA_NUM_DAYS, 1)));
            // The cast expects the caller to put a Date under EXTRA_TIME.
            Date date = (Date) getIntent().getExtras().getSerializable(EXTRA_TIME);
            mTime.setText(DateTimeUtil.getTimeString(date));
        }
    }

    @OnClick(R.id.less)
    public void onLessClicked() {
        int numDays = Integer.valueOf(mNumDays.getText().toString());
        // The day count never goes below one.
        if (numDays == 1) return;
        mNumDays.setText(String.valueOf(--numDays));
    }

    @OnClick(R.id.more)
    public void onMoreClicked() {
        // No upper limit is applied to the day count here.
        int numDays = Integer.valueOf(mNumDays.getText().toString());
        mNumDays.setText(String.valueOf(++numDays));
    }

    @OnClick(R.id.time)
    public void onTimeClicked() {
        Calendar cal = Calendar.getInstance();
        // The picker starts from the time now shown, parsed from the label text.
        cal.setTime(DateTimeUtil.getTime(mTime.getText().toString()));
        mTimePickerFragment = TimePickerFragment.newInstance(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        mTimePickerFragment.setListener((view, hour, minute) -> {
            Calendar calendar = Calendar.getInstance();
            // Only the hour and minute come from the picker; year, month and day get fixed values,
            // and only the formatted time reaches the label.
            calendar.set(0, 0, 0, hour, minute);
            mTime.setText(DateTimeUtil.getTimeString(calendar.getTime()));
        });
        mTimePickerFragment.show(getSupportFragmentManager(), "timePicker");
    }

    @Override
    protected void onDestroy() {
        // Dismissing while allowing state loss avoids an exception when the picker is still
        // showing after the activity has saved its state.
        if (mTimePickerFragment != null) {
            mTimePickerFragment.dismissAllowingStateLoss();
            mTimePickerFragment = null;
        }
        mUnbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.disable_reminder)
    public void onDisableReminderClicked() {
        // Only turning the switch on finishes the screen; turning it off keeps it open so the user
        // can set days and time and confirm with done.
        if (mDisableReminder.isChecked()) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DISABLE_REMINDER, true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.done)
    public void onDoneClicked() {
        Intent intent = new Intent();
        // The days are parsed from the label, so its text must stay a plain integer.
        intent.putExtra(EXTRA_NUM_DAYS, Integer.valueOf(mNumDays.getText().toString()));
        intent.putExtra(EXTRA_TIME, mTime.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
