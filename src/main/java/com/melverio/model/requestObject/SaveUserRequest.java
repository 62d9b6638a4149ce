/*
 * Firebase payload for saving a user, serialized from its public fields. The email comes from
 * UserUtil.getEmail() rather than a parameter. Both timestamps hold the server-time placeholder,
 * so each write of this object sets them to server time.
 */
package com.melverio.model.requestObject;

import com.google.firebase.database.ServerValue;
import com.melverio.utils.UserUtil;

import java.util.Map;

public class SaveUserRequest {

    public String name;
    public String email;
    public String dashboard_color;
    public Settings settings;
    public Map<String, String> created_at = ServerValue.TIMESTAMP;
    public Map<String, String> updated_at = ServerValue.TIMESTAMP;

    public SaveUserRequest() {
    }

    public SaveUserRequest(String name, String dashboard_color, int reminder_days, int reminder_minutes) {
        this.email = UserUtil.getEmail();
        this.name = name;
        this.dashboard_color = dashboard_color;
        settings = new Settings(reminder_days, reminder_minutes);
    }

    /**
     * The field names match the Realm Settings model, so the stored settings line up with what
     * that model reads.
     */
    private static class Settings {
        public int tasks_reminder_days;
        public int tasks_reminder_minutes;

        public Settings() {
        }

        public Settings(int tasks_reminder_days, int tasks_reminder_minutes) {
            this.tasks_reminder_days = tasks_reminder_days;
            this.tasks_reminder_minutes = tasks_reminder_minutes;
        }
    }
}
