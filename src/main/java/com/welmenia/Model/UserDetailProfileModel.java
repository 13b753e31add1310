/*
 * Plain holder for one user's profile, filled through its setters and read through its getters.
 * Personal fields and counts are kept as text and the letters as a list of UserLetterModel.
 * Nothing here checks or converts a value.
 */
package com.welmenia.Model;

import java.util.ArrayList;

/**
 * One user's profile as user_detail answers it: the user's fields, the counts and up to three
 * letters (plus UserprofileFragment's "More" row) in ArUserLetterList.
 */
public class UserDetailProfileModel {
    /**
     * The id is a string, so it is compared with equals and not as a number.
     */
    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    private String firstname;

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    /**
     * surname has a setter but no getter, so it cannot be read back through this class.
     */
    private String surname;

    public void setSurname(String surname) {
        this.surname = surname;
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

    private String about_me;

    public String getAbout_me() {
        return about_me;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String address;

    public String getAddress() {
        return address;
    }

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

    private String zipcode;

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Utilis.getDateToString writes birth dates as yyyy-MM-dd, for example "1990-05-17". This
     * class neither checks nor parses the form of the date.
     */
    private String dob;

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * Links are stored exactly as given, with no check that they are well-formed URLs.
     */
    private String facebook_link;

    public String getFacebook_link() {
        return facebook_link;
    }

    public void setFacebook_link(String facebook_link) {
        this.facebook_link = facebook_link;
    }

    private String twitter_link;

    public String getTwitter_link() {
        return twitter_link;
    }

    public void setTwitter_link(String twitter_link) {
        this.twitter_link = twitter_link;
    }

    private String website;

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * This is kept as text. Utilis.CheckUserVisibility compares the logged-in user's stored
     * preference with "1" and does not read this field.
     */
    private String visibility;

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    /**
     * total_letter counts all of the user's letters, while ArUserLetterList holds up to three
     * letters plus a "More" row. A user with 10 letters therefore has total_letter "10" and a list
     * of at most 4 entries, so the size of the list is not the letter count.
     */
    private String total_letter;

    public String getTotal_letter() {
        return total_letter;
    }

    public void setTotal_letter(String total_letter) {
        this.total_letter = total_letter;
    }

    private String total_follower;

    public String getTotal_follower() {
        return total_follower;
    }

    public void setTotal_follower(String total_follower) {
        this.total_follower = total_follower;
    }

    private String total_following;

    public String getTotal_following() {
        return total_following;
    }

    public void setTotal_following(String total_following) {
        this.total_following = total_following;
    }

    /**
     * The list is stored and returned by reference and is not copied, so an entry added to the
     * returned list changes this profile's list. The list is null until it is set.
     */
    private ArrayList<UserLetterModel> ArUserLetterList;

    public ArrayList<UserLetterModel> getArUserLetterList() {
        return ArUserLetterList;
    }

    public void setArUserLetterList(ArrayList<UserLetterModel> arUserLetterList) {
        ArUserLetterList = arUserLetterList;
    }
}
