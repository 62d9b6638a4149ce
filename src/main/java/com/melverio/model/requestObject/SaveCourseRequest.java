package com.melverio.model.requestObject;

import com.google.firebase.database.ServerValue;

import java.util.Map;

/**
 * Body written to Firebase Realtime Database for a course, with the field names Course reads back.
 * The key is not written: it is the node's own key. setValue replaces the whole node, so
 * created_at is set again by the server on every save.
 */
public class SaveCourseRequest {

    private String name;
    private String color;
    private String notes;
    private Map<String, String> created_at = ServerValue.TIMESTAMP;

    public SaveCourseRequest() {
    }

    /**
     * The colour is six hex digits without '#', for example "3F51B5".
     */
    public SaveCourseRequest(String name, String color, String notes) {
        this.name = name;
        this.color = color;
        this.notes = notes;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getNotes() {
        return notes;
    }

    public Map<String, String> getCreated_at() {
        return created_at;
    }
}
