/*
 * Course persists in Realm under its key as primary key and travels between Android components as
 * a Parcelable. The Parcel constructor reads fields back in exactly the order writeToParcel writes
 * them. Equality rests only on that key, so two instances loaded separately still match when their
 * keys agree.
 */
package com.melverio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Course extends RealmObject implements Parcelable {

    private String name;
    private String color;
    private String notes;
    @PrimaryKey
    private String key;
    private long created_at;

    public Course() {
    }

    /**
     * Order must mirror writeToParcel: name, color, key, notes, created_at. Reading notes before
     * key would swap their values.
     */
    protected Course(Parcel in) {
        name = in.readString();
        color = in.readString();
        key = in.readString();
        notes = in.readString();
        created_at = in.readLong();
    }

    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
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

    public long getCreated_at() {
        return created_at;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(color);
        dest.writeString(key);
        dest.writeString(notes);
        dest.writeLong(created_at);
    }

    @Override
    public boolean equals(Object obj) {
        // Only a shared non-empty key counts. A null or empty key on either side gives false, even
        // when all other fields agree.
        if (obj instanceof Course) {
            Course course = ((Course) obj);
            return !TextUtils.isEmpty(course.getKey()) && !TextUtils.isEmpty(key) && course.getKey().equals(key);
        } else {
            return super.equals(obj);
        }
    }
}
