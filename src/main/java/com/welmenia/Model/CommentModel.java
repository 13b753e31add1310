/*
 * Holds one comment on a letter as plain string fields: letter ID, comment ID, text, author name,
 * author image and time, plus the list of ReplayModel replies to it. Setters store values as given
 * and getters return them unchanged, with no checks, and every field is null until it is set.
 */
package com.welmenia.Model;

import java.util.ArrayList;

public class CommentModel {
    private String letterID;
    private String commentID;
    private String c_comment;

    public String getC_username() {
        return c_username;
    }

    public void setC_username(String c_username) {
        this.c_username = c_username;
    }

    private String c_username;

    public String getC_userImage() {
        return c_userImage;
    }

    public void setC_userImage(String c_userImage) {
        this.c_userImage = c_userImage;
    }

    private String c_userImage;

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    private String c_time;
    /**
     * The setter keeps the passed list object itself, so later changes made through the caller's
     * reference show up in getArReplayList.
     */
    private ArrayList<ReplayModel> ArReplayList;

    public ArrayList<ReplayModel> getArReplayList() {
        return ArReplayList;
    }

    public void setArReplayList(ArrayList<ReplayModel> arReplayList) {
        ArReplayList = arReplayList;
    }

    public String getC_comment() {
        return c_comment;
    }

    public void setC_comment(String c_comment) {
        this.c_comment = c_comment;
    }

    public String getCommentID() {
        return commentID;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public String getLetterID() {
        return letterID;
    }

    public void setLetterID(String letterID) {
        this.letterID = letterID;
    }
}
