/*
 * Mutable holder for one record of string values, with advertisement fields (id, title, sponsor
 * images) and notification fields (status, user id, creation time, message title) side by side.
 * Each field is read and written only through its paired getter and setter, which copy the
 * reference with no validation, conversion or null check.
 */
package com.master.design.asthamacopd.datamodel;

public class Info {
    /**
     * Every field starts null and is kept as a string, so any date, number or status held here
     * must be parsed by the caller.
     */
    private String advt_title;
    private String sponsor_images;
    private String mynotify_status;
    private String user_id;
    private String mynotify_created;
    private String mynotify_msg_title;
    private String advt_id;

    public String getAdvt_id() {
        return advt_id;
    }

    public void setAdvt_id(String advt_id) {
        this.advt_id = advt_id;
    }

    public String getAdvt_title() {
        return advt_title;
    }

    public void setAdvt_title(String advt_title) {
        this.advt_title = advt_title;
    }

    public String getSponsor_images() {
        return sponsor_images;
    }

    public void setSponsor_images(String sponsor_images) {
        this.sponsor_images = sponsor_images;
    }

    public String getMynotify_status() {
        return mynotify_status;
    }

    public void setMynotify_status(String mynotify_status) {
        this.mynotify_status = mynotify_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMynotify_created() {
        return mynotify_created;
    }

    public void setMynotify_created(String mynotify_created) {
        this.mynotify_created = mynotify_created;
    }

    public String getMynotify_msg_title() {
        return mynotify_msg_title;
    }

    public void setMynotify_msg_title(String mynotify_msg_title) {
        this.mynotify_msg_title = mynotify_msg_title;
    }

    @Override
    public String toString() {
        // Prints only the notification fields and the user id, so two records that differ only in
        // advertisement id, title or images give the same text; unset fields appear as null.
        return "ClassPojo [mynotify_status = " + mynotify_status + ", user_id = " + user_id + ", mynotify_created = " + mynotify_created + ", mynotify_msg_title = " + mynotify_msg_title + "]";
    }
}
