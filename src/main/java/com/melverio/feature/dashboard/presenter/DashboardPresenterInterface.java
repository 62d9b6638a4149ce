/*
 * Contract for the dashboard presenter: load the upcoming tasks for the view, and complete the
 * task at a list position.
 */
package com.melverio.feature.dashboard.presenter;

import com.melverio.base.presenter.BasePresenterInterface;
import com.melverio.feature.dashboard.view.DashboardView;

public interface DashboardPresenterInterface extends BasePresenterInterface<DashboardView> {

    void getDashboardUpcomingTasks();

    void completeTask(int layoutPosition);

}
