/*
 * Defines string keys for a user's profile values, from the user ID and names to links, image and
 * visibility. The fields are public static but not final, so a reassignment changes the value that
 * every later reader of the field sees.
 */
package com.welmenia.Utility;

public class PrefrenceConstant {
	
	public static String PREFRENCE_USERID = "userID";
	public static String PREFRENCE_FIRSTNAME = "firstname";
	public static String PREFRENCE_SURNAME = "surname";
	public static String PREFRENCE_USERNAME = "username";
	public static String PREFRENCE_ABOUTME = "about_me";
	public static String PREFRENCE_EMAIL = "email";
	public static String PREFRENCE_ADDRESS = "address";
	public static String PREFRENCE_COUNTRY = "country";
	public static String PREFRENCE_ZIPCODE = "zipcode";
	/**
	 * The stored key is dob, not birthdate.
	 */
	public static String PREFRENCE_BIRTHDATE = "dob";
	public static String PREFRENCE_FACEBOOK_LINK = "facebook_link";
	public static String PREFRENCE_TWITTER_LINK = "twitter_link";
	public static String PREFRENCE_WEBSITE = "website";
	public static String PREFRENCE_USER_IMAGE = "userImage";
	public static String PREFRENCE_VISIBILITY = "visibility";
	
}
