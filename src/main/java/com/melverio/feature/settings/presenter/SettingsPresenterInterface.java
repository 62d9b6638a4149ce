/*
 * Sets the contract between the settings view and its presenter: loading and editing the reminder
 * and dashboard colour, saving them with a display name, and logging out.
 */
package com.melverio.feature.settings.presenter;

import com.melverio.base.presenter.BasePresenterInterface;
import com.melverio.feature.settings.view.SettingsView;

public interface SettingsPresenterInterface extends BasePresenterInterface<SettingsView> {
    void getTaskNotifications();

    void setSelectedDashboardColour(String dashboardColour);

    void onTaskNotificationsClicked();

    void disableNotification();

    void setNotification(int numDays, String time);

    void saveSettings(String displayName);

    void logout();
}
