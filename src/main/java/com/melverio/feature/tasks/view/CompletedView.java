/*
 * Callbacks that a presenter uses to drive the completed-tasks screen: show either list or the
 * empty state, hide a card, open a task, and report reset or delete errors by position.
 */
package com.melverio.feature.tasks.view;

import com.melverio.base.view.BaseView;
import com.melverio.model.Task;

import io.realm.RealmResults;

public interface CompletedView extends BaseView {
    void showTasks(RealmResults<Task> tasks);

    void showNoDueDateTasks(RealmResults<Task> tasks);

    void showEmptyState();

    void hideTasksCard();

    void hideNoDueDateCard();

    void editTask(Task task);

    void deleteResetTaskError(int position);

    void deleteResetNoDueDateTaskError(int position);
}
