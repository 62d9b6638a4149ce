/*
 * Lists completed tasks in two cards, one for tasks with a due date and one for tasks without,
 * each with its own TaskListAdapter. Each adapter's Callback logs the action to analytics and
 * forwards the row position to the matching presenter method. The presenter is injected and
 * attached in onCreateView and asked for tasks on every resume or refreshList; it answers through
 * the CompletedView methods, which fill, hide or empty each card. On this screen a row's complete
 * action resets the task. onDestroyView detaches the presenter, clears both adapter callbacks and
 * the animation listener, then unbinds the views.
 */
package com.melverio.feature.tasks.view;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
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
import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.view.BaseFragment;
import com.melverio.feature.addTask.view.AddTaskActivity;
import com.melverio.feature.tasks.adapter.TaskListAdapter;
import com.melverio.feature.tasks.presenter.CompletedPresenterInterface;
import com.melverio.model.Task;
import com.melverio.utils.UserUtil;
import com.melverio.utils.exception.DependencyInjectionException;
import com.melverio.widget.SimpleDividerItemDecoration;

import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CompletedFragment extends BaseFragment implements CompletedView {

    private static final String TAG = CompletedFragment.class.getSimpleName();

    private Unbinder mUnbinder;

    /**
     * Each adapter is rebuilt by its own show method; the two error callbacks dereference them
     * directly, so the matching list must have been shown first.
     */
    private TaskListAdapter mAdapter;
    private TaskListAdapter mNoDueDateAdapter;
    private Animator.AnimatorListener mAnimationListener;
    private LottieAnimationView mAnimationView;

    @Inject
    CompletedPresenterInterface mPresenter;

    @BindView(R.id.header)
    RelativeLayout mHeader;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.no_due_date_list_card)
    CardView mNoDueDateCard;
    @BindView(R.id.no_due_date_list)
    RecyclerView mNoDueDateList;
    @BindView(R.id.list_card)
    CardView mTasksCard;
    @BindView(R.id.empty_state_text)
    TextView mEmptyStateMessage;
    @BindView(R.id.empty_state_container)
    RelativeLayout mEmptyStateContainer;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_completed, container, false);

        // Binding must come before the empty-state setup below, which adds the animation to a
        // bound container.
        mUnbinder = ButterKnife.bind(this, view);
        // Without the activity component mPresenter would stay null, so this fails at once with a
        // DependencyInjectionException.
        if (this.getActivityComponent() == null) {
            throw new DependencyInjectionException(TAG);
        }
        this.getActivityComponent().inject(this);
        // Attached here, before onResume makes the first request for tasks.
        mPresenter.onAttach(this);

        // Plays once per tap, because looping is off, centred in the empty-state container.
        mAnimationView = new LottieAnimationView(getActivity());
        mAnimationView.setAnimation("anim/whale.json");
        mAnimationView.loop(false);

        // The callbacks do nothing; the field keeps this instance so onDestroyView can remove it.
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
        THAAnalytics.trackScreen("Tasks - completed");

        // The dashboard colour is read again on each resume, so a change made elsewhere shows up.
        mHeader.setBackgroundColor(UserUtil.getDashboardColour());
        // The presenter pushes both lists back through showTasks, showNoDueDateTasks and the hide
        // and empty methods.
        mPresenter.getTasks();
    }

    @Override
    public void showTasks(RealmResults<Task> tasks) {
        // A new adapter is created on every call; the divider decoration is added only once.
        mAdapter = new TaskListAdapter(tasks, false, false, false);
        // Anonymous callbacks are used instead of the fragment itself because each list must reach
        // different presenter methods, and positions are relative to that list.
        mAdapter.setCallback(new TaskListAdapter.Callback() {
            @Override
            public void openTask(int position) {
                Map<String, String> properties = new HashMap<>();
                properties.put("action", "Edit task");
                THAAnalytics.trackAction("Tasks - completed", properties);
                mPresenter.openTask(position);
            }

            @Override
            public void deleteTask(int position) {
                Map<String, String> properties = new HashMap<>();
                properties.put("action", "Delete task");
                THAAnalytics.trackAction("Tasks - completed", properties);
                mPresenter.deleteTask(position);
            }

            @Override
            public void completeTask(int position) {
                Map<String, String> properties = new HashMap<>();
                properties.put("action", "Reset task");
                THAAnalytics.trackAction("Tasks - completed", properties);
                // The adapter's complete action is treated here as a reset and logged as "Reset
                // task".
                mPresenter.resetTask(position);
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Decorations survive adapter swaps, so the check keeps dividers from stacking on repeated
        // loads.
        if (mList.getItemDecorationCount() == 0)
            mList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mList.setAdapter(mAdapter);
        mEmptyStateContainer.setVisibility(View.GONE);
        mEmptyStateMessage.setVisibility(View.GONE);
        // The card is made visible again because hideTasksCard may have hidden it on an earlier
        // load.
        mTasksCard.setVisibility(View.VISIBLE);
        mList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDueDateTasks(RealmResults<Task> noDueDateTasks) {
        // The last flag is true only for this list.
        mNoDueDateAdapter = new TaskListAdapter(noDueDateTasks, false, false, true);
        mNoDueDateAdapter.setCallback(new TaskListAdapter.Callback() {
            @Override
            public void openTask(int position) {
                Map<String, String> properties = new HashMap<>();
                properties.put("action", "Edit task");
                THAAnalytics.trackAction("Tasks - completed", properties);
                // Positions here index the no-due-date results, so they go to the NoDueDate
                // presenter methods.
                mPresenter.openNoDueDateTask(position);
            }

            @Override
            public void deleteTask(int position) {
                Map<String, String> properties = new HashMap<>();
                properties.put("action", "Delete task");
                THAAnalytics.trackAction("Tasks - completed", properties);
                mPresenter.deleteNoDueDateTask(position);
            }

            @Override
            public void completeTask(int position) {
                Map<String, String> properties = new HashMap<>();
                properties.put("action", "Reset task");
                THAAnalytics.trackAction("Tasks - completed", properties);
                mPresenter.resetNoDueDateTask(position);
            }
        });
        mNoDueDateList.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (mNoDueDateList.getItemDecorationCount() == 0)
            mNoDueDateList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mNoDueDateList.setAdapter(mNoDueDateAdapter);
        // Also hides the shared empty state, so if showEmptyState runs and then this method runs,
        // the empty state ends up hidden.
        mEmptyStateContainer.setVisibility(View.GONE);
        mEmptyStateMessage.setVisibility(View.GONE);
        mNoDueDateCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTasksCard() {
        // Hides only the due-date card; the no-due-date card is controlled separately.
        mTasksCard.setVisibility(View.GONE);
    }

    @Override
    public void deleteResetTaskError(int position) {
        // Restores the row in the due-date list after a failed delete or reset.
        mAdapter.completeDeleteTaskError(position);
    }

    @Override
    public void deleteResetNoDueDateTaskError(int position) {
        // The same restore for the no-due-date list, keyed by a position in that list.
        mNoDueDateAdapter.completeDeleteTaskError(position);
    }

    @Override
    public void hideNoDueDateCard() {
        mNoDueDateCard.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        mEmptyStateContainer.setVisibility(View.VISIBLE);
        mEmptyStateMessage.setVisibility(View.VISIBLE);
        // Shows the tasks card while hiding its list, so the card stays visible even if
        // hideTasksCard ran earlier.
        mTasksCard.setVisibility(View.VISIBLE);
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
    public void editTask(Task task) {
        // putExtra accepts the task directly, so Task is Parcelable or Serializable;
        // AddTaskActivity reads it under EXTRA_TASK.
        Intent intent = new Intent(getActivity(), AddTaskActivity.class);
        intent.putExtra(AddTaskActivity.EXTRA_TASK, task);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Detaching first stops presenter callbacks before the views are unbound; both adapter
        // callbacks are cleared so the adapters no longer reach this fragment.
        mPresenter.onDetach();
        if (mAdapter != null) {
            mAdapter.setCallback(null);
        }
        if (mNoDueDateAdapter != null) {
            mNoDueDateAdapter.setCallback(null);
        }
        if (mAnimationView != null) {
            mAnimationView.cancelAnimation();
            if (mAnimationListener != null) {
                mAnimationView.removeAnimatorListener(mAnimationListener);
            }
        }
        // Unbinding nulls every bound view field, so no view method may run after this.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Public hook for outside callers; it reloads both lists the same way onResume does, without
     * the colour and analytics steps.
     */
    public void refreshList() {
        mPresenter.getTasks();
    }
}
