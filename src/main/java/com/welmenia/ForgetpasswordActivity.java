/*
 * Shows the password-reset screen: the user types an email, and the app posts it to the server and
 * reports the answer in a reusable success or warning dialog. init wires the click handlers and a
 * text watcher that slides a floating label in and out. ForgetValidation guards the submit and
 * calls ForgetPasswordFromServer, whose async callbacks fill the shared dialogs' message views
 * before showing them. Back and the close control both return to LoginActivity.
 */
package com.welmenia;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.CustomDialog;
import com.welmenia.Utility.MessageContstant;
import com.welmenia.Utility.Utilis;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ForgetpasswordActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText edtEmailaddress;
    private TextView txtForgetpassword,txtSubmitforget,txtMsgSucess,txtMsgWarning,txtDoneSucess,txtDoneWarning;
    /**
     * True while the floating label is hidden, so the next text change should reveal it; false
     * once it is shown.
     */
    private boolean isemailaddress = true;
    private LinearLayout linearClose;
    /**
     * Both dialogs are built once in init and reused; each caller sets the message text before
     * calling show.
     */
    private Dialog DialogSucess,DialogWarning;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        init();

    }

    private void init() {
        // The message and done views are looked up on the dialog itself because they belong to the
        // dialog's own layout, not this activity's.
        DialogSucess = CustomDialog.SuccessDialog(this);
        txtMsgSucess = DialogSucess.findViewById(R.id.txt_message_success);
        txtDoneSucess = DialogSucess.findViewById(R.id.txt_done_success);

        DialogWarning = CustomDialog.WarningDialog(this);
        txtMsgWarning = DialogWarning.findViewById(R.id.txt_message_warning);
        txtDoneWarning= DialogWarning.findViewById(R.id.txt_done_warning);

        txtForgetpassword=findViewById(R.id.txt_email_forgetpassword);
        edtEmailaddress=findViewById(R.id.edt_emailaddress_forgetpassword);
        txtSubmitforget=findViewById(R.id.txt_submit_forgetpassword);
        linearClose = findViewById(R.id.linear_close);

        linearClose.setOnClickListener(this);
        txtSubmitforget.setOnClickListener(this);
        txtDoneWarning.setOnClickListener(this);
        txtDoneSucess.setOnClickListener(this);

        edtEmailaddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Example: typing "a" into an empty field finds the flag true, clears it and
                // slides the label up; later edits leave it alone until the text length drops to
                // 0, which sets the flag back and slides the label down.
                if(isemailaddress){
                    isemailaddress = false;
                    AnimationStart(txtForgetpassword);
                } else if(charSequence.toString().length()==0)
                {
                    isemailaddress = true;
                    AnimationEnd(txtForgetpassword);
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
        // The label is made visible before the animation starts so the slide-up can be seen.
        txt.setVisibility(View.VISIBLE);
        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        txt.startAnimation(slideUp);
    }

    private void AnimationEnd(final TextView txt) {
        Animation slidedown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        txt.startAnimation(slidedown);
        // The label is hidden only when the slide-down ends; hiding it at once would cut the
        // animation, and INVISIBLE keeps its layout space so nothing shifts.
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
            case R.id.linear_close:
                onBackPressed();
                break;
            case R.id.txt_submit_forgetpassword:
                ForgetValidation();
                break;
            case R.id.txt_done_warning:
                CloseWarningDialog();
                break;
            case R.id.txt_done_success:
                // Guarded so a tap on done only dismisses a dialog that is actually showing.
                if (DialogSucess.isShowing()){
                    DialogSucess.dismiss();
                }
                break;
        }
    }



    /**
     *
     * We have have validation method,
     * If edittext empty we will show message,
     * else we will hit server
     *
     **/

    private void ForgetValidation() {
        // Any non-empty text passes, even spaces; there is no email format check here, unlike the
        // login screen.
        if(edtEmailaddress.getText().toString().length()>0){
            ForgetPasswordFromServer();
        }else{
            txtMsgWarning.setText(MessageContstant.LOGIN_EMAIL_MSG);
            DialogWarning.show();
        }
    }



    /**
     *Closes the warning dialog if it is showing.
     * */

    private void CloseWarningDialog() {
        if(DialogWarning.isShowing()){
            DialogWarning.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // LoginActivity finishes itself before opening this screen, so it is started again here
        // rather than relying on the back stack.
        Intent intent = new Intent(this,LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void ForgetPasswordFromServer() {
        if(Utilis.isInternetConnected(this)){
            Utilis.ProgressDialogShow(this);
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            // The action parameter selects the operation on the shared BASE_URL that the login
            // screen also posts to.
            requestParams.put(ApiUrl.ACTION,ApiUrl.FOGETPASSWORD_API_URL);
            requestParams.put("email",edtEmailaddress.getText().toString());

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
                    try{
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The response must carry an int "success"; a missing key or non-JSON body
                        // throws and is only logged.
                        int status = jsonObject.getInt("success");
                        if (status == 1){

                                // Clearing the field also fires the text watcher with empty text,
                                // which slides the label out and resets the flag.
                                edtEmailaddress.setText("");
                                txtMsgSucess.setText(jsonObject.getString("msg"));
                                DialogSucess.show();
                        } else{
                            // On failure the server's error text is read from "result".
                            txtMsgWarning.setText(jsonObject.getString("result"));
                            DialogWarning.show();
                        }
                    } catch (Exception e){
                        Log.e("Error ForgetPassword",e.toString());
                    }
                }
            });
        }
    }
}
