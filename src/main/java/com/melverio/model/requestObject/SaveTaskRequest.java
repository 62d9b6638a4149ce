/*
 * Firebase Realtime Database payload for saving a task, read through its bean getters. created_at
 * carries ServerValue.TIMESTAMP, a placeholder the database replaces with server time on write.
 * The full constructor turns -1 sentinels into field defaults.
 */
package com.melverio.model.requestObject;

import com.google.firebase.database.ServerValue;

import java.util.Map;

public class SaveTaskRequest {

    private String name;
    private boolean completed;
    private long due_date;
    private int priority;
    private long reminder_date;
    private String subject_id;
    private String tag;
    private String notes;
    private boolean all_day;
    private Map<String, String> created_at = ServerValue.TIMESTAMP;

    public SaveTaskRequest() {
    }

    public SaveTaskRequest(String name, boolean completed, String subject_id, boolean all_day, long due_date, long reminderTime, int priority, String notes) {
        this.name = name;
        this.completed = completed;
        this.subject_id = subject_id;
        // -1 means no due date / no reminder
        if (due_date != -1) {
            this.all_day = all_day;
            this.due_date = due_date;
        }
        // Reminder -1 leaves reminder_date at 0. tag is never assigned here, so it stays null.
        if (reminderTime != -1)
            this.reminder_date = reminderTime;
        this.priority = priority;
        this.notes = notes;
    }

    public String getName() {
        return name;
    }

    public boolean isAll_day() {
        return all_day;
    }

    public boolean isCompleted() {
        return completed;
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

    public Map<String, String> getCreated_at() {
        return created_at;
    }
}
