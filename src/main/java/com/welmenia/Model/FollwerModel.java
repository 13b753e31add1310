/*
 * Plain holder for one follower row: id, username, image and letter count, all kept as the strings
 * they were set with. FollwingModel inherits every field and accessor of this class unchanged.
 */
package com.welmenia.Model;

/**
 * One person who follows the user, with the number of letters they wrote.
 */
public class FollwerModel {
    private String userfollowID;

    public String getUserfollowID() {
        return userfollowID;
    }

    public void setUserfollowID(String userfollowID) {
        this.userfollowID = userfollowID;
    }

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String userImage;

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    /**
     * The count is held as text, so code that compares or adds counts must parse it first.
     */
    private String total_letter;

    public String getTotal_letter() {
        return total_letter;
    }

    public void setTotal_letter(String total_letter) {
        this.total_letter = total_letter;
    }
}
