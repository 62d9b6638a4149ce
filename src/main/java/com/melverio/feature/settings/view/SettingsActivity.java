/*
 * Runs the settings screen, which shows and edits the user's name, dashboard colour and task
 * reminder, and handles saving and logging out. onCreate binds the views, injects and attaches the
 * presenter, fills the fields from UserUtil, then asks the presenter for the reminder setting,
 * which comes back through setTaskNotification or setTaskNotificationDisabled. Tapping the
 * reminder row lets the presenter call showSetReminder, and the ReminderActivity result returns to
 * onActivityResult under request code 99 before being passed back to the presenter. Done plays a
 * looping loading animation and calls saveSettings. onSaveSuccess swaps that animation for a
 * one-shot one that finishes the activity, while onError removes it.
 */
package com.melverio.feature.settings.view;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.view.BaseActivity;
import com.melverio.feature.access.splash.view.SplashActivity;
import com.melverio.feature.settings.presenter.SettingsPresenterInterface;
import com.melverio.utils.NetworkUtil;
import com.melverio.utils.UserUtil;
import com.melverio.utils.exception.DependencyInjectionException;
import com.melverio.utils.ui.ColourUtils;
import com.melverio.utils.ui.UiUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SettingsActivity extends BaseActivity implements SettingsView {

    private static final String TAG = "SettingsActivity";

    @BindView(R.id.log_out)
    Button mLogOut;

    @BindView(R.id.dashboard_colour)
    View mDashboardColour;

    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.task_notifications)
    EditText mTaskNotifications;

    @BindView(R.id.done)
    ImageView mDone;

    /**
     * Assigned by inject in onCreate and null before then, so no presenter call may come earlier.
     */
    @Inject
    SettingsPresenterInterface mPresenter;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;
    /**
     * Created on each Done tap and null until the first one, which is why onError and onDestroy
     * check it before use.
     */
    private LottieAnimationView mAnimationView;
    /**
     * Kept in a field so the same listener instance can later be removed in showDoneAnimation and
     * onDestroy.
     */
    private Animator.AnimatorListener mAnimationListener;
    /**
     * Returned by ButterKnife.bind; onDestroy calls unbind on it, which nulls the bound view
     * fields.
     */
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with the colour theme from
        // ColourUtils.
        setTheme(ColourUtils.getTheme());
        setContentView(R.layout.activity_settings);
        // Binding must come before the text listener and setText calls below, which use the bound
        // fields.
        mUnbinder = ButterKnife.bind(this);

        // Without a component the presenter could never be injected and would stay null, so
        // creation stops here with an exception naming this screen.
        if (getActivityComponent() == null) {
            throw new DependencyInjectionException(TAG);
        }
        getActivityComponent().inject(this);

        // Attaching before getTaskNotifications gives the presenter a view to call back with the
        // reminder text.
        mPresenter.onAttach(this);
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whenever the name changes, an empty name greys out Done and makes it
                // unclickable, and any text makes it black and clickable again, so a tap never
                // saves an empty name.
                if (s.length() > 0) {
                    mDone.setImageTintList(ColorStateList.valueOf(Color.BLACK));
                    mDone.setClickable(true);
                } else {
                    mDone.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(SettingsActivity.this, android.R.color.darker_gray)));
                    mDone.setClickable(false);
                }
            }
        });
        // This runs after the watcher is added, so filling in the stored name also sets Done's
        // starting state.
        mName.setText(UserUtil.getName());
        mEmail.setText(UserUtil.getEmail());
        mPresenter.getTaskNotifications();
    }

    @Override
    public void setTaskNotification(int numDays, String time) {
        // numDays and time fill the placeholder string's format arguments in that order.
        mTaskNotifications.setText(getString(R.string.task_notifications_placeholder, numDays, time));
    }

    @Override
    public void setTaskNotificationDisabled() {
        mTaskNotifications.setText(R.string.settings_notifications_disabled);
    }

    @OnClick({R.id.task_notifications, R.id.task_notifications_container})
    public void onTaskNotificationsClicked() {
        mPresenter.onTaskNotificationsClicked();
    }

    @Override
    public void showSetReminder(int numDays, Date reminderTime) {
        Intent intent = new Intent(this, ReminderActivity.class);
        // A null reminderTime opens ReminderActivity with only the disableReminder flag. Otherwise
        // the day count and the Date are sent as extras.
        if (reminderTime == null) {
            intent.putExtra(ReminderActivity.EXTRA_DISABLE_REMINDER, true);
        } else {
            intent.putExtra(ReminderActivity.EXTRA_NUM_DAYS, numDays);
            intent.putExtra(ReminderActivity.EXTRA_TIME, reminderTime);
        }
        // The request code 99 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, ReminderActivity.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies to request 99 that carry data are used, so a cancelled or empty
        // result leaves the reminder unchanged.
        if (requestCode == ReminderActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                boolean disableReminder = data.getBooleanExtra(ReminderActivity.EXTRA_DISABLE_REMINDER, false);
                if (disableReminder) {
                    mPresenter.disableNotification();
                } else {
                    // If the numDays extra is missing, the count falls back to 1.
                    int numDays = data.getIntExtra(ReminderActivity.EXTRA_NUM_DAYS, 1);
                    String time = data.getStringExtra(ReminderActivity.EXTRA_TIME);
                    mPresenter.setNotification(numDays, time);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        THAAnalytics.trackScreen("Settings");
        // Recolouring happens in onResume so the log-out button and the swatch show the stored
        // dashboard colour each time the screen comes back.
        mLogOut.setBackgroundTintList(ColorStateList.valueOf(UserUtil.getDashboardColour()));
        mDashboardColour.setBackgroundTintList(ColorStateList.valueOf(UserUtil.getDashboardColour()));
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        finish();
    }

    @OnClick(R.id.dashboard_colour)
    public void onDashboardColourClicked() {
        // The keyboard is hidden and focus moved to the swatch before the dialog opens, so no text
        // field keeps focus behind it.
        UiUtil.hideKeyboard(this);
        mDashboardColour.requestFocus();
        SelectColourDialogFragment selectDashboardColourDialogFragment = new SelectColourDialogFragment();
        // On a pick, the listener logs the action, hands the colour to the presenter and tints the
        // swatch at once. The colour is hex without a leading '#', so "FF5722" becomes "#FF5722";
        // a malformed value makes Color.parseColor throw IllegalArgumentException.
        selectDashboardColourDialogFragment.setListener(colour -> {
            Map<String, String> map = new HashMap<>();
            map.put("action", "Select dashboard colour");
            map.put("Dashboard colour", colour);
            THAAnalytics.trackAction("Settings", map);
            mPresenter.setSelectedDashboardColour(colour);
            ColorStateList dashboardColour = ColorStateList.valueOf(Color.parseColor("#" + colour));
            mDashboardColour.setBackgroundTintList(dashboardColour);
        });
        selectDashboardColourDialogFragment.show(getSupportFragmentManager(), "colourPicker");
    }

    @Override
    public void onError(String message) {
        // After the base handling, any progress animation is cancelled and the overlay emptied and
        // hidden. The null check lets this run even if Done was never tapped.
        super.onError(message);
        if (mAnimationView != null) {
            mAnimationView.cancelAnimation();
        }
        mProgressView.removeAllViews();
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onError(@StringRes int message) {
        // The resource is resolved to text so both overloads share the same teardown.
        onError(getString(message));
    }

    @OnClick(R.id.done)
    public void onDoneClicked() {
        UiUtil.hideKeyboard(this);
        // When offline, the dialog appears and the method returns before any progress overlay is
        // shown or the save starts.
        if (!NetworkUtil.isOnline()) {
            showNoInternetConnectionDialog();
            return;
        }
        mProgressView.setVisibility(View.VISIBLE);
        // A fresh view is built on each tap and centred in the progress overlay, looping until the
        // save result arrives.
        mAnimationView = new LottieAnimationView(this);
        mAnimationView.setAnimation("anim/loading.json");
        mAnimationView.loop(true);
        mAnimationListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        mAnimationView.addAnimatorListener(mAnimationListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAnimationView.setLayoutParams(layoutParams);
        mProgressView.addView(mAnimationView);
        mAnimationView.playAnimation();
        // The result comes back through onSaveSuccess or onError.
        mPresenter.saveSettings(mName.getText().toString());
    }

    private void showDoneAnimation() {
        // Expects onDoneClicked to have run, since it uses mAnimationView. The loading view is
        // removed and replaced by a done animation that plays once at 0.85 speed, and its end
        // finishes the activity.
        mAnimationView.removeAnimatorListener(mAnimationListener);
        mProgressView.removeAllViews();
        LottieAnimationView animationView = new LottieAnimationView(this);
        animationView.setAnimation("anim/done.json");
        animationView.loop(false);
        animationView.setSpeed(0.85f);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        animationView.setLayoutParams(layoutParams);
        mProgressView.addView(animationView);
        animationView.playAnimation();
    }

    @Override
    public void onSaveSuccess() {
        // Expects a prior Done tap, since mAnimationView is used here without a null check.
        mAnimationView.cancelAnimation();
        showDoneAnimation();
    }

    @Override
    protected void onDestroy() {
        // Detaching first stops presenter callbacks before the views are cleared.
        mPresenter.onDetach();
        if (mAnimationView != null) {
            mAnimationView.cancelAnimation();
            if (mAnimationListener != null) {
                mAnimationView.removeAnimatorListener(mAnimationListener);
            }
        }
        // unbind nulls the bound views and their click listeners, so it runs after every use of
        // them and just before super.onDestroy.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.log_out)
    public void onLogoutClicked() {
        Map<String, String> map = new HashMap<>();
        map.put("action", "Log out");
        THAAnalytics.trackAction("Settings", map);
        // On success the presenter is expected to call logoutDone.
        mPresenter.logout();
    }

    @Override
    public void logoutDone() {
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        // CLEAR_TASK with NEW_TASK drops the whole back stack, this activity included, so Back
        // cannot return to settings after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
