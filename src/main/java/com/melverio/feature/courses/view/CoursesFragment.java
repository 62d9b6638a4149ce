/*
 * Courses screen: shows the presenter's course list in a RecyclerView, an empty-state panel with a
 * tappable Lottie animation, and controls that open AddCourseActivity to add a course or edit one.
 * onCreateView binds the views, injects the presenter and attaches this fragment to it, while
 * onDestroyView detaches and unbinds again. Each resume, or each time the fragment is shown again,
 * re-tints the header and asks the presenter to reload. The presenter answers through
 * populateCourses, editCourse or refreshList, and adapter clicks come back through courseClicked
 * to the presenter, which resolves the position to a course.
 */
package com.melverio.feature.courses.view;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.melverio.feature.addCourse.view.AddCourseActivity;
import com.melverio.feature.courses.adapter.CoursesAdapter;
import com.melverio.feature.courses.presenter.CoursesPresenterInterface;
import com.melverio.model.Course;
import com.melverio.utils.UserUtil;
import com.melverio.utils.exception.DependencyInjectionException;
import com.melverio.utils.ui.ColourUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CoursesFragment extends BaseFragment implements CoursesView, CoursesAdapter.Callback {

    /**
     * Also used as the message of the exception thrown when no component is available.
     */
    public static final String TAG = "CoursesFragment";
    @Inject
    CoursesPresenterInterface mPresenter;

    @BindView(R.id.root)
    RelativeLayout mRoot;

    @BindView(R.id.header)
    RelativeLayout mHeader;

    @BindView(R.id.courses_card)
    CardView mCardView;

    @BindView(R.id.courses_recycler_view)
    RecyclerView mList;

    @BindView(R.id.add_course)
    ImageView mAddCoursePlus;

    @BindView(R.id.empty_state_container)
    RelativeLayout mEmptyStateContainer;

    @BindView(R.id.upcoming_tasks_none)
    TextView mEmptyStateMessage;

    private CoursesAdapter mAdapter;
    private LottieAnimationView mAnimationView;
    private Animator.AnimatorListener mAnimationListener;

    private Unbinder mUnbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The theme is applied before inflating so the layout picks up the current theme colours.
        getActivity().setTheme(ColourUtils.getTheme());
        View view = inflater.inflate(R.layout.fragment_courses, container, false);

        // Binding comes before the animation setup below, which adds a view to the bound
        // empty-state container. The Unbinder is kept for onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);

        // Without a component the presenter field stays unset, so this fails at once instead of at
        // the onAttach call below.
        if (getActivityComponent() == null) {
            throw new DependencyInjectionException(TAG);

        }

        getActivityComponent().inject(this);
        // Attached here, but loading only starts in onResume or onHiddenChanged.
        mPresenter.onAttach(this);

        // The animation view is built in code, centred in the empty-state container and set not to
        // loop, so each tap plays it once.
        mAnimationView = new LottieAnimationView(getActivity());
        mAnimationView.setAnimation("anim/whale.json");
        mAnimationView.loop(false);

        // Held in a field so onDestroyView can remove this same listener instance from the
        // animation view.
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

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mAnimationView.setLayoutParams(layoutParams);
        mEmptyStateContainer.addView(mAnimationView);

        return view;
    }

    @OnClick(R.id.empty_state_container)
    public void onEmptyStateTapped() {
        // Guards against a tap arriving without the animation view having been created.
        if (mAnimationView != null) {
            mAnimationView.playAnimation();
        }
    }

    /**
     * Shows the empty state only for an empty list, and replaces the adapter with a new one on
     * every call, so repeated loads rebuild the list.
     */
    @Override
    public void populateCourses(List<Course> courses) {

        // One value drives both views so the container and its message always agree; the list
        // itself stays visible either way.
        int emptyState = courses.isEmpty() ? View.VISIBLE : View.GONE;
        mEmptyStateContainer.setVisibility(emptyState);
        mEmptyStateMessage.setVisibility(emptyState);
        mList.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are set on every call, so nothing from the previous
        // adapter is reused.
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new CoursesAdapter(courses, this);
        mList.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        // Detaches first, reversing the attach made in onCreateView, before the views are released
        // below.
        mPresenter.onDetach();

        if (mAnimationView != null) {
            // Stops any playback before its listener is removed.
            mAnimationView.cancelAnimation();

            if (mAnimationListener != null) {
                mAnimationView.removeAnimatorListener(mAnimationListener);
            }
        }

        if (mAdapter != null) {
            // Clearing the callback drops the adapter's reference to this fragment, so no clicks
            // are routed into a destroyed view; refreshList then sees a null adapter.
            mAdapter.setCallback(null);
            mAdapter = null;
        }

        // Unbinding nulls the bound fields and click listeners; the binding throws if this runs
        // twice.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        THAAnalytics.trackScreen("Courses");
        updateDashboardColour();
        // Reloading on every resume means changes made in AddCourseActivity show up when the user
        // returns.
        mPresenter.getCourses();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show do not trigger onResume, so the same refresh is repeated here whenever the
        // fragment becomes visible.
        if (!hidden) {
            THAAnalytics.trackScreen("Courses");
            updateDashboardColour();
            mPresenter.getCourses();
        }
    }

    private void updateDashboardColour() {
        mHeader.setBackgroundColor(UserUtil.getDashboardColour());

        // The add button is tinted with the same dashboard colour as the header so both stay
        // matched.
        ColorStateList colour = ColorStateList.valueOf(UserUtil.getDashboardColour());
        mAddCoursePlus.setBackgroundTintList(colour);
    }

    @OnClick(value = {R.id.add_course_container, R.id.add_course_text, R.id.add_course})
    public void onAddCourseClicked() {
        THAAnalytics.trackScreen("Add course");

        Intent i = new Intent(getActivity(), AddCourseActivity.class);
        startActivity(i);
    }

    @Override
    public void courseClicked(int position) {
        mPresenter.courseClicked(position);
    }

    @Override
    public void editCourse(Course course) {
        // Logged under the "Add course" name with an action of "Edit course", which separates
        // editing from the plain add flow tracked in onAddCourseClicked.
        Map<String, String> map = new HashMap<>();
        map.put("action", "Edit course");
        THAAnalytics.trackAction("Add course", map);

        Intent i = new Intent(getActivity(), AddCourseActivity.class);
        // The course is passed as an extra under AddCourseActivity's own key.
        i.putExtra(AddCourseActivity.EXTRA_COURSE, course);
        startActivity(i);
    }

    @Override
    public void refreshList() {

        // The adapter is null before the first populateCourses and after onDestroyView, so nothing
        // is redrawn then.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
