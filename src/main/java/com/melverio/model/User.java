/*
 * Realm object for a user keyed by email, with a linked Settings record. It exposes only getters,
 * and nothing in this class writes its fields.
 */
package com.melverio.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {

    @PrimaryKey
    private String email;
    private String name;
    private String dashboard_color;
    private Settings settings;

    public User() {
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getDashboard_color() {
        return dashboard_color;
    }

    public Settings getSettings() {
        return settings;
    }
}
