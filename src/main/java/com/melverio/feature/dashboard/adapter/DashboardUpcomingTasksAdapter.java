/*
 * Shows a Realm collection of tasks as dashboard rows and turns a tap on a row's tick into a
 * completion request. onBindViewHolder fills in the title and due date and puts the row back in
 * its untouched state. When the device is online, a tap first plays a slide of the coloured
 * background, then the Lottie tick. Only when the tick ends does it call Callback.completeTask
 * with the holder's layout position. When offline, the tap calls onNoInternetToCompleteTask
 * instead. completeTaskError rebinds every row, so a row left partway through completion returns
 * to its reset state.
 */
package com.melverio.feature.dashboard.adapter;

import android.animation.Animator;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.model.Task;
import com.melverio.utils.NetworkUtil;
import com.melverio.utils.UserUtil;
import com.melverio.utils.ui.DateTimeUtil;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class DashboardUpcomingTasksAdapter extends RealmRecyclerViewAdapter<Task, DashboardUpcomingTasksAdapter.TaskViewViewHolder> {

    /**
     * Set through setCallback and possibly null; every use checks for null, so with no callback a
     * tap only plays its animations.
     */
    private Callback mCallback;

    /**
     * data may be null, in which case onBindViewHolder returns without binding anything; the two
     * flags are passed unchanged to RealmRecyclerViewAdapter.
     */
    public DashboardUpcomingTasksAdapter(@Nullable OrderedRealmCollection<Task> data, boolean autoUpdate, boolean updateOnModification) {
        super(data, autoUpdate, updateOnModification);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Listens to the background slide animation so that its end can start the tick animation.
     */
    class TaskViewViewHolder extends RecyclerView.ViewHolder implements Animation.AnimationListener {

        @BindView(R.id.name)
        TextView mName;

        @BindView(R.id.description)
        TextView mDescription;

        @BindView(R.id.tick)
        ImageView mTick;

        @BindView(R.id.tick_animation)
        LottieAnimationView mTickView;

        @BindView(R.id.bg)
        RelativeLayout mBg;

        TaskViewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tick)
        public void onTickClicked() {
            if (NetworkUtil.isOnline()) {
                Map<String, String> params = new HashMap<>();
                params.put("action", "Complete task");
                THAAnalytics.trackAction("Dashboard", params);

                // The tick is disabled so that a second tap during the animations cannot start
                // another completion; onBindViewHolder enables it again.
                mTick.setClickable(false);
                mBg.setBackgroundColor(UserUtil.getDashboardColour());

                Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.left_to_right);
                animation.setAnimationListener(this);
                // This holder is the listener, so onAnimationEnd below runs playTickAnimation once
                // the slide finishes.
                mBg.startAnimation(animation);
            } else {
                if (mCallback != null) {
                    mCallback.onNoInternetToCompleteTask();
                }
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            playTickAnimation();
        }

        private void playTickAnimation() {
            mTickView.setVisibility(View.VISIBLE);
            // The listener of an earlier tick is dropped first, so a reused holder carries one and
            // completeTask is called once when the animation ends.
            mTickView.removeAllAnimatorListeners();
            mTickView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mCallback != null) {
                        // The position is read when the tick animation ends, not when the tap
                        // happened; the presenter uses it as an index into its own task list.
                        mCallback.completeTask(TaskViewViewHolder.this.getLayoutPosition());
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            mTickView.playAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    public TaskViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_upcoming_task_item, parent, false);
        return new TaskViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskViewViewHolder holder, int position) {
        // With no data the row keeps whatever it showed from an earlier bind.
        if (getData() == null) {
            return;
        }

        Task task = getData().get(position);

        if (task.getCourse() != null && task.getCourse().getName() != null) {
            // For example, a course named "Maths" and a task named "Essay" give the title "Maths
            // Essay"; with no course, or a course with no name, the title is just the task name.
            holder.mName.setText(String.format("%s %s", task.getCourse().getName(), task.getName()));
        } else {
            holder.mName.setText(task.getName());
        }
        holder.mDescription.setText(DateTimeUtil.getTasksDate(task.getDue_date()));

        // Holders are reused, so these four resets are needed; without them a recycled row could
        // keep a coloured background, a disabled tick or a visible tick animation from a previous
        // completion.
        holder.mTick.setClickable(true);
        holder.mBg.setBackgroundColor(Color.WHITE);
        holder.mTickView.setVisibility(View.INVISIBLE);
        holder.mTickView.cancelAnimation();
    }

    /**
     * notifyDataSetChanged rebinds all rows, and onBindViewHolder re-enables the tick, sets the
     * background back to white and hides the animation.
     */
    public void completeTaskError() {
        notifyDataSetChanged();
    }

    /**
     * Reports the two outcomes of a tap on the tick: completeTask after the animations, with the
     * row's layout position, or onNoInternetToCompleteTask when offline.
     */
    public interface Callback {
        void completeTask(int position);
        void onNoInternetToCompleteTask();
    }
}
