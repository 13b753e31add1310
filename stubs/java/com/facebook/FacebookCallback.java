// Stand-in for com.facebook.FacebookCallback of the Facebook Android SDK (the sign-in service is not used here):
// told how a sign-in ended.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
