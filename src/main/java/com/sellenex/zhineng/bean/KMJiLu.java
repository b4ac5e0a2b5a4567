/*
 * A data holder for one door-opening record. Every field is a String. open_type, post_time,
 * door_eq_name and is_success are set and read through paired methods; the two IDs and link_type
 * can be set but not read.
 */
package com.sellenex.zhineng.bean;

/**
 * One door-opening log entry (sde/get_open_log).
 */
public class KMJiLu {
    private String dp_log_id;
    private String door_eq_id;
    /** How the door was opened: "phone" (phone key) or "face" (face recognition). */
    private String open_type;
    private String link_type;
    /**
     * Kept as text and shown as is by the log adapter, so its format is whatever the record
     * supplies.
     */
    private String post_time;
    private String door_eq_name;
    /** "Y" when the door opened. */
    private String is_success;

    public void setDp_log_id(String dp_log_id) {
        this.dp_log_id = dp_log_id;
    }

    public void setDoor_eq_id(String door_eq_id) {
        this.door_eq_id = door_eq_id;
    }

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getDoor_eq_name() {
        return door_eq_name;
    }

    public void setDoor_eq_name(String door_eq_name) {
        this.door_eq_name = door_eq_name;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }
}
