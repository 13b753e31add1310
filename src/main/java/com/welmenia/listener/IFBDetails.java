package com.welmenia.listener;

/**
 * Callback that receives an id, a first name and an email.
 */
public interface IFBDetails {
	
	void getFBDetails(String id,String firstName,String email);

}
