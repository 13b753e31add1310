package com.welmenia.listener;

/**
 * Callback that receives a first name, a last name and an email.
 */
public interface IFBDetails {
	
	void getFBDetails(String firstName,String lastName,String email);

}
