/*
 * Operations that DashboardFragment implements so the dashboard's list, empty state and header
 * label can be driven from outside the view.
 */
package com.melverio.feature.dashboard.view;

import com.melverio.base.view.BaseView;
import com.melverio.model.Task;

import io.realm.RealmResults;

public interface DashboardView extends BaseView
{
    void showTasks(RealmResults<Task> tasks);
    void showUpcomingTasksEmptyState();
    void completeTaskError();
    void refreshList();
    void showAsUpcomingTasksThisWeek(boolean thisWeek);
}
