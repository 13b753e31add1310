/*
 * Holds one reply as four strings: its text, the author's name, the author's image value and the
 * time. Each getter returns exactly what its setter stored, null before any set, with no parsing
 * or validation.
 */
package com.welmenia.Model;

public class ReplayModel {
    public String getR_comment() {
        return r_comment;
    }

    public void setR_comment(String r_comment) {
        this.r_comment = r_comment;
    }

    private String r_comment;


    public String getR_username() {
        return r_username;
    }

    public void setR_username(String r_username) {
        this.r_username = r_username;
    }

    private String r_username;

    public String getR_userImage() {
        return r_userImage;
    }

    public void setR_userImage(String r_userImage) {
        this.r_userImage = r_userImage;
    }

    private String r_userImage;

    public String getR_time() {
        return r_time;
    }

    public void setR_time(String r_time) {
        this.r_time = r_time;
    }

    private String r_time;
}
