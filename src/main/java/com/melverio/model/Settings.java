/*
 * Realm object holding a user's task reminder offsets in days and minutes, exposed only through
 * getters.
 */
package com.melverio.model;

import io.realm.RealmObject;

public class Settings extends RealmObject {

    private int tasks_reminder_days;
    private int tasks_reminder_minutes;

    public Settings() {
    }

    public int getTasks_reminder_days() {
        return tasks_reminder_days;
    }

    public int getTasks_reminder_minutes() {
        return tasks_reminder_minutes;
    }
}
