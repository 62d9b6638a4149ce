/*
 * Hosts a four-tab bottom navigation bar and a floating add button. Each tab handler greys every
 * icon, gives only the chosen one the user's dashboard colour, then shows that tab's fragment
 * through changeFragment. changeFragment adds each fragment once and afterwards only shows or
 * hides it. mSelectedMenu remembers the highlighted icon so onResume can reapply the colour. Views
 * are bound in onCreate and released in onDestroy.
 */
package com.melverio.feature.navigation;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.view.BaseActivity;
import com.melverio.feature.addTask.view.AddTaskActivity;
import com.melverio.feature.courses.view.CoursesFragment;
import com.melverio.feature.dashboard.view.DashboardFragment;
import com.melverio.feature.more.MoreFragment;
import com.melverio.feature.tasks.view.TasksFragment;
import com.melverio.utils.UserUtil;

public class BottomNavigationActivity extends BaseActivity {

    @BindView(R.id.menu_add)
    FloatingActionButton mAddFab;

    @BindView(R.id.menu_dashboard_icon)
    ImageView mDashboardIcon;

    @BindView(R.id.menu_tasks_icon)
    ImageView mTasksIcon;

    @BindView(R.id.menu_courses_icon)
    ImageView mCoursesIcon;

    @BindView(R.id.menu_more_icon)
    ImageView mMoreIcon;

    private Unbinder mUnbinder;
    /**
     * The highlighted icon, or null before the first selection and after onDestroy.
     */
    private ImageView mSelectedMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bottom_navigation);

        mUnbinder = ButterKnife.bind(this);

        // Opens on the dashboard tab; this must come after the bind call because the handler uses
        // the bound icons.
        onDashboardMenuClicked();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again on every resume because the dashboard colour may have changed while this
        // activity was paused.
        ColorStateList colour = ColorStateList.valueOf(UserUtil.getDashboardColour());
        mAddFab.setBackgroundTintList(colour);

        if (mSelectedMenu != null) {
            mSelectedMenu.setColorFilter(UserUtil.getDashboardColour());
        }
    }

    @OnClick({R.id.menu_dashboard, R.id.menu_dashboard_icon})
    public void onDashboardMenuClicked() {
        unselectAllMenu();
        selectMenu(mDashboardIcon);

        // Visibility is checked, not just presence, so a hidden dashboard is shown again while a
        // visible one is left alone; the new instance built here is dropped if changeFragment
        // finds one already registered.
        if (!isFragmentShowing(DashboardFragment.TAG)) {
            changeFragment(new DashboardFragment());
        }
    }

    @OnClick({R.id.menu_tasks, R.id.menu_tasks_icon})
    public void onTasksMenuClicked() {
        unselectAllMenu();
        selectMenu(mTasksIcon);

        if (!isFragmentShowing(TasksFragment.TAG)) {
            changeFragment(new TasksFragment());
        }
    }


    @OnClick({R.id.menu_courses, R.id.menu_courses_icon})
    public void onCoursesMenuClicked() {
        unselectAllMenu();
        selectMenu(mCoursesIcon);

        if (!isFragmentShowing(CoursesFragment.TAG)) {
            changeFragment(new CoursesFragment());
        }
    }

    @OnClick({R.id.menu_more, R.id.menu_more_icon})
    public void onMoreMenuClicked() {
        unselectAllMenu();
        selectMenu(mMoreIcon);

        if (!isFragmentShowing(MoreFragment.TAG)) {
            changeFragment(new MoreFragment());
        }
    }

    @OnClick(R.id.menu_add)
    public void add() {
        THAAnalytics.trackScreen("Add task");
        startActivity(new Intent(this, AddTaskActivity.class));
    }

    private void selectMenu(ImageView menu) {
        // Stored so onResume can recolour this icon without knowing which tab is active.
        mSelectedMenu = menu;
        menu.setColorFilter(UserUtil.getDashboardColour());
    }

    private void unselectAllMenu() {
        mDashboardIcon.setColorFilter(ContextCompat.getColor(this, R.color.bottom_navigation_menu_unselected));
        mTasksIcon.setColorFilter(ContextCompat.getColor(this, R.color.bottom_navigation_menu_unselected));
        mCoursesIcon.setColorFilter(ContextCompat.getColor(this, R.color.bottom_navigation_menu_unselected));
        mMoreIcon.setColorFilter(ContextCompat.getColor(this, R.color.bottom_navigation_menu_unselected));
    }

    /**
     * Gives false both when no fragment has this tag and when it exists but is hidden.
     */
    private boolean isFragmentShowing(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);

        return fragment != null && fragment.isVisible();
    }

    private void changeFragment(Fragment newFragment) {
        // Check if fragment already exists in the fragment manager
        Fragment selectedFragment = getSupportFragmentManager().findFragmentByTag(newFragment.getClass().getSimpleName());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Add the Fragment only if it's new (not yet in the fragment manager), otherwise use it
        if (selectedFragment == null) {
            selectedFragment = newFragment;
            // Tagged with the simple class name, so the lookup above finds this instance on later
            // calls.
            transaction.add(R.id.fragment_container, newFragment, newFragment.getClass().getSimpleName());
        }

        // To make sure only show this Fragment, loop through all Fragments to show/hide
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment == selectedFragment) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }

        // Lets the switch go through even after state has been saved, at the cost that the change
        // may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        mSelectedMenu = null;

        // Clears the bound fields and click listeners; must run once, since a second unbind
        // throws.
        mUnbinder.unbind();

        super.onDestroy();
    }
}
