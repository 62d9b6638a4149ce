/*
 * Shows a month calendar and the task list for the selected day, leaving data loading and task
 * actions to the injected presenter and rendering what it pushes back through the CalendarView
 * methods. On resume, on month change and on refreshList it asks for the month's tasks;
 * showTasksEvents then redraws the day markers and requests the selected day's tasks, which arrive
 * in showTasks or showEmptyState. Row taps come back through the adapter Callback, are logged to
 * analytics and are forwarded to the presenter by position. What onCreateView sets up (bindings,
 * presenter attachment, animation listener) is torn down in onDestroyView.
 */
package com.melverio.feature.tasks.view;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.view.BaseFragment;
import com.melverio.feature.addTask.view.AddTaskActivity;
import com.melverio.feature.tasks.adapter.TaskListAdapter;
import com.melverio.feature.tasks.presenter.CalendarPresenterInterface;
import com.melverio.model.Task;
import com.melverio.utils.UserUtil;
import com.melverio.utils.exception.DependencyInjectionException;
import com.melverio.widget.EventDecorator;
import com.melverio.widget.SimpleDividerItemDecoration;

import io.realm.RealmResults;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CalendarFragment extends BaseFragment implements CalendarView, OnDateSelectedListener, TaskListAdapter.Callback, OnMonthChangedListener{

    private static final String TAG = CalendarFragment.class.getSimpleName();

    private Unbinder mUnbinder;
    /**
     * Set only by showTasks; completeDeleteTaskError dereferences it directly, so that error path
     * needs showTasks to have run first.
     */
    private TaskListAdapter mAdapter;
    private Animator.AnimatorListener mAnimationListener;
    private LottieAnimationView mAnimationView;

    @Inject
    CalendarPresenterInterface mPresenter;

    @BindView(R.id.header)
    RelativeLayout mHeader;
    @BindView(R.id.calendar)
    MaterialCalendarView mCalendarView;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.empty_state_text)
    TextView mEmptyStateMessage;
    @BindView(R.id.empty_state_container)
    RelativeLayout mEmptyStateContainer;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        // Binding has to come before the calendar and empty-state setup below, which use the bound
        // fields.
        mUnbinder = ButterKnife.bind(this, view);
        // Without the activity component mPresenter would stay null, so this fails at once with a
        // DependencyInjectionException instead of failing later.
        if (this.getActivityComponent() == null) {
            throw new DependencyInjectionException(TAG);
        }
        this.getActivityComponent().inject(CalendarFragment.this);
        // The presenter is attached here, before onResume makes the first request for tasks.
        mPresenter.onAttach(CalendarFragment.this);

        mCalendarView.setOnDateChangedListener(this);
        // Seeds a selection of today so that getSelectedDate() has a value when showTasksEvents
        // and onDateSelected read it.
        mCalendarView.setSelectedDate(new Date());
        mCalendarView.setOnMonthChangedListener(this);

        mAnimationView = new LottieAnimationView(getActivity());
        // The animation plays once per tap, because looping is off, and the view is added to the
        // empty-state container, centred.
        mAnimationView.setAnimation("anim/whale.json");
        mAnimationView.loop(false);

        // All callbacks are empty; the instance is kept in a field so that onDestroyView can
        // remove this same listener.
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

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAnimationView.setLayoutParams(params);

        mEmptyStateContainer.addView(mAnimationView);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        THAAnalytics.trackScreen("Tasks - calendar");

        // The dashboard colour is read again on each resume, so a colour changed elsewhere shows
        // up when the user returns.
        mHeader.setBackgroundColor(UserUtil.getDashboardColour());
        mCalendarView.setSelectionColor(UserUtil.getDashboardColour());
        // Asks for the month currently shown, not for the selected day; the day list follows later
        // from showTasksEvents.
        mPresenter.getTasksInMonth(mCalendarView.getCurrentDate().getDate());
    }

    @Override
    public void showTasks(RealmResults<Task> tasks) {
        // A new adapter is created on every call; the divider decoration is added only once.
        mAdapter = new TaskListAdapter(tasks, true, true, false);
        mAdapter.setCallback(CalendarFragment.this);
        // A new layout manager is set on each call, together with the new adapter.
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // RecyclerView keeps its decorations when the adapter is swapped, so adding one on each
        // call would stack dividers.
        if (mList.getItemDecorationCount() == 0)
            mList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mList.setAdapter(mAdapter);
        // Hides the empty state that showEmptyState may have shown earlier.
        mEmptyStateContainer.setVisibility(View.GONE);
        mEmptyStateMessage.setVisibility(View.GONE);
        mList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        mEmptyStateContainer.setVisibility(View.VISIBLE);
        mEmptyStateMessage.setVisibility(View.VISIBLE);
        // Only the list is hidden; the old adapter stays attached to it.
        mList.setVisibility(View.GONE);
    }

    @OnClick(R.id.empty_state_container)
    public void onEmptyStateTapped() {
        // The null check guards taps that arrive before the view has been created.
        if (mAnimationView != null) {
            mAnimationView.playAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first so that it no longer calls into views that are about to
        // be unbound; the adapter callback is cleared so the adapter stops referring to this
        // fragment.
        mPresenter.onDetach();
        if (mAdapter != null) {
            mAdapter.setCallback(null);
        }
        if (mAnimationView != null) {
            mAnimationView.cancelAnimation();
            if (mAnimationListener != null) {
                mAnimationView.removeAnimatorListener(mAnimationListener);
            }
        }
        // Unbinding nulls every bound view field, so no view method may be called after this
        // point.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Ignores the date argument and reads the selection back from the widget; it runs whether
        // selected is true or false.
        mPresenter.getTasks(mCalendarView.getSelectedDate().getDate());
    }

    @Override
    public void completeDeleteTaskError(int position) {
        // The adapter restores the row at this position after the presenter reports a failed
        // complete or delete.
        mAdapter.completeDeleteTaskError(position);
    }

    @Override
    public void openTask(int position) {
        // Each open or delete logs the screen name with an action property before delegating to
        // the presenter.
        Map<String, String> properties = new HashMap<>();
        properties.put("action", "Edit task");
        THAAnalytics.trackAction("Tasks - calendar", properties);
        mPresenter.openTask(position);
    }

    @Override
    public void deleteTask(int position) {
        Map<String, String> properties = new HashMap<>();
        properties.put("action", "Delete task");
        THAAnalytics.trackAction("Tasks - calendar", properties);
        mPresenter.deleteTask(position);
    }

    @Override
    public void completeTask(int position) {
        // Unlike open and delete, completing a task is not logged to analytics.
        mPresenter.completeTask(position);
    }

    @Override
    public void editTask(Task task) {
        // putExtra accepts the task directly, so Task is Parcelable or Serializable;
        // AddTaskActivity reads it back under EXTRA_TASK.
        Intent intent = new Intent(getActivity(), AddTaskActivity.class);
        intent.putExtra(AddTaskActivity.EXTRA_TASK, task);
        startActivity(intent);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Uses the new month's date from the event, whereas onResume and refreshList read
        // getCurrentDate().
        mPresenter.getTasksInMonth(date.getDate());
    }

    @Override
    public void showTasksEvents(List<CalendarDay> days) {
        // All existing decorators are removed first, so marks from an earlier month do not build
        // up.
        mCalendarView.removeDecorators();
        mCalendarView.addDecorator(new EventDecorator(days));
        // Chains the day load after the month markers, so one month request refreshes both markers
        // and list.
        mPresenter.getTasks(mCalendarView.getSelectedDate().getDate());
    }

    /**
     * Public hook for callers outside the fragment; it takes the same path as onResume, without
     * the colour and analytics steps.
     */
    public void refreshList() {
        mPresenter.getTasksInMonth(mCalendarView.getCurrentDate().getDate());
    }
}
