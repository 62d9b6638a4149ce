/*
 * Shows tasks from an ordered Realm collection as swipeable rows with complete and delete buttons.
 * onBindViewHolder fills each row from the task at its position. Unless the list is the
 * no-due-date one, it also puts rows under overdue, this-week and later headers by comparing each
 * task's group with the previous row's. Row taps and the two buttons report back through Callback
 * with the row's layout position, and the complete and delete buttons first swap their icon for a
 * playing loader. When a request fails, completeDeleteTaskError marks that position so the next
 * bind resets the row's slide and icons.
 */
package com.melverio.feature.tasks.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.melverio.R;
import com.melverio.MelveRio;
import com.melverio.feature.tasks.view.TaskSliderOnTouchListener;
import com.melverio.model.Task;
import com.melverio.utils.UserUtil;
import com.melverio.utils.ui.DateTimeUtil;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.Calendar;

/**
 * Adapter class for the tasks list
 */

public class TaskListAdapter extends RealmRecyclerViewAdapter<Task, TaskListAdapter.TaskViewHolder> {
    /**
     * Group codes returned by getTaskTypeFromDueDate; onBindViewHolder picks the header text for
     * each.
     */
    private static final int TASK_TYPE_OVERDUE = 0;
    private static final int TASK_TYPE_THIS_WEEK = 1;
    private static final int TASK_TYPE_LATER = 2;
    /**
     * When true, onBindViewHolder skips header grouping entirely.
     */
    private boolean mIsNoDueDateList;
    /**
     * Receives row actions; while null, every click handler does nothing, including the loader
     * swap.
     */
    private Callback mCallback;
    // Position whose slide menu gets reset on the next bind, -1 if none
    private int mErrorPosition = -1;

    /**
     * data may be null, in which case onBindViewHolder binds nothing; autoUpdate and
     * updateOnModification are passed straight to RealmRecyclerViewAdapter.
     */
    public TaskListAdapter(@Nullable OrderedRealmCollection<Task> data, boolean autoUpdate, boolean updateOnModification, boolean isNoDueDateList) {
        super(data, autoUpdate, updateOnModification);
        mIsNoDueDateList = isNoDueDateList;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params but unattached, since RecyclerView
        // attaches rows itself.
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        if (getData() == null) {
            return;
        }
        Task task = getData().get(position);

        holder.mName.setText(task.getName());
        // Priority 1 maps to medium and 2 to high; any other value, including 0 or a number out of
        // range, shows as low.
        String priority = MelveRio.getApp().getString(R.string.low_priority);
        if (task.getPriority() == 1) {
            priority = MelveRio.getApp().getString(R.string.medium_priority);
        } else if (task.getPriority() == 2) {
            priority = MelveRio.getApp().getString(R.string.high_priority);
        }
        String dueDate;
        // The due-date suffix is blank both for no date (0) and for a date already past; otherwise
        // it is "/ " plus the formatted date. With a course the text becomes course name, " - ",
        // priority, a space and the suffix, so a blank suffix leaves a trailing space.
        if (task.getDue_date() == 0) {
            dueDate = "";
        } else if (task.getDue_date() < System.currentTimeMillis()) {
            dueDate = "";
        } else {
            dueDate = "/ " + DateTimeUtil.getTasksDate(task.getDue_date());
        }
        if (task.getCourse() != null && task.getCourse().getName() != null) {
            holder.mDescription.setText(String.format("%s - %s %s", task.getCourse().getName(), priority, dueDate));
        } else {
            holder.mDescription.setText(String.format("%s %s", priority, dueDate));
        }

        if (task.getCourse() != null) {
            // A "#" is prepended to the course colour before parsing, and Color.parseColor throws
            // IllegalArgumentException if the result is not a valid colour string.
            holder.mCircleBg.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + task.getCourse().getColor())));
        }
        // A due date of 0 means none: the date shows "-" and the day is blank.
        holder.mDate.setText(task.getDue_date() == 0 ? "-" : DateTimeUtil.getDate(task.getDue_date()));
        holder.mDay.setText(task.getDue_date() == 0 ? "" : DateTimeUtil.getDay(task.getDue_date()));

        if (!mIsNoDueDateList) {
            // A due date of 0 is before now and so falls in the overdue group. Because each row is
            // compared only with the one before it, a group shows a single header only when the
            // data is ordered by due date.
            int taskType = getTaskTypeFromDueDate(task.getDue_date());
            // A group's header shows on its first row: the top row, or one after another group's.
            boolean firstOfGroup = position == 0
                    || getTaskTypeFromDueDate(getData().get(position - 1).getDue_date()) != taskType;
            if (taskType == TASK_TYPE_OVERDUE) {
                if (firstOfGroup) {
                    holder.mHeader.setVisibility(View.VISIBLE);
                    holder.mHeader.setText(R.string.overdue);
                } else {
                    holder.mHeader.setVisibility(View.GONE);
                }
            } else if (taskType == TASK_TYPE_THIS_WEEK) {
                if (firstOfGroup) {
                    holder.mHeader.setVisibility(View.VISIBLE);
                    holder.mHeader.setText(R.string.this_week);
                } else {
                    holder.mHeader.setVisibility(View.GONE);
                }
            } else if (taskType == TASK_TYPE_LATER) {
                if (firstOfGroup) {
                    holder.mHeader.setVisibility(View.VISIBLE);
                    holder.mHeader.setText(R.string.later);
                } else {
                    holder.mHeader.setVisibility(View.GONE);
                }
            }
        }

        holder.mCompleteIcon.setImageResource(task.isCompleted() ? R.drawable.ic_replay : R.drawable.done);

        // The row that failed, and a holder that last showed another task, get the slide reset
        // and the icons restored; a row rebound to its own task keeps a running request's loader.
        // The error marker is cleared after one use.
        if (position == mErrorPosition || !TextUtils.equals(holder.mTaskKey, task.getKey())) {
            holder.mTaskKey = task.getKey();
            holder.mScrollView.scrollTo(holder.mScrollView.getLeft(), 0);
            holder.mCompleteIcon.setVisibility(View.VISIBLE);
            holder.mCompleteLoader.setVisibility(View.GONE);
            holder.mDeleteIcon.setVisibility(View.VISIBLE);
            holder.mDeleteLoader.setVisibility(View.GONE);
            if (position == mErrorPosition) {
                mErrorPosition = -1;
            }
        }

        holder.mTaskMenuContainer.setBackgroundColor(UserUtil.getDashboardColour());
    }

    /**
     * Any date before the current time is overdue. Otherwise the task is this week if its date
     * lies between this Monday 00:00:00.000 and the following Sunday's last millisecond, both
     * inclusive, and later if it does not.
     */
    private int getTaskTypeFromDueDate(long dueDate) {
        if (dueDate < System.currentTimeMillis()) {
            return TASK_TYPE_OVERDUE;
        } else {
            Calendar calendar = Calendar.getInstance();
            // DAY_OF_WEEK moves within the week the calendar is already in, so the week is made to
            // start on Monday whatever the locale; on a Sunday this gives the Monday before.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            calendar.set(Calendar.HOUR_OF_DAY, 00);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            long monday = calendar.getTimeInMillis();
            // Adding 7 days reaches next Monday at midnight, and setting MILLISECOND to -1 on the
            // lenient calendar rolls back to Sunday 23:59:59.999. On a Wednesday, for example, the
            // range covers that week's Monday through Sunday.
            calendar.add(Calendar.DATE, 7);
            calendar.set(Calendar.MILLISECOND, -1);
            long sunday = calendar.getTimeInMillis();

            if (dueDate >= monday && dueDate <= sunday) {
                return TASK_TYPE_THIS_WEEK;
            } else {
                return TASK_TYPE_LATER;
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, and the row at position then gets its slide
     * and icons reset in onBindViewHolder.
     */
    public void completeDeleteTaskError(int position) {
        mErrorPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Each method gets the row's getLayoutPosition at click time.
     */
    public interface Callback {
        void completeTask(int position);

        void deleteTask(int position);

        void openTask(int position);
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_scroll_view)
        HorizontalScrollView mScrollView;
        @BindView(R.id.task_container)
        LinearLayout mTaskContainer;
        @BindView(R.id.task_menu_container)
        LinearLayout mTaskMenuContainer;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.description)
        TextView mDescription;
        @BindView(R.id.circle_bg)
        ImageView mCircleBg;
        @BindView(R.id.date)
        TextView mDate;
        @BindView(R.id.day)
        TextView mDay;
        @BindView(R.id.header)
        TextView mHeader;
        @BindView(R.id.delete)
        RelativeLayout mDelete;
        @BindView(R.id.complete)
        RelativeLayout mComplete;
        @BindView(R.id.delete_icon)
        ImageView mDeleteIcon;
        @BindView(R.id.complete_icon)
        ImageView mCompleteIcon;
        @BindView(R.id.delete_loader)
        LottieAnimationView mDeleteLoader;
        @BindView(R.id.complete_loader)
        LottieAnimationView mCompleteLoader;
        // Key of the task this holder was last bound to
        String mTaskKey;

        TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The slide threshold is a third of the container width declared in the layout params,
            // read before the width posted by initWidth applies; a declared width of 300 px gives
            // 100.
            int slideThreshold = mTaskContainer.getLayoutParams().width / 3;
            mScrollView.setOnTouchListener(new TaskSliderOnTouchListener(mScrollView, TaskSliderOnTouchListener.ScrollSection.RIGHT,
                    slideThreshold));
            initWidth();

            View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    // Reset the scroll position after the first layout, then stop listening
                    mScrollView.scrollTo(mScrollView.getLeft(), 0);
                    // The menu container is made visible only after the first layout has reset the
                    // scroll.
                    mTaskMenuContainer.setVisibility(View.VISIBLE);
                    mScrollView.removeOnLayoutChangeListener(this);
                }
            };
            mScrollView.addOnLayoutChangeListener(listener);
        }

        private void initWidth() {
            // The posted runnable runs after the pending layout, when getWidth() reports the
            // scroll view's laid-out width. setLayoutParams is called again so the changed width
            // triggers a new layout.
            itemView.post(() -> {
                mTaskContainer.getLayoutParams().width = mScrollView.getWidth();
                mTaskContainer.setLayoutParams(mTaskContainer.getLayoutParams());
            });
        }

        @OnClick(R.id.delete)
        void onDeleteClicked() {
            // The loader stays in place of the icon until a rebind restores the icon, either for a
            // different task or after completeDeleteTaskError.
            if (mCallback != null) {
                mDeleteIcon.setVisibility(View.GONE);
                mDeleteLoader.setVisibility(View.VISIBLE);
                mDeleteLoader.playAnimation();
                // getLayoutPosition is the position from the last layout pass and can differ from
                // the adapter position while updates are pending.
                mCallback.deleteTask(getLayoutPosition());
            }
        }

        @OnClick(R.id.complete)
        void onCompleteClicked() {
            if (mCallback != null) {
                mCompleteIcon.setVisibility(View.GONE);
                mCompleteLoader.setVisibility(View.VISIBLE);
                mCompleteLoader.playAnimation();
                mCallback.completeTask(getLayoutPosition());
            }
        }

        /**
         * A tap on the info view or anywhere on the container opens the task.
         */
        @OnClick({R.id.info, R.id.task_container})
        void onInfoClicked() {
            if (mCallback != null) {
                mCallback.openTask(getLayoutPosition());
            }
        }
    }
}
