/*
 * Lists courses in a RecyclerView with a divider row between each pair. Even positions are courses
 * and odd positions are dividers, so course i sits at position 2i. getItemCount, getItemViewType
 * and the position/2 mapping used in binding and click handling all depend on that layout. Taps on
 * a course row or its info view report the course index through an optional Callback.
 */
package com.melverio.feature.courses.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverio.R;
import com.melverio.model.Course;

import java.util.ArrayList;
import java.util.List;

public class CoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Callback {
        void courseClicked(int position);
    }

    /**
     * Holds one course row; its fields are filled by the binder when it is built.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.circle_bg)
        ImageView mCircleBg;

        @BindView(R.id.circle_letter)
        TextView mLetter;

        @BindView(R.id.name)
        TextView mName;

        public CourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(CourseViewHolder.this, itemView);
            // The whole row is clickable, not just the info view.
            itemView.setOnClickListener(CourseViewHolder.this);
        }

        @OnClick(R.id.info)
        public void onInfoClicked() {
            if (mCallback != null) {
                // Converts the row position back to a course index: position 4 gives course 2.
                // Only even positions hold this holder, so the division is exact.
                mCallback.courseClicked(getLayoutPosition() / 2);
            }
        }

        @Override
        public void onClick(View view) {
            if (mCallback != null) {
                mCallback.courseClicked(getLayoutPosition() / 2);
            }
        }

    }

    class DividerViewHolder extends RecyclerView.ViewHolder {

        DividerViewHolder(View itemView) {
            super(itemView);
        }

    }

    private static final int VIEW_TYPE_DIVIDER = 1;

    private static final int VIEW_TYPE_COURSE = 0;

    /**
     * May be null, in which case row and info taps are ignored; setCallback can replace it at any
     * time.
     */
    private Callback mCallback;

    /**
     * The constructor replaces this empty default with the caller's list itself, not a copy.
     */
    private List<Course> mCourses = new ArrayList<>();

    public CoursesAdapter(List<Course> courses, Callback callback) {
        mCourses = courses;
        mCallback = callback;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than course yields a divider row.
        if (viewType == VIEW_TYPE_COURSE) {
            return new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item, parent, false));
        } else {
            return new DividerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_upcoming_task_divider, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_COURSE) {
            Course course = mCourses.get(position / 2);
            CourseViewHolder courseViewHoder = (CourseViewHolder) holder;
            // The stored color has no leading '#', so one is added: a color of "FF5722" becomes
            // "#FF5722"; parseColor throws on text that is not a valid color.
            courseViewHoder.mCircleBg.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + course.getColor())));
            // The first character of the name is the letter badge; an empty name would throw
            // StringIndexOutOfBoundsException here.
            courseViewHoder.mLetter.setText(course.getName().substring(0, 1));
            courseViewHoder.mName.setText(course.getName());
        }
    }

    @Override
    public int getItemCount() {
        // Courses alternate with dividers; an empty list has no rows at all
        if (mCourses.isEmpty()) {
            return 0;
        }
        // Three courses give 3 * 2 - 1 = 5 rows: course, divider, course, divider, course, with no
        // trailing divider.
        return (mCourses.size() * 2) - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions are courses, so position 0 is always a course and the list never begins
        // with a divider.
        if (position % 2 == 0) {
            return VIEW_TYPE_COURSE;
        } else {
            return VIEW_TYPE_DIVIDER;
        }
    }

}
