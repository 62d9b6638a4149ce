/*
 * Gson request body for signing up. It maps each m-prefixed field to a snake_case JSON key through
 * @SerializedName and carries the user's initial subjects. Subject is also Parcelable, so a
 * subject list can move between Android components before the request is built.
 */
package com.melverio.model.requestObject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignUpRequest {

    @SerializedName("email")
    String mEmail;
    @SerializedName("name")
    String mName;
    @SerializedName("password")
    String mPassword;
    @SerializedName("dashboard_color")
    String mDashboardColour;
    @SerializedName("subjects")
    List<Subject> mSubjects;

    public SignUpRequest(String email, String name, String password, String dashboardColour, List<Subject> subjects) {
        mEmail = email;
        mName = name;
        mPassword = password;
        mDashboardColour = dashboardColour;
        mSubjects = subjects;
    }

    /**
     * Each Subject serializes as an object with "name" and "color" keys.
     */
    public static class Subject implements Parcelable {
        @SerializedName("name")
        String mName;
        @SerializedName("color")
        String mColour;

        public Subject(String name, String colour) {
            mName = name;
            mColour = colour;
        }

        /**
         * Reads name then colour, the same order writeToParcel uses.
         */
        protected Subject(Parcel in) {
            mName = in.readString();
            mColour = in.readString();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Subject) {
                Subject subject = (Subject) obj;
                // Both name and colour are compared ignoring case, so ("Math", "RED") equals
                // ("math", "red"). A non-Subject argument falls back to Object identity.
                return mName.equalsIgnoreCase(subject.mName) && mColour.equalsIgnoreCase(subject.mColour);
            }
            return super.equals(obj);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mName);
            dest.writeString(mColour);
        }

        public static final Creator<Subject> CREATOR = new Creator<Subject>() {
            @Override
            public Subject createFromParcel(Parcel in) {
                return new Subject(in);
            }

            @Override
            public Subject[] newArray(int size) {
                return new Subject[size];
            }
        };

        public String getName() {
            return mName;
        }
    }
}
