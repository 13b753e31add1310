/*
 * Plain holder for one feed letter, filled field by field through its setters and read back
 * through its getters. This class never interprets the counts or the flag strings, so callers
 * compare or parse them themselves.
 */
package com.welmenia.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One letter of a feed, with its author and the tagged friends. Every value is a string as the
 * server sends it. It travels in a Bundle with putSerializable, so it and TagFriendsModel are
 * Serializable.
 */
public class HomeListModel implements Serializable {
    private String letterID;

    public String getLetterID() {
        return letterID;
    }

    public void setLetterID(String letterID) {
        this.letterID = letterID;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A view or like count is text, for example "12", and has to be parsed before any arithmetic
     * is done on it.
     */
    private String total_views;

    public String getTotal_views() {
        return total_views;
    }

    public void setTotal_views(String total_views) {
        this.total_views = total_views;
    }

    private String created_date;

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    private String total_like;

    public String getTotal_like() {
        return total_like;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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
     * address has a setter but no getter, so a value stored here cannot be read back through this
     * class.
     */
    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

    private String country;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * zipcode, like address, can be set but cannot be read back through this class.
     */
    private String zipcode;

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    private String comments;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * This is kept exactly as set and is never turned into a boolean here, so each reader decides
     * what the string means.
     */
    private String user_liked;

    public String getUser_liked() {
        return user_liked;
    }

    public void setUser_liked(String user_liked) {
        this.user_liked = user_liked;
    }

    /**
     * This is a string flag kept as given, the same as user_liked.
     */
    private String user_is_follower;

    public String getUser_is_follower() {
        return user_is_follower;
    }

    public void setUser_is_follower(String user_is_follower) {
        this.user_is_follower = user_is_follower;
    }

    /**
     * The list is stored and returned by reference and is not copied, so a change a caller makes
     * to it changes this letter's list. The list is null until it is set. Serializing this letter
     * writes the whole list, so a NotSerializableException is thrown if any element's class is not
     * Serializable.
     */
    private ArrayList<TagFriendsModel> ArTagFriendList;

    public ArrayList<TagFriendsModel> getArTagFriendList() {
        return ArTagFriendList;
    }

    public void setArTagFriendList(ArrayList<TagFriendsModel> arTagFriendList) {
        ArTagFriendList = arTagFriendList;
    }
}
