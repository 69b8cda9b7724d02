package com.cylatec.domain;

/**
 * A debug event posted to the logger; DebugEventReporter sets the username to the install id.
 */
public class DebugEvent {
    private String username;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
