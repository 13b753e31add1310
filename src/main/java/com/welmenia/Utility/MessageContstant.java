package com.welmenia.Utility;

/**
 * These are user-facing validation texts, and the one for a request that failed. The fields are not final, so any code can reassign them.
 * Some end with a period and LOGIN_EMAIL_MSG does not. LOGIN_PASSWORD_MSG and
 * REGISTER_PASSWORD_MSG have the same text.
 */
public class MessageContstant {
	
	public static String  LOGIN_EMAIL_MSG = "Please insert email address";
	public static String  LOGIN_PASSWORD_MSG = "Please insert password.";
	public static String EMAIL_VALIDATION_MSG = "Please insert valid email address.";
	public static String  REGISTER_NAME_MSG = "Please insert firstname.";
	public static String  REGISTER_SURNAME_MSG = "Please insert surname.";
	public static String  REGISTER_USERNAME_MSG = "Please insert your username.";
	public static String  REGISTER_EMAIL_MSG = "Please insert email address.";
	public static String  REGISTER_PASSWORD_MSG = "Please insert password.";
	public static String  REGISTER_COUNTRY_MSG = "Please insert country.";
	public static String  REGISTER_STATE_MSG = "Please insert state.";
	public static String  REGISTER_CITY_MSG = "Please insert city.";
	public static String  REGISTER_ZIPCODE_MSG = "Please insert zipcode.";
	public static String  REGISTER_ADDRESS_MSG = "Please insert address.";
	public static String  REGISTER_ABOUT_MSG = "Please insert aboutme.";
	public static String  REGISTER_BIRTHDATE_MSG = "Please insert birthdate.";
	
	public static String  NEW_CATEGORY_EMPTY_MSG = "Please select letter category.";
	public static String  NEW_LETTER_HEADING_EMPTY_MSG = "Please insert letter heading.";
	public static String  NEW_LETTER_DESCRIPTION_EMPTY_MSGG = "Please insert letter description.";

	public static String  SERVER_ERROR_MSG = "Something went wrong. Please try again.";
	
}
