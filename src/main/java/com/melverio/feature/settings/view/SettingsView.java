/*
 * Screen callbacks the settings presenter uses: save and logout results, reminder text and opening
 * the reminder editor.
 */
package com.melverio.feature.settings.view;

import com.melverio.base.view.BaseView;

import java.util.Date;

public interface SettingsView extends BaseView {
    void onSaveSuccess();

    void logoutDone();

    void setTaskNotification(int numDays, String time);

    void setTaskNotificationDisabled();

    void showSetReminder(int numDays, Date reminderTime);
}
