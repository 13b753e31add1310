/*
 * Handles sign-in: email and password login, Facebook login, and links to registration and
 * password reset. onCreate initialises the Facebook SDK, binds the views and dialog, asks for
 * permissions, then attaches text watchers. LoginValidation checks the fields before
 * LoginDataPostToServer posts them; the Facebook path posts the returned email to
 * isSocialEmailExists instead. Both server paths store the returned profile through
 * PrefrenceManagerData and open MainActivity, and problems are shown in one reused warning dialog
 * whose message view is set before each show.
 */
package com.welmenia;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.CustomDialog;
import com.welmenia.Utility.MessageContstant;
import com.welmenia.Utility.PrefrenceConstant;
import com.welmenia.Utility.PrefrenceManagerData;
import com.welmenia.Utility.Utilis;
import com.welmenia.listener.IFBDetails;
import com.welmenia.social.FacebookIntegration;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText edtusername,edtpassword;
    private LinearLayout linearcreateanaccount;
    private TextView txtusername,txtpassword,txtDoneWarning,txtMsgWarning,txtForgetpassword,txtEnterLogin,txtShowpassword;
    private LinearLayout mLinearFacebook;
    /**
     * Each flag is true while its field's floating label is hidden; the watchers flip it on the
     * first change and reset it when the field is emptied.
     */
    private boolean isusername=true,ispassword=true;
    private Dialog DialogWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The Facebook SDK is initialised before the views are bound, so it is ready by the time
        // the Facebook button can be tapped.
        FacebookIntegration.getInstance(this).initFacebookSdk();
        init();
        // Permissions are requested on every start; the callback below closes the screen if any is
        // refused.
        PermissionByApplication();
        // Runs after init because the watchers use the edit texts and labels that init looks up.
        EditTextListener();
    }

    private void init() {

        // The warning dialog is created once and shared by validation, network failures and server
        // errors.
        DialogWarning = CustomDialog.WarningDialog(this);
        txtMsgWarning = DialogWarning.findViewById(R.id.txt_message_warning);
        txtDoneWarning= DialogWarning.findViewById(R.id.txt_done_warning);

        edtusername=findViewById(R.id.edt_username);
        txtusername=findViewById(R.id.txt_username);
        txtForgetpassword=findViewById(R.id.txt_forgetpassword);
        txtShowpassword=findViewById(R.id.txt_show_password);
        edtpassword=findViewById(R.id.edt_password);
        txtpassword=findViewById(R.id.txt_password);
        linearcreateanaccount=findViewById(R.id.linear_createanaccount);
        txtEnterLogin=findViewById(R.id.txt_Enter_login);
        mLinearFacebook=findViewById(R.id.ll_facebook);

        linearcreateanaccount.setOnClickListener(this);
        txtForgetpassword.setOnClickListener(this);
        txtShowpassword.setOnClickListener(this);
        txtEnterLogin.setOnClickListener(this);
        txtDoneWarning.setOnClickListener(this);
        mLinearFacebook.setOnClickListener(this);
    }

    /**
     * adding Animation for the edittext
     *
     * */
    private  void EditTextListener(){
        edtusername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Example: the first character typed shows the label; deleting back to an empty
                // field hides it and re-arms the flag for the next entry.
                if(isusername){
                    isusername = false;
                    AnimationStart(txtusername);
                } else if(charSequence.toString().length()==0)
                {
                    isusername = true;
                    AnimationEnd(txtusername);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edtpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Same show-once, hide-on-empty pattern as the username field, tracked by its own
                // flag.
                if(ispassword){
                    ispassword = false;
                    AnimationStart(txtpassword);
                } else if(charSequence.toString().length()==0)
                {
                    ispassword = true;
                    AnimationEnd(txtpassword);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    /**
     *We will AnimationStart when edittext having value, else
     *AnimationEnd we will call just changing visibily.
     * */
    private void AnimationStart(TextView txt) {
        // The label becomes visible before the slide-up so the animation is seen.
        txt.setVisibility(View.VISIBLE);
        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        txt.startAnimation(slideUp);
    }

    private void AnimationEnd(final TextView txt) {
        Animation slidedown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        txt.startAnimation(slidedown);
        // Visibility changes only when the slide-down finishes; INVISIBLE keeps the label's space
        // so the form does not jump.
        slidedown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txt.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linear_createanaccount:
                // Empty names and email with the social flag false start a plain registration, in
                // contrast with the prefilled call made after Facebook login.
                OnCreateAnAccountButtonClicked("","","",false);
                break;
            case R.id.txt_show_password:
                OnShowPasswordClicked();
                break;
            case R.id.txt_Enter_login:
                LoginValidation();
                break;
            case R.id.txt_done_warning:
                CloseWarningDialog();
                break;
            case R.id.ll_facebook:
                // The connection is checked first; on success the Facebook callback hands the name
                // and email to isSocialEmailExists to decide between signing in and registering.
                if(Utilis.isInternetConnected(this)){
                    FacebookIntegration.getInstance(LoginActivity.this).loginToFaceBook(new IFBDetails() {
                        @Override
                        public void getFBDetails(String firstName, String lastName, String email) {
                            Log.i("TAG","First Name:"+firstName+"LastName:"+lastName+"Email:"+email);
                            isSocialEmailExists(firstName, lastName, email);
                        }
                    });
                }
                else {
                    Toast.makeText(this,"Internet is not available...",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.txt_forgetpassword:
                // This screen finishes after opening reset, and ForgetpasswordActivity restarts
                // LoginActivity when the user goes back.
                Intent intent = new Intent(this,ForgetpasswordActivity.class);
                startActivity(intent);
                finish();
                break;
        }

    }


    private void OnShowPasswordClicked() {
        // The label's own text holds the state: "Hide" means the password is currently visible.
        // Text matching neither word leaves everything unchanged.
        if(txtShowpassword.getText().toString().equalsIgnoreCase("Hide")){
            txtShowpassword.setText("Show");
            edtpassword.setTransformationMethod(PasswordTransformationMethod.getInstance()); // hide password when its shown
        }else if(txtShowpassword.getText().toString().equalsIgnoreCase("Show")){
            txtShowpassword.setText("Hide");
            edtpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // show password

        }
    }


    /**
     *when you click to make account.
     *we will Pass firstName, lastName andemail id additionaly
     *passed to edit the firstname,lastname and email using some action.
     * */
    private void OnCreateAnAccountButtonClicked(String firstName,String lastName,String email,boolean isSocial) {
        // The extra keys come from RegisterActivity, and this screen finishes so the user is not
        // returned to it by back.
        Intent intent = new Intent(this,RegisterActivity.class);
        intent.putExtra(RegisterActivity.EXTRA_FIRST_NAME,firstName);
        intent.putExtra(RegisterActivity.EXTRA_LAST_NAME,lastName);
        intent.putExtra(RegisterActivity.EXTRA_EMAIL,email);
        intent.putExtra(RegisterActivity.EXTRA_IS_SOCIAL,isSocial);
        startActivity(intent);
        finish();


    }

    private void PermissionByApplication() {
        // Asks only for manifest permissions not yet granted; onGranted does nothing, and the
        // first refused permission shows a toast and closes the activity.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(LoginActivity.this,"Some permission denied",Toast.LENGTH_SHORT).show();
                finish();

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results must be forwarded to the manager, or the callback given in
        // PermissionByApplication would never run.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     *We have have validation method,
     *1)we have validation for username.
     * 2)we have validation for password.
     *** If edittext empty we will show message,
     * else we will hit server
     *
     **/
    private void LoginValidation() {
        // Checks run in order and stop at the first failure: empty email, then email format, then
        // empty password; only when all pass is the request sent.
        if(edtusername.getText().toString().length()>0){
            if (Utilis.isValidEmail(edtusername.getText().toString())){
                if (edtpassword.getText().toString().length()>0){
                    LoginDataPostToServer();
                } else{
                    txtMsgWarning.setText(MessageContstant.LOGIN_PASSWORD_MSG);
                    DialogWarning.show();
                }
            } else{
                txtMsgWarning.setText(MessageContstant.EMAIL_VALIDATION_MSG);
                DialogWarning.show();
            }
        } else{
            txtMsgWarning.setText(MessageContstant.LOGIN_EMAIL_MSG);
            DialogWarning.show();
        }
    }

    private void LoginDataPostToServer() {
        // Without a connection only a toast is shown and no progress dialog is opened.
        if(Utilis.isInternetConnected(this)){
            Utilis.ProgressDialogShow(this);
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            // The action parameter selects the login operation on the shared BASE_URL.
            requestParams.put(ApiUrl.ACTION,ApiUrl.LOGIN_API_URL);
            requestParams.put("email",edtusername.getText().toString());
            requestParams.put("password",edtpassword.getText().toString());

            Log.e("Login","" + ApiUrl.BASE_URL);


            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utilis.ProgressDialogDismiss();
                    txtMsgWarning.setText(MessageContstant.SERVER_ERROR_MSG);
                    DialogWarning.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utilis.ProgressDialogDismiss();

                    Log.e("Response Login",responseString);
                    try{
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A missing "success" key or a non-JSON body throws into the catch below,
                        // which shows the generic server error.
                        int status = jsonObject.getInt("success");
                        if (status == 1){

                            // On success "result" is an array of profile objects; on failure the
                            // same key holds a message string.
                            JSONArray jsonArray = jsonObject.getJSONArray("result");


                            // Every element writes the same preference keys, so with two entries
                            // the stored profile is the last one. An empty array stores nothing
                            // and leaves the user on this screen.
                            if (jsonArray.length()>0){
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsoresult = jsonArray.getJSONObject(j);
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_USERID,jsoresult.getString("userID"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_FIRSTNAME,jsoresult.getString("firstname"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_SURNAME,jsoresult.getString("surname"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_USERNAME,jsoresult.getString("username"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_ABOUTME,jsoresult.getString("about_me"));
                                    // A missing field throws partway through, so keys written
                                    // before it stay saved while the catch shows the server error.
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_EMAIL,jsoresult.getString("email"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_ADDRESS,jsoresult.getString("address"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_COUNTRY,jsoresult.getString("country"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_ZIPCODE,jsoresult.getString("zipcode"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_BIRTHDATE,jsoresult.getString("dob"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_FACEBOOK_LINK,jsoresult.getString("facebook_link"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_TWITTER_LINK,jsoresult.getString("twitter_link"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_WEBSITE,jsoresult.getString("website"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_VISIBILITY,jsoresult.getString("visibility"));

                                }



                                // Navigation happens only after all fields are stored, so
                                // MainActivity can read the profile from preferences.
                                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } else{
                            txtMsgWarning.setText(jsonObject.getString("result"));
                            DialogWarning.show();
                        }
                    } catch (Exception e){
                        Log.e("Error Login",e.toString());
                        txtMsgWarning.setText(MessageContstant.SERVER_ERROR_MSG);
                        DialogWarning.show();
                    }
                }
            });
        } else {
            Toast.makeText(this,"Internet is not available...",Toast.LENGTH_LONG).show();
        }
    }


    private void CloseWarningDialog() {
        if(DialogWarning.isShowing()){
            DialogWarning.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the reset screen, back here just uses the default behaviour.
        super.onBackPressed();
    }

    /**
     * this method we use after open the other activity to get the response from that activity.
     * we use to get response for facebook login.
     *
     * */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is passed to the Facebook callback manager, which completes the
        // login started from the Facebook button; other results are ignored.
        switch (requestCode){
            case 64206:
                FacebookIntegration.getInstance(this).callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     *
     * checks whether the email exists or not.
     * exists will hit server if not exists we will pass the data to the registration activity.
     */
    private void isSocialEmailExists(final String firstName,final String lastName,final String email) {
        // The Facebook-supplied email is checked against the server, so nothing is sent while
        // offline.
        if(Utilis.isInternetConnected(this)){
            Utilis.ProgressDialogShow(this);
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put(ApiUrl.ACTION,ApiUrl.EMAIL_EXISTS_API_URL);
            requestParams.put("email",email);

            Log.e("Login","" + ApiUrl.BASE_URL + "?" + requestParams);


            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utilis.ProgressDialogDismiss();
                    txtMsgWarning.setText(MessageContstant.SERVER_ERROR_MSG);
                    DialogWarning.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utilis.ProgressDialogDismiss();

                    Log.e("Response Login",responseString);
                    try{
                        JSONObject jsonObject = new JSONObject(responseString);
                        Log.i("TAG","Response:"+jsonObject.toString());
                        int status = jsonObject.getInt("success");
                        // Success 1 means the email is already registered; the profile is then
                        // stored and opened exactly as in LoginDataPostToServer.
                        if (status == 1){
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            if (jsonArray.length()>0){
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsoresult = jsonArray.getJSONObject(j);
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_USERID, jsoresult.getString("userID"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_FIRSTNAME,jsoresult.getString("firstname"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_SURNAME,jsoresult.getString("surname"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_USERNAME,jsoresult.getString("username"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_ABOUTME,jsoresult.getString("about_me"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_EMAIL,jsoresult.getString("email"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_ADDRESS,jsoresult.getString("address"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_COUNTRY,jsoresult.getString("country"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_ZIPCODE,jsoresult.getString("zipcode"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_BIRTHDATE,jsoresult.getString("dob"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_FACEBOOK_LINK,jsoresult.getString("facebook_link"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_TWITTER_LINK,jsoresult.getString("twitter_link"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_WEBSITE,jsoresult.getString("website"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_VISIBILITY,jsoresult.getString("visibility"));
                                }
                                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else{
                            /**
                             * We will pass the data to the Registration activity for some action.
                             */
                            OnCreateAnAccountButtonClicked(firstName,lastName,email,true);
                        }
                    } catch (Exception e){
                        // Parse errors and missing profile fields land here, and the generic
                        // server error is shown.
                        Log.e("Error Login",e.toString());
                        txtMsgWarning.setText(MessageContstant.SERVER_ERROR_MSG);
                        DialogWarning.show();
                    }
                }
            });
        }
    }
}
