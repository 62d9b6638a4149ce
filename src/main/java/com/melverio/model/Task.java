/*
 * Task persists in Realm under its key as primary key, links to a Course, and is passed between
 * components as a Parcelable. The public constructor builds a new, incomplete task; the key and
 * course are set afterwards through setters. writeToParcel and the Parcel constructor must keep
 * the same field order, with the Course nested as its own Parcelable. Equality, as in Course,
 * compares non-empty keys only.
 */
package com.melverio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Task extends RealmObject implements Parcelable {

    private String name;
    private boolean all_day;
    private boolean completed;
    private long due_date;
    private int priority;
    private long reminder_date;
    private String subject_id;
    private String tag;
    private String notes;
    @PrimaryKey
    private String key;
    private Course course;

    public Task() {
    }

    /**
     * completed always starts false. tag, notes, key and course are left unset here.
     */
    public Task(String name, String subject_id, boolean all_day, long due_date, long reminder_date, int priority) {
        this.name = name;
        this.completed = false;
        this.subject_id = subject_id;
        this.all_day = all_day;
        this.due_date = due_date;
        // -1 means no reminder is set
        if (reminder_date != -1)
            this.reminder_date = reminder_date;
        this.priority = priority;
    }


    /**
     * Booleans come back from single bytes, where any non-zero byte means true, matching the 1/0
     * written below.
     */
    protected Task(Parcel in) {
        name = in.readString();
        all_day = in.readByte() != 0;
        completed = in.readByte() != 0;
        due_date = in.readLong();
        priority = in.readInt();
        reminder_date = in.readLong();
        subject_id = in.readString();
        tag = in.readString();
        notes = in.readString();
        key = in.readString();
        // Course's class loader lets the nested Course be rebuilt; a null course written by
        // writeParcelable reads back as null.
        course = in.readParcelable(Course.class.getClassLoader());
    }

    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };

    public String getName() {
        return name;
    }

    public boolean isAll_day() {
        return all_day;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public long getDue_date() {
        return due_date;
    }

    public int getPriority() {
        return priority;
    }

    public long getReminder_date() {
        return reminder_date;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getTag() {
        return tag;
    }

    public String getNotes() {
        return notes;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (all_day ? 1 : 0));
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeLong(due_date);
        dest.writeInt(priority);
        dest.writeLong(reminder_date);
        dest.writeString(subject_id);
        dest.writeString(tag);
        dest.writeString(notes);
        dest.writeString(key);
        dest.writeParcelable(course, flags);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Task) {
            Task task = ((Task) obj);
            // A task with a null or empty key never equals any Task, whatever its other fields
            // hold.
            return !TextUtils.isEmpty(task.getKey()) && !TextUtils.isEmpty(key) && task.getKey().equals(key);
        } else {
            return super.equals(obj);
        }
    }
}
