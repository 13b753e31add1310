/*
 * Holds one endpoint address and the action names used with it, all as public static fields that
 * are not final, so any code can reassign them. Despite the _API_URL suffix, every value other
 * than BASE_URL is a short action name, not a full address.
 */
package com.welmenia.Utility;

public class ApiUrl {

	public static String ACTION = "action";
	
	/**
	 * The only full address here; none of the action names carries a host or path of its own.
	 */
	public static String BASE_URL = "https://www.welmenia-api.example/Open_letter/Api.php";

	public static String LOGIN_API_URL = "user_login";

	public static String EMAIL_EXISTS_API_URL = "isSocialEmailExist";

	public static String FOGETPASSWORD_API_URL = "forgot_password";

	public static String REGISTER_API_URL = "register";

	public static String SOCIAL_REGISTER_API_URL = "SocialRegister";

	public static String EDITPROFILE_API_URL = "edit_profile";
	
	public static String FOLLWER_API_URL = "user_follower_list";

	public static String USER_DETAIL_API_URL = "user_detail";

	public static String LETTER_LIST_API_URL = "letter_list";
	
	public static String LIKE_LETTER_API_URL = "letter_like";
	
	public static String DISLIKE_LETTER_API_URL = "letter_dislike";
	
	public static String LETTERVIEW_LETTER_API_URL = "letter_view";
	
	public static String ADD_COMMENT_API_URL = "add_comment";
	
	public static String REPLAY_COMMENT_LIST_API_URL = "comment_reply_list";
	
	public static String COMMENT_LIST_API_URL = "letter_comment";
	
	
	public static String SEARCH_LETTER_API_URL = "letter_filter";

	public static String FOLLWING_API_URL = "user_following_list";

	/**
	 * Unlike its neighbours, this name lacks the _API_URL suffix, but it holds an action name the
	 * same way.
	 */
	public static String USER_FOLLOWING = "add_user_following";
	
	public static String TAGFRIENDS_API_URL = "user_friends";
	
	public static String ADD_LETTER_API_URL = "add_letter";
	
	public static String ADVANCE_SEARCH_CATEGORY_API_URL = "get_category_list";

}
