/*
 * Holds the settings screen's state for the task reminder (day count and time of day) and the
 * dashboard colour, fills it from the current user, updates it from the pickers, and writes it
 * back on save. getTaskNotifications loads the fields and pushes them to the view.
 * setNotification, disableNotification and setSelectedDashboardColour change them, and
 * saveSettings packs them into a SaveUserRequest. The reminder time is kept here as a Date but
 * stored remotely as minutes after midnight, so it is converted both ways. Async results are
 * observed on the injected scheduler, and each subscription goes into the shared
 * CompositeDisposable.
 */
package com.melverio.feature.settings.presenter;

import com.melverio.R;
import com.melverio.base.observer.FirebaseObserver;
import com.melverio.base.presenter.BasePresenter;
import com.melverio.data.DataManager;
import com.melverio.feature.settings.view.SettingsView;
import com.melverio.model.User;
import com.melverio.model.requestObject.SaveUserRequest;
import com.melverio.utils.UserUtil;
import com.melverio.utils.ui.DateTimeUtil;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class SettingsPresenter extends BasePresenter<SettingsView> implements SettingsPresenterInterface {

    /**
     * Only its hour and minute are read back in saveSettings; the date part is whatever day the
     * Calendar was created on.
     */
    private Date mTaskReminderTime;
    /**
     * Set by disableNotification or a stored day count below 1, cleared by setNotification. While
     * it is set, the reminder screen opens in disabled mode and saveSettings stores -1 days.
     */
    private boolean mDisabledReminder;
    private String mDashboardColour;
    /**
     * Defaults to one day before anything loads, the same as the fallback for a user with no
     * settings.
     */
    private int mNumDays = 1;
    private User mUser;

    @Inject
    protected SettingsPresenter(DataManager dataManager, CompositeDisposable compositeDisposable, Scheduler scheduler) {
        super(dataManager, compositeDisposable, scheduler);
        // The default reminder time is 17:00 today, so the picker and saveSettings have a value
        // before getTaskNotifications returns.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 17);
        cal.set(Calendar.MINUTE, 0);
        mTaskReminderTime = cal.getTime();
    }

    @Override
    public void getTaskNotifications() {
        mCompositeDisposable.add(mDataManager
            .getCurrentUser()
            .observeOn(mScheduler)
            .subscribeWith(new FirebaseObserver<User>(this) {
                @Override
                public void onFirebaseSuccess(User user) {
                    mUser = user;
                    mDashboardColour = user.getDashboard_color();
                    Calendar calendar = Calendar.getInstance();
                    if (user.getSettings() != null) {
                        // The stored value is minutes after midnight; for example 1050 gives hour
                        // 17 and minute 1050 % 60 = 30.
                        int hour = user.getSettings().getTasks_reminder_minutes() / 60;
                        int minute = user.getSettings().getTasks_reminder_minutes() % 60;
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        mTaskReminderTime = calendar.getTime();
                        mNumDays = user.getSettings().getTasks_reminder_days();
                    } else {
                        // A user without a settings object gets the same 17:00, one-day defaults
                        // as the constructor.
                        calendar.set(Calendar.HOUR_OF_DAY, 17);
                        calendar.set(Calendar.MINUTE, 0);
                        mTaskReminderTime = calendar.getTime();
                        mNumDays = 1;
                    }

                    if (mNumDays < 1) {
                        disableNotification();
                        return;
                    }
                    String time = DateTimeUtil.getTimeString(mTaskReminderTime);
                    getView().setTaskNotification(mNumDays, time);
                }

                @Override
                public void onFirebaseError(Throwable error) {
                    getView().onError(error.getMessage());
                }
            }));
    }

    @Override
    public void setSelectedDashboardColour(String dashboardColour) {
        mDashboardColour = dashboardColour;
    }

    @Override
    public void onTaskNotificationsClicked() {
        if (mDisabledReminder) {
            // When the reminder is disabled, -1 days and no time are passed instead of the current
            // values.
            getView().showSetReminder(-1, null);
        } else {
            getView().showSetReminder(mNumDays, mTaskReminderTime);
        }
    }

    @Override
    public void disableNotification() {
        mDisabledReminder = true;
        getView().setTaskNotificationDisabled();
    }

    @Override
    public void setNotification(int numDays, String time) {
        mNumDays = numDays;
        mDisabledReminder = false;
        // The time arrives as formatted text, so DateTimeUtil.getTime parses it back into a Date
        // for later use in saveSettings.
        mTaskReminderTime = DateTimeUtil.getTime(time);
        getView().setTaskNotification(numDays, time);
    }

    @Override
    public void saveSettings(String displayName) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mTaskReminderTime);
        // This is the inverse of the conversion in getTaskNotifications; 17:30 gives 17 * 60 + 30
        // = 1050 minutes.
        int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        SaveUserRequest saveUserRequest = new SaveUserRequest(displayName, mDashboardColour,
                mDisabledReminder ? -1 : mNumDays, minutes);
        mCompositeDisposable.add(mDataManager
            .saveSettings(saveUserRequest)
            .observeOn(mScheduler)
            .subscribeWith(new FirebaseObserver<Void>(this) {
                // The success and completion callbacks both run the same handler, so the local
                // update and the view callback happen whichever one the observer delivers.
                @Override
                public void onFirebaseSuccess(Void result) {
                    onSaveSuccess(displayName);
                }

                @Override
                protected void onCompleted() {
                    onSaveSuccess(displayName);
                }

                @Override
                public void onFirebaseError(Throwable error) {
                    // The view shows a generic message resource here, not the error's own text as
                    // in getTaskNotifications.
                    getView().onError(R.string.generic_error_message);
                }
            }));
    }

    /**
     * Copies the saved name and the current colour into UserUtil, then tells the view the save
     * finished.
     */
    private void onSaveSuccess(String displayName) {
        UserUtil.setName(displayName);
        UserUtil.setDashboardColour(mDashboardColour);
        getView().onSaveSuccess();
    }

    @Override
    public void logout() {
        // The view is told logout is done as soon as the DataManager call returns.
        mDataManager.logout();
        getView().logoutDone();
    }
}
