/*
 * Displays two task lists, each in its own card, plus an empty state with a whale animation, all
 * driven by an injected presenter through the CurrentView methods. Row callbacks from each
 * TaskListAdapter log an analytics action and pass the row position to the presenter method for
 * that list, so positions must match the RealmResults the presenter handed over. Binding,
 * injection and presenter attachment happen in onCreateView. Each resume recolours the header and
 * reloads tasks, and onDestroyView detaches the presenter and unbinds the views.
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
import com.melverio.feature.tasks.presenter.CurrentPresenterInterface;
import com.melverio.model.Task;
import com.melverio.utils.UserUtil;
import com.melverio.utils.exception.DependencyInjectionException;
import com.melverio.widget.SimpleDividerItemDecoration;

import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CurrentFragment extends BaseFragment implements CurrentView {
    /**
     * Passed to DependencyInjectionException to name this fragment when no activity component is
     * available.
     */
    private static final String TAG = "CurrentFragment";

    @Inject
    CurrentPresenterInterface mPresenter;

    @BindView(R.id.header)
    RelativeLayout mHeader;
    @BindView(R.id.list_card)
    CardView mTasksCard;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.no_due_date_list_card)
    CardView mNoDueDateCard;
    @BindView(R.id.no_due_date_list)
    RecyclerView mNoDueDateList;
    @BindView(R.id.empty_state_container)
    RelativeLayout mEmptyStateContainer;
    @BindView(R.id.empty_state_text)
    TextView mEmptyStateMessage;

    /**
     * Returned by ButterKnife.bind; onDestroyView uses it to set the bound view fields back to
     * null.
     */
    private Unbinder mUnbinder;
    private TaskListAdapter mAdapter;
    private TaskListAdapter mNoDueDateAdapter;
    private LottieAnimationView mAnimationView;
    private Animator.AnimatorListener mAnimationListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current, container, false);
        // Binding comes first so the view fields exist before the presenter is attached and can
        // call back.
        mUnbinder = ButterKnife.bind(this, view);
        if (getActivityComponent() == null) throw new DependencyInjectionException(TAG);
        getActivityComponent().inject(this);
        mPresenter.onAttach(this);

        // Make the whale!
        mAnimationView = new LottieAnimationView(getActivity());
        // The animation plays once per tap instead of looping, and it is started only from
        // onEmptyStateTapped.
        mAnimationView.setAnimation("anim/whale.json");
        mAnimationView.loop(false);
        // Every method is empty; the listener is kept so onDestroyView can remove this exact
        // instance.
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
        // Sized to its content and centred inside the empty-state container, which is where it is
        // added.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAnimationView.setLayoutParams(params);
        mEmptyStateContainer.addView(mAnimationView);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header picks up a changed dashboard colour and the lists
        // are reloaded when the user comes back from the edit screen.
        THAAnalytics.trackScreen("Tasks - current");
        mHeader.setBackgroundColor(UserUtil.getDashboardColour());
        mPresenter.getTasks();
    }

    /**
     * Lets callers reload tasks through the presenter without waiting for a resume.
     */
    public void refreshList() {
        mPresenter.getTasks();
    }

    @Override
    public void showTasks(RealmResults<Task> tasks) {
        // A fresh adapter wraps the given results on each call; it differs from the no-due-date
        // adapter only in its last constructor flag.
        mAdapter = new TaskListAdapter(tasks, false, false, false);
        // Each callback records an analytics action under this screen's name, then passes the
        // adapter position straight to the presenter method for this list.
        mAdapter.setCallback(new TaskListAdapter.Callback() {
            @Override
            public void openTask(int position) {
                Map<String, String> analyticsData = new HashMap<>();
                analyticsData.put("action", "Edit task");
                THAAnalytics.trackAction("Tasks - current", analyticsData);
                mPresenter.openTask(position);
            }

            @Override
            public void deleteTask(int position) {
                Map<String, String> analyticsData = new HashMap<>();
                analyticsData.put("action", "Delete task");
                THAAnalytics.trackAction("Tasks - current", analyticsData);
                mPresenter.deleteTask(position);
            }

            @Override
            public void completeTask(int position) {
                Map<String, String> analyticsData = new HashMap<>();
                analyticsData.put("action", "Complete task");
                THAAnalytics.trackAction("Tasks - current", analyticsData);
                mPresenter.completeTask(position);
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // addItemDecoration stacks decorations, and this runs on every showTasks, so the divider
        // is added only once.
        if (mList.getItemDecorationCount() == 0)
            mList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mList.setAdapter(mAdapter);
        // Showing tasks hides the empty state and turns both the card and the list back on,
        // undoing showEmptyState, which hides the list but leaves the card visible.
        mEmptyStateContainer.setVisibility(View.GONE);
        mEmptyStateMessage.setVisibility(View.GONE);
        mTasksCard.setVisibility(View.VISIBLE);
        mList.setVisibility(View.VISIBLE);
    }

    /**
     * Depends on showTasks having run first, because mAdapter stays null until then; the adapter
     * handles the error for that position.
     */
    @Override
    public void completeDeleteTaskError(int position) {
        mAdapter.completeDeleteTaskError(position);
    }

    @Override
    public void completeDeleteNoDueDateTaskError(int position) {
        mNoDueDateAdapter.completeDeleteTaskError(position);
    }

    /**
     * Mirrors showTasks for the second list, but its callbacks reach the presenter's NoDueDate
     * methods and it leaves mList and mTasksCard untouched.
     */
    @Override
    public void showNoDueDateTasks(RealmResults<Task> tasks) {
        mNoDueDateAdapter = new TaskListAdapter(tasks, false, false, true);
        mNoDueDateAdapter.setCallback(new TaskListAdapter.Callback() {
            @Override
            public void openTask(int position) {
                Map<String, String> analyticsData = new HashMap<>();
                analyticsData.put("action", "Edit task");
                THAAnalytics.trackAction("Tasks - current", analyticsData);
                mPresenter.openNoDueDateTask(position);
            }

            @Override
            public void deleteTask(int position) {
                Map<String, String> analyticsData = new HashMap<>();
                analyticsData.put("action", "Delete task");
                THAAnalytics.trackAction("Tasks - current", analyticsData);
                mPresenter.deleteNoDueDateTask(position);
            }

            @Override
            public void completeTask(int position) {
                Map<String, String> analyticsData = new HashMap<>();
                analyticsData.put("action", "Complete task");
                THAAnalytics.trackAction("Tasks - current", analyticsData);
                mPresenter.completeNoDueDateTask(position);
            }
        });
        mNoDueDateList.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (mNoDueDateList.getItemDecorationCount() == 0)
            mNoDueDateList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mNoDueDateList.setAdapter(mNoDueDateAdapter);
        mEmptyStateContainer.setVisibility(View.GONE);
        mEmptyStateMessage.setVisibility(View.GONE);
        mNoDueDateCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTasksCard() {
        mTasksCard.setVisibility(View.GONE);
    }

    @Override
    public void hideNoDueDateCard() {
        mNoDueDateCard.setVisibility(View.GONE);
    }

    /**
     * Shows the empty-state container and message, keeps the tasks card visible with only its list
     * hidden, and leaves the no-due-date card as it was.
     */
    @Override
    public void showEmptyState() {
        mEmptyStateContainer.setVisibility(View.VISIBLE);
        mEmptyStateMessage.setVisibility(View.VISIBLE);
        mTasksCard.setVisibility(View.VISIBLE);
        mList.setVisibility(View.GONE);
    }

    /**
     * Runs on each tap of the empty-state container through the debounced listener that the view
     * binding sets, and starts the one-shot whale animation.
     */
    @OnClick(R.id.empty_state_container)
    public void onEmptyStateTapped() {
        if (mAnimationView != null) mAnimationView.playAnimation();
    }

    @Override
    public void editTask(Task task) {
        // Passes the selected task to AddTaskActivity as an extra, so that screen receives the
        // task to edit.
        Intent intent = new Intent(getActivity(), AddTaskActivity.class);
        intent.putExtra(AddTaskActivity.EXTRA_TASK, task);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Detaching first means no presenter callback can reach views that are about to be
        // cleared; the adapters then drop their callbacks so rows stop calling into this fragment.
        mPresenter.onDetach();
        if (mAdapter != null) mAdapter.setCallback(null);
        if (mNoDueDateAdapter != null) mNoDueDateAdapter.setCallback(null);
        if (mAnimationView != null) {
            // Stopping the animation and removing the listener keep the animation view from
            // running or calling back after the view is gone.
            mAnimationView.cancelAnimation();
            if (mAnimationListener != null) mAnimationView.removeAnimatorListener(mAnimationListener);
        }
        // Unbinding sets every bound view field to null, so no code may touch those fields after
        // this point.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
