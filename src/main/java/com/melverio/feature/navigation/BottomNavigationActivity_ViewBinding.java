/*
 * Wires BottomNavigationActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required id under the source view and casts the five fields to their
 * declared types. It attaches a debouncing click listener to each of the nine clickable views and
 * keeps each view so unbind can detach it. Each tab answers on two ids, its container and its
 * icon, both calling the same handler. unbind reverses all of this once and throws on a second
 * call.
 */
package com.melverio.feature.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.R;

public class BottomNavigationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private BottomNavigationActivity target;

  /**
   * Each clickable view is held only so unbind can remove its listener later.
   */
  private View menuAddView;
  private View menuDashboardIconView;
  private View menuTasksIconView;
  private View menuCoursesIconView;
  private View menuMoreIconView;
  private View menuDashboardView;
  private View menuTasksView;
  private View menuCoursesView;
  private View menuMoreView;

  @UiThread
  public BottomNavigationActivity_ViewBinding(BottomNavigationActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomNavigationActivity_ViewBinding(final BottomNavigationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.menu_add, "field 'mAddFab' and method 'add'");
    // Fails if the view found is not a FloatingActionButton.
    target.mAddFab = Utils.castView(view, R.id.menu_add, "field 'mAddFab'", FloatingActionButton.class);
    menuAddView = view;
    // The debouncing listener ignores a second click arriving in quick succession, so a double tap
    // does not start AddTaskActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_dashboard_icon, "field 'mDashboardIcon' and method 'onDashboardMenuClicked'");
    target.mDashboardIcon = Utils.castView(view, R.id.menu_dashboard_icon, "field 'mDashboardIcon'", ImageView.class);
    menuDashboardIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDashboardMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_tasks_icon, "field 'mTasksIcon' and method 'onTasksMenuClicked'");
    target.mTasksIcon = Utils.castView(view, R.id.menu_tasks_icon, "field 'mTasksIcon'", ImageView.class);
    menuTasksIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTasksMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_courses_icon, "field 'mCoursesIcon' and method 'onCoursesMenuClicked'");
    target.mCoursesIcon = Utils.castView(view, R.id.menu_courses_icon, "field 'mCoursesIcon'", ImageView.class);
    menuCoursesIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoursesMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_more_icon, "field 'mMoreIcon' and method 'onMoreMenuClicked'");
    target.mMoreIcon = Utils.castView(view, R.id.menu_more_icon, "field 'mMoreIcon'", ImageView.class);
    menuMoreIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreMenuClicked();
      }
    });
    // The container ids have no field, so they are only looked up and given listeners; tapping the
    // container or its icon reaches the same handler.
    view = Utils.findRequiredView(source, R.id.menu_dashboard, "method 'onDashboardMenuClicked'");
    menuDashboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDashboardMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_tasks, "method 'onTasksMenuClicked'");
    menuTasksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTasksMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_courses, "method 'onCoursesMenuClicked'");
    menuCoursesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoursesMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_more, "method 'onMoreMenuClicked'");
    menuMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreMenuClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method use the target while
    // any later call fails at the check.
    BottomNavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to views after release.
    target.mAddFab = null;
    target.mDashboardIcon = null;
    target.mTasksIcon = null;
    target.mCoursesIcon = null;
    target.mMoreIcon = null;

    // Each anonymous listener captures target, so removing it from its view breaks that link back
    // to the activity.
    menuAddView.setOnClickListener(null);
    menuAddView = null;
    menuDashboardIconView.setOnClickListener(null);
    menuDashboardIconView = null;
    menuTasksIconView.setOnClickListener(null);
    menuTasksIconView = null;
    menuCoursesIconView.setOnClickListener(null);
    menuCoursesIconView = null;
    menuMoreIconView.setOnClickListener(null);
    menuMoreIconView = null;
    menuDashboardView.setOnClickListener(null);
    menuDashboardView = null;
    menuTasksView.setOnClickListener(null);
    menuTasksView = null;
    menuCoursesView.setOnClickListener(null);
    menuCoursesView = null;
    menuMoreView.setOnClickListener(null);
    menuMoreView = null;
  }
}
