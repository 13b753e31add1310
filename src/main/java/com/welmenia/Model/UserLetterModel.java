/*
 * Holds one letter's data: ID, title, description, creation date, view and like totals, a comments
 * value, and the user_liked and user_is_follower values. Every field is a String kept exactly as
 * it was set, so numeric and flag values must be parsed by whoever reads them.
 */
package com.welmenia.Model;

public class UserLetterModel {
    private String letterID;
    private String title;
    private String description;
    /**
     * Totals are held as text, so adding to or comparing them needs an explicit numeric conversion
     * first, and a non-numeric value only fails at that conversion.
     */
    private String total_views;
    private String created_date;
    private String total_like;


    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    private String comments;

    public String getUser_liked() {
        return user_liked;
    }

    public void setUser_liked(String user_liked) {
        this.user_liked = user_liked;
    }

    private String user_liked;

    public String getUser_is_follower() {
        return user_is_follower;
    }

    public void setUser_is_follower(String user_is_follower) {
        this.user_is_follower = user_is_follower;
    }

    private String user_is_follower;

    public String getLetterID() {
        return letterID;
    }

    public void setLetterID(String letterID) {
        this.letterID = letterID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTotal_views() {
        return total_views;
    }

    public void setTotal_views(String total_views) {
        this.total_views = total_views;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getTotal_like() {
        return total_like;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }
}
