/*
 * Hosts three tabs and swaps a child fragment into the tasks container to match the selected tab,
 * keeping the header tinted with the user's dashboard colour. Tab positions 0, 1 and 2 map to
 * CurrentFragment, CompletedFragment and CalendarFragment, both when a tab is selected and when a
 * restored child is matched back to its tab.
 */
package com.melverio.feature.tasks.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melverio.R;
import com.melverio.base.view.BaseFragment;
import com.melverio.utils.UserUtil;

public class TasksFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    public static final String TAG = "TasksFragment";

    @BindView(R.id.tasks_header)
    AppBarLayout mHeader;
    @BindView(R.id.tabs)
    TabLayout mTabs;

    private Unbinder mUnbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tasks, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        mTabs.addTab(mTabs.newTab().setText(R.string.current));
        mTabs.addTab(mTabs.newTab().setText(R.string.completed));
        mTabs.addTab(mTabs.newTab().setText(R.string.calendar));
        mTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // Registered after the tabs exist, so building them does not run onTabSelected; the first
        // child is added explicitly below.
        mTabs.addOnTabSelectedListener(this);
        // After recreation, the child fragment manager restores the previous child, so a default
        // is added only when the container is empty; otherwise the restored child's tab is
        // selected.
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.tasks_container);
        if (shown == null)
            changeFragment(new CurrentFragment());
        else
            mTabs.getTabAt(shown instanceof CompletedFragment ? 1 : shown instanceof CalendarFragment ? 2 : 0).select();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDashboardColour();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refresh the header colour when the fragment is shown again
        if (!hidden) {
            updateDashboardColour();
        }
    }

    private void updateDashboardColour() {
        mHeader.setBackgroundColor(UserUtil.getDashboardColour());
    }

    /**
     * Every child is added under the same tag, and commitAllowingStateLoss lets the swap go
     * through even after state has been saved, at the cost of that change possibly not being
     * restored.
     */
    private void changeFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.tasks_container, fragment, TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment f = getChildFragmentManager().findFragmentById(R.id.tasks_container);
        // Replacing only when the shown child is of another type avoids rebuilding the fragment
        // already on screen; positions other than 0 to 2 do nothing.
        switch (tab.getPosition()) {
            case 0:
                if (!(f instanceof CurrentFragment)) changeFragment(new CurrentFragment());
                break;
            case 1:
                if (!(f instanceof CompletedFragment)) changeFragment(new CompletedFragment());
                break;
            case 2:
                if (!(f instanceof CalendarFragment)) changeFragment(new CalendarFragment());
                break;
        }
    }

    /**
     * Nothing needs undoing when a tab loses selection, and reselecting a tab keeps the current
     * child.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
