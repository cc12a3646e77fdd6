/*
 * Data holder with public fields. No constructor sets user_id, so it stays null unless assigned
 * directly, and is_attention stays 0 unless the two-argument constructor is used.
 */
package com.example.chaoyun.videoplayer.event;

public class UserEvent {

    public int user_status;
    public String user_id;
    public int is_attention;

    public UserEvent() {
    }

    public UserEvent(int user_status) {
        this.user_status = user_status;
    }

    public UserEvent(int user_status, int is_attention) {
        this.user_status = user_status;
        this.is_attention = is_attention;
    }
}
