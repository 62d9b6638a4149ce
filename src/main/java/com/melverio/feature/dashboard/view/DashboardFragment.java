/*
 * Runs the dashboard screen, which shows a greeting, a list of upcoming tasks or an empty state
 * with a tappable animation, a banner ad and, when due, a rate-app dialog. onCreateView binds the
 * views, injects the presenter and attaches this view to it, then builds the animation and starts
 * the ad load. onResume and onHiddenChanged(false) each recolour the header and ask the presenter
 * for upcoming tasks. The DashboardView methods then switch between the list and the empty state,
 * and the adapter's callbacks pass task completion back to the presenter. onDestroyView undoes the
 * setup: it detaches the presenter, cancels the animation, drops the adapter, dismisses the dialog
 * and finally unbinds the views.
 */
package com.melverio.feature.dashboard.view;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.view.BaseFragment;
import com.melverio.feature.dashboard.adapter.DashboardUpcomingTasksAdapter;
import com.melverio.feature.dashboard.presenter.DashboardPresenterInterface;
import com.melverio.model.Task;
import com.melverio.utils.RateAppUtil;
import com.melverio.utils.UserUtil;
import com.melverio.utils.exception.DependencyInjectionException;
import com.melverio.widget.SimpleDividerItemDecoration;

import io.realm.RealmResults;

import javax.inject.Inject;

public class DashboardFragment extends BaseFragment implements DashboardView, DashboardUpcomingTasksAdapter.Callback
{
    /**
     * Also used as the message of the DependencyInjectionException thrown when no activity
     * component is available.
     */
    public static final String TAG = DashboardFragment.class.getSimpleName();

    /**
     * Set by getActivityComponent().inject(this) in onCreateView, so it is null before that call.
     */
    @Inject
    DashboardPresenterInterface mPresenter;

    @BindView(R.id.hello_message)
    TextView mHelloMessage;
    @BindView(R.id.upcoming_tasks)
    TextView mUpcomingTasks;

    @BindView(R.id.dashboard_card_recycler_view)
    RecyclerView mTasksRecyclerView;

    @BindView(R.id.empty_state_container)
    RelativeLayout mEmptyStateContainer;
    @BindView(R.id.upcoming_tasks_none)
    TextView mEmptyStateMessage;

    @BindView(R.id.dashboard_header)
    RelativeLayout mHeader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Binding has to come first because the steps below use mEmptyStateContainer and mAdView;
        // the returned Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);

        // With no activity component the presenter could not be injected, so creating the view
        // fails with an exception rather than running with a null presenter.
        if (getActivityComponent() != null)
        {
            getActivityComponent().inject(this);
        }
        else
        {
            throw new DependencyInjectionException(TAG);
        }
        // Attached only after injection so that mPresenter is set; onDestroyView calls onDetach to
        // undo it.
        mPresenter.onAttach(this);

        // Create the animation view
        mAnimationView = new LottieAnimationView(getActivity());
        // The animation loads from the assets path, and loop(false) makes each tap on the empty
        // state play it through once.
        mAnimationView.setAnimation("anim/whale.json");
        mAnimationView.loop(false);

        // The listener is kept in a field so that onDestroyView can remove this same instance.
        mAnimationListener = new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {

            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        };
        mAnimationView.addAnimatorListener(mAnimationListener);

        // Add animationView to empty state container
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centres the animation inside the empty-state container.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAnimationView.setLayoutParams(layoutParams);
        // Because the animation is a child of the container, it appears and disappears with the
        // container's visibility.
        mEmptyStateContainer.addView(mAnimationView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Show rate app dialog
        if(RateAppUtil.shouldShowDialog())
        {
            // The dialog is kept in a field so that onDestroyView can dismiss it if it is still
            // showing.
            mRateAppDialog = RateAppUtil.createRateAppDialog(getActivity());
            mRateAppDialog.show();
        }

        return view;
    }

    @Override
    public void showTasks(RealmResults<Task> tasks)
    {
        // A new adapter is set on each call; the divider decoration is added only once.
        mAdapter = new DashboardUpcomingTasksAdapter(tasks, false, false);
        mAdapter.setCallback(this);
        mTasksRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without this check every refresh, for example on each onResume, would stack one more
        // divider decoration on the list.
        if (mTasksRecyclerView.getItemDecorationCount() == 0)
            mTasksRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mTasksRecyclerView.setAdapter(mAdapter);

        // This is the inverse of showUpcomingTasksEmptyState: the container and the message are
        // hidden and the list is shown.
        mEmptyStateContainer.setVisibility(View.GONE);
        mEmptyStateMessage.setVisibility(View.GONE);
        mTasksRecyclerView.setVisibility(View.VISIBLE);;
    }

    @Override
    public void showUpcomingTasksEmptyState()
    {
        mEmptyStateContainer.setVisibility(View.VISIBLE);
        mEmptyStateMessage.setVisibility(View.VISIBLE);
        mTasksRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Depends on mAdapter having been set by an earlier showTasks call.
     */
    @Override
    public void completeTaskError()
    {
        mAdapter.completeTaskError();
    }

    /**
     * Replays the animation on each tap of the empty state, since loop(false) stops it after one
     * pass.
     */
    @OnClick(R.id.empty_state_container)
    public void onEmptyStateTapped()
    {
        if(mAnimationView != null)
        {
            mAnimationView.playAnimation();
        }
    }

    /**
     * The same three steps run in onHiddenChanged, because a fragment shown again through a
     * hide/show transaction gets no new onResume.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        THAAnalytics.trackScreen("Dashboard");
        updateDashboardColour();
        mPresenter.getDashboardUpcomingTasks();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            THAAnalytics.trackScreen("Dashboard");
            updateDashboardColour();
            mPresenter.getDashboardUpcomingTasks();
        }
    }

    /**
     * Reads the name and the colour from UserUtil on every call, so values changed while the
     * screen was away appear when it comes back; the adapter is told to rebind its rows as well.
     */
    private void updateDashboardColour()
    {
        mHelloMessage.setText(getString(R.string.dashboard_hello, UserUtil.getName()));
        mHeader.setBackgroundColor(UserUtil.getDashboardColour());

        mHelloMessage.setTextColor(UserUtil.getDashboardColour());

        if(mAdapter != null)
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The presenter is detached before the views are unbound, and the bindings are released before
     * super.onDestroyView().
     */
    @Override
    public void onDestroyView()
    {
        mPresenter.onDetach();

        if(mAnimationView != null)
        {
            // Playback is stopped before the listener is removed.
            mAnimationView.cancelAnimation();
            if (mAnimationListener != null)
            {
                mAnimationView.removeAnimatorListener(mAnimationListener);
            }
        }

        if(mAdapter != null)
        {
            // Clearing the callback stops the adapter from keeping a reference to this fragment.
            mAdapter.setCallback(null);
            mAdapter = null;
        }

        if(mRateAppDialog != null)
        {
            mRateAppDialog.dismiss();
            mRateAppDialog = null;
        }

        // Sets the bound view fields to null; a second unbind on the same Unbinder throws
        // IllegalStateException.
        mUnbinder.unbind();

        super.onDestroyView();
    }

    /**
     * Adapter callback that passes the row position unchanged to the presenter.
     */
    @Override
    public void completeTask(int position)
    {
        mPresenter.completeTask(position);
    }

    /**
     * Adapter callback; shows the no-internet dialog provided by BaseFragment.
     */
    @Override
    public void onNoInternetToCompleteTask()
    {
        showNoInternetConnectionDialog();
    }

    @Override
    public void refreshList()
    {
        // Does nothing before the first showTasks call and after onDestroyView, when mAdapter is
        // null.
        if(mAdapter != null)
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAsUpcomingTasksThisWeek(boolean thisWeek)
    {
        // true selects the "this week" heading and false selects the plain upcoming-tasks heading.
        if(thisWeek)
        {
            mUpcomingTasks.setText(R.string.upcoming_tasks_this_week);
        }
        else
        {
            mUpcomingTasks.setText(R.string.upcoming_tasks);
        }
    }

    /**
     * Null until the first showTasks call, and set back to null in onDestroyView.
     */
    private DashboardUpcomingTasksAdapter mAdapter;

    /**
     * Created in code in onCreateView, not bound by ButterKnife, so unbind does not clear it.
     */
    private LottieAnimationView mAnimationView;
    private Animator.AnimatorListener mAnimationListener;

    /**
     * Bound by ButterKnife like the fields at the top, even though it is declared down here.
     */
    @BindView(R.id.ad_view)
    AdView mAdView;

    private AlertDialog mRateAppDialog;

    private Unbinder mUnbinder;
}
