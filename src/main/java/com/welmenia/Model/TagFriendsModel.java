package com.welmenia.Model;

import java.io.Serializable;

/**
 * A friend who can be tagged on a letter, or is tagged on one. checkUser holds the tick of the
 * tag dialog's row.
 */
public class TagFriendsModel implements Serializable {
    private String friendName;

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    private String friendImage;

    public void setFriendImage(String friendImage) {
        this.friendImage = friendImage;
    }

    private String friendsID;

    public String getFriendsID() {
        return friendsID;
    }

    public void setFriendsID(String friendsID) {
        this.friendsID = friendsID;
    }

    private boolean checkUser;

    public boolean isCheckUser() {
        return checkUser;
    }

    public void setCheckUser(boolean checkUser) {
        this.checkUser = checkUser;
    }
}
