/*
 * Runs the sign-up screen. The screen is filled from the launching intent's extras, a
 * country/state/city tree read from a bundled JSON asset, and a date picker for the birthdate.
 * Each text field has a watcher that slides a caption label in or out. Three chained spinner
 * listeners keep the state and city choices tied to the selected country. On submit, nested checks
 * run first, then a form POST goes to the server, and a successful reply is copied into login
 * preferences before the main screen opens. Social sign-ups hide and skip the password, and they
 * send a different action value.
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welmenia.Adapter.CityAdapter;
import com.welmenia.Adapter.CountryAdapter;
import com.welmenia.Adapter.StateAdapter;
import com.welmenia.Model.CountryModel;
import com.welmenia.Model.StateModel;
import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.CustomDialog;
import com.welmenia.Utility.MessageContstant;
import com.welmenia.Utility.PrefrenceConstant;
import com.welmenia.Utility.PrefrenceManagerData;
import com.welmenia.Utility.Utilis;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own clicks through a single id switch and receives the picked birthdate as the
 * OnDateSetListener passed to the picker builder.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, OnDateSetListener {

    private TextView txtSubmit;
    private LinearLayout linearAlreadyLogin;
    /**
     * Caption labels that float above their edit fields while the field has text; also holds the
     * warning dialog's message and button and the terms dialog's continue button.
     */
    private TextView txtaddress, txtaboutme, txtzipcode, txtname, txtsurname, txtemailaddress, txtusername, txtpassword, txtcountry, txtstate, txtcity, txtbirthdate, txtMsgWarning, txtDoneWarning, txtShowpassword, txtTermAndCondition, txtContinue;
    private EditText edtaddress, edtAboutme, edtzipcode, edtname, edtsurname, edtemailaddress, edtusername, edtpassword, edtbirthdate;
    /**
     * One flag per floating label; true means the label is hidden and the next text change of that
     * field should reveal it.
     */
    private boolean isname = true, issurname = true, isusername = true, isemailaddress = true, ispassword = true, iscountry = true, isstate = true, iscity = true, iszipcode = true, isaddress = true, isaboutme = true, isbirthdate = true;
    private TimePickerDialog mDialogYearMonthDay;
    private ArrayList<CountryModel> ArCountryList;
    private Spinner spinnerCountry, spinnerState, spinnerCity;
    /**
     * Both dialogs are built once in init and reused; every validation or server message is
     * written into the same warning dialog before it is shown.
     */
    private Dialog DialogWarning, dialogTermCondition;
    /**
     * Indexes of the current country and state in ArCountryList, written by the spinner listeners
     * so the later listeners can walk down to the right state and city lists.
     */
    private int countryposition = 0;
    private int Stateposition = 0;
    /**
     * Display names of the current spinner choices; they stay empty until the matching spinner
     * reports a selection.
     */
    private String Countryname = "";
    private String Statename = "";
    private String Cityname = "";
    /**
     * Sent as the visibility parameter: "1" while the visibility checkbox is ticked, "0"
     * otherwise, updated on each click of the box.
     */
    private String Visibility = "0";
    private LinearLayout mLinearUserNameTitle;
    private LinearLayout mLinearUserName;
    private LinearLayout mLinearPasswordTitle;
    private LinearLayout mLinearPassword;
    /**
     * True when the caller asks for a social sign-up; this hides the password inputs, drops the
     * password check and parameter, and switches the API action.
     */
    private boolean isSocial;

    /**
     * Intent extra keys callers use to prefill the form and choose social mode.
     */
    public static final String EXTRA_FIRST_NAME = "firstsName";
    public static final String EXTRA_LAST_NAME = "lastName";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_IS_SOCIAL = "isSocial";
    private String firstName = "", lastName = "", email = "";
    private CheckBox checkboxVisibility, chk;


    /**
     * Setup order matters: views and prefilled text come first, then the watchers, then the
     * location data and spinner binding, and last the spinner listeners that read the list
     * WorldJson fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
        EditTextListener();
        WorldJson();
        SpinnerListner();
    }

    /**
     * Builds the date picker and dialogs, looks up every view, applies the intent extras and wires
     * the click listeners.
     */
    private void init() {
        ArCountryList = new ArrayList<>();
        // One hundred years of 365 days in milliseconds: 100 × 365 × 86,400,000 =
        // 3,153,600,000,000.
        long hundredYears = 3153600000000L;
        // The picker range runs from 100 years before now up to now, so a future birthdate cannot
        // be chosen; picks come back through onDateSet.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(this)
                .setCancelStringId("Cancel")
                .setSureStringId("Ok")
                .setTitleStringId("DatePicker")
                .setYearText("Year")
                .setMonthText("Month")
                .setDayText("Day")
                .setMinMillseconds(System.currentTimeMillis() - hundredYears)
                .setMaxMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .build();
        // The warning dialog's inner views are found through the dialog, not the activity, because
        // they live in its own layout.
        DialogWarning = CustomDialog.WarningDialog(this);
        txtMsgWarning = DialogWarning.findViewById(R.id.txt_message_warning);
        txtDoneWarning = DialogWarning.findViewById(R.id.txt_done_warning);
        txtname = findViewById(R.id.txt_name);
        txtsurname = findViewById(R.id.txt_surname);
        txtusername = findViewById(R.id.txt_username);
        txtemailaddress = findViewById(R.id.txt_email);
        txtpassword = findViewById(R.id.txt_password);
        txtcountry = findViewById(R.id.txt_Country);
        txtstate = findViewById(R.id.txt_State);
        txtcity = findViewById(R.id.txt_City);
        txtzipcode = findViewById(R.id.txt_Zipcode);
        txtaddress = findViewById(R.id.txt_Address);
        txtaboutme = findViewById(R.id.txt_About);
        txtbirthdate = findViewById(R.id.txt_birthdate);
        txtSubmit = findViewById(R.id.txt_submit);
        linearAlreadyLogin = findViewById(R.id.linear_alreadyaccount);
        txtShowpassword = findViewById(R.id.txt_show_password);
        checkboxVisibility = findViewById(R.id.checkbox_visibility);

        edtname = findViewById(R.id.edt_name);
        edtsurname = findViewById(R.id.edt_surname);
        edtusername = findViewById(R.id.edt_username);
        edtemailaddress = findViewById(R.id.edt_email);
        edtpassword = findViewById(R.id.edt_password);
        edtzipcode = findViewById(R.id.edt_Zipcode);
        edtaddress = findViewById(R.id.edt_Address);
        edtAboutme = findViewById(R.id.edt_About);
        edtbirthdate = findViewById(R.id.edt_birthdate);
        spinnerCountry = findViewById(R.id.spinner_country);
        spinnerState = findViewById(R.id.spinner_state);
        spinnerCity = findViewById(R.id.spinner_city);
        chk = findViewById(R.id.checkbox);
        txtTermAndCondition = findViewById(R.id.txt_term);
        mLinearUserNameTitle = findViewById(R.id.ll_userNameTitle);
        mLinearUserName = findViewById(R.id.ll_userName);
        mLinearPasswordTitle = findViewById(R.id.ll_passwordTitle);
        mLinearPassword = findViewById(R.id.ll_password);
        // The terms dialog is only shown and dismissed; the continue button closes it without
        // ticking the acceptance checkbox.
        dialogTermCondition = CustomDialog.TermAndConditionDialog(this);
        txtContinue = dialogTermCondition.findViewById(R.id.txt_continue);

        txtContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTermCondition.dismiss();
            }
        });

        // getBoolean falls back to false when the social flag extra is absent, so a plain launch
        // gets the password form.
        firstName = getIntent().getExtras().getString(EXTRA_FIRST_NAME);
        lastName = getIntent().getExtras().getString(EXTRA_LAST_NAME);
        email = getIntent().getExtras().getString(EXTRA_EMAIL);
        isSocial = getIntent().getExtras().getBoolean(EXTRA_IS_SOCIAL);
        // These setText calls run before EditTextListener attaches the watchers, so prefilled
        // names do not trigger the label animation.
        edtname.setText(firstName);
        edtsurname.setText(lastName);
        // A non-empty email from the caller is shown and the field is disabled, so the user cannot
        // change it.
        if (!email.equalsIgnoreCase("")) {
            edtemailaddress.setText(email);
            edtemailaddress.setEnabled(false);
        }

        // All of these are routed through onClick below, which tells them apart by view id.
        txtShowpassword.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
        edtbirthdate.setOnClickListener(this);
        linearAlreadyLogin.setOnClickListener(this);
        txtDoneWarning.setOnClickListener(this);
        checkboxVisibility.setOnClickListener(this);
        txtTermAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTermCondition.show();
            }
        });
        // Only the password rows are hidden for social sign-ups; the username rows stay visible
        // and username is still required.
        if (isSocial) {
            mLinearPasswordTitle.setVisibility(View.GONE);
            mLinearPassword.setVisibility(View.GONE);
        }
    }

    /**
     * Chains the three spinners: a country pick reloads the states, a state pick reloads the
     * cities, and a city pick records its name.
     */
    private void SpinnerListner() {
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position indexes ArCountryList directly, since CountryAdapter is built over that
                // same list in BindSpinner.
                Countryname = ArCountryList.get(position).getCountryName();
                countryposition = position;
                StateAdapter adapter = new StateAdapter(RegisterActivity.this, ArCountryList.get(position).getArStateList());
                spinnerState.setAdapter(adapter);
                // An empty state list selects nothing and fires no listener, so the cities of the
                // earlier country are cleared here.
                spinnerCity.setAdapter(new CityAdapter(RegisterActivity.this, new ArrayList<String>()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Depends on countryposition already holding the country whose states the adapter was
        // built from.
        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Stateposition = position;
                // For example, with country 2 and state 5 selected, this reads
                // ArCountryList.get(2).getArStateList().get(5), the same object whose cities feed
                // the city adapter.
                Statename = ArCountryList.get(countryposition).getArStateList().get(position).getStateName();
                CityAdapter cityAdapter = new CityAdapter(RegisterActivity.this, ArCountryList.get(countryposition).getArStateList().get(position).getArCitList());
                spinnerCity.setAdapter(cityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Needs both countryposition and Stateposition to match the lists the current city adapter
        // was built from.
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Cityname = ArCountryList.get(countryposition).getArStateList().get(Stateposition).getArCitList().get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Attaching the adapter is what starts the country → state → city selection chain.
     */
    private void BindSpinner() {
        CountryAdapter adapter = new CountryAdapter(RegisterActivity.this, ArCountryList);
        spinnerCountry.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // One listener serves submit, the already-have-an-account row, show/hide password, the
        // warning dialog's done button, the birthdate field and the visibility checkbox.
        switch (v.getId()) {
            case R.id.txt_submit:
                OnSubmitButtonclicked();
                break;
            case R.id.linear_alreadyaccount:
                onBackPressed();
                break;
            case R.id.txt_show_password:
                OnShowPasswordClicked();
                break;
            case R.id.txt_done_warning:
                CloseWarningDialog();
                break;
            case R.id.edt_birthdate:
                OnBirthDateClicked();
                break;
            // The click arrives after the checkbox has toggled, so isChecked already reflects the
            // new state.
            case R.id.checkbox_visibility:
                if (checkboxVisibility.isChecked()) {
                    Visibility = "1";
                } else {
                    Visibility = "0";
                }
                break;
        }
    }

    /**
     * The birthdate field opens the wheel picker on click; the result is written back by
     * onDateSet.
     */
    private void OnBirthDateClicked() {
        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }

    /**
     * Adds the same floating-label watcher to each of the nine input fields, each with its own
     * flag and caption.
     */
    private void EditTextListener() {
        edtname.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The first change of any kind reveals the label and clears the flag. After that,
                // only a change that leaves the field empty hides the label and re-arms the flag,
                // so typing "a" then deleting it plays slide-up once and then slide-down once.
                if (isname) {
                    isname = false;
                    AnimationStart(txtname);
                } else if (s.toString().length() == 0) {
                    isname = true;
                    AnimationEnd(txtname);
                }

            }
        });

        edtsurname.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same show-once, hide-on-empty toggle as the name field, here for the surname
                // caption.
                if (issurname) {
                    issurname = false;
                    AnimationStart(txtsurname);
                } else if (s.toString().length() == 0) {
                    issurname = true;
                    AnimationEnd(txtsurname);
                }

            }
        });


        edtusername.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isusername) {
                    isusername = false;
                    AnimationStart(txtusername);
                } else if (s.toString().length() == 0) {
                    isusername = true;
                    AnimationEnd(txtusername);
                }

            }
        });

        edtemailaddress.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isemailaddress) {
                    isemailaddress = false;
                    AnimationStart(txtemailaddress);
                } else if (s.toString().length() == 0) {
                    isemailaddress = true;
                    AnimationEnd(txtemailaddress);
                }
            }
        });
        edtpassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ispassword) {
                    ispassword = false;
                    AnimationStart(txtpassword);
                } else if (s.toString().length() == 0) {
                    ispassword = true;
                    AnimationEnd(txtpassword);
                }
            }
        });

        edtzipcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (iszipcode) {
                    iszipcode = false;
                    AnimationStart(txtzipcode);
                } else if (s.toString().length() == 0) {
                    iszipcode = true;
                    AnimationEnd(txtzipcode);
                }
            }
        });
        edtaddress.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isaddress) {
                    isaddress = false;
                    AnimationStart(txtaddress);
                } else if (s.toString().length() == 0) {
                    isaddress = true;
                    AnimationEnd(txtaddress);
                }
            }
        });
        edtAboutme.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isaboutme) {
                    isaboutme = false;
                    AnimationStart(txtaboutme);
                } else if (s.toString().length() == 0) {
                    isaboutme = true;
                    AnimationEnd(txtaboutme);
                }
            }
        });
        edtbirthdate.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isbirthdate) {
                    isbirthdate = false;
                    AnimationStart(txtbirthdate);
                } else if (s.toString().length() == 0) {
                    isbirthdate = true;
                    AnimationEnd(txtbirthdate);
                }
            }
        });
    }

    /**
     * The label is made visible before the slide-up starts so the animation can be seen.
     */
    private void AnimationStart(final TextView txt) {
        txt.setVisibility(View.VISIBLE);
        final Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        txt.startAnimation(slideUp);
    }

    /**
     * The label goes INVISIBLE only after the slide-down finishes. It keeps its layout space, so
     * the form does not shift.
     */
    private void AnimationEnd(final TextView txt) {
        Animation slidedown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        txt.startAnimation(slidedown);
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

    private void OnSubmitButtonclicked() {
        RegisterValidation();
    }

    /**
     * The button's own text is the state. "Hide" means the password is currently shown, so
     * clicking masks it, and "Show" does the reverse. Any other text leaves everything unchanged;
     * the match ignores case.
     */
    private void OnShowPasswordClicked() {
        if (txtShowpassword.getText().toString().equalsIgnoreCase("Hide")) {
            txtShowpassword.setText("Show");
            edtpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (txtShowpassword.getText().toString().equalsIgnoreCase("Show")) {
            txtShowpassword.setText("Hide");
            edtpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Back and the already-have-an-account row both open LoginActivity and close this screen
     * instead of popping the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * The picker reports the chosen day in epoch milliseconds; Utilis formats it for the field and
     * for the bd request parameter.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = Utilis.getDateToString(millseconds);
        // Filling the field fires its text watcher, which slides the birthdate caption up on the
        // first pick.
        edtbirthdate.setText(text);

    }

    /**
     * Parses the bundled world JSON: a "world" array of objects, each with a "country" name and a
     * "states" array whose entries have a "name" and a "city" array.
     */
    private void WorldJson() {
        String json = Utilis.loadJSONFromAsset(RegisterActivity.this);
        try {
            // Any parse error or missing key jumps to the catch, which skips BindSpinner; the
            // country spinner then keeps no adapter even if some countries were already added.
            JSONObject JsnObject = new JSONObject(json);
            JSONArray jsonarray = JsnObject.getJSONArray("world");

            // Each pass appends exactly one country before reading its states, so
            // ArCountryList.get(i) is the country just added.
            for (int i = 0; i < jsonarray.length(); i++) {
                CountryModel list = new CountryModel();
                JSONObject jsoncountry = jsonarray.getJSONObject(i);
                String CountryName = jsoncountry.getString("country");
                list.setCountryName(CountryName);
                ArCountryList.add(list);
                JSONArray jsonstate = jsoncountry.getJSONArray("states");
                ArrayList<StateModel> ArStatelist = new ArrayList<>();
                for (int j = 0; j < jsonstate.length(); j++) {
                    JSONObject jsonobjstate = jsonstate.getJSONObject(j);
                    StateModel stateModel = new StateModel();
                    String statename = jsonobjstate.getString("name");
                    stateModel.setStateName(statename);
                    ArStatelist.add(stateModel);
                    // The same ArStatelist object is attached on each state pass and once more
                    // after the loop, so the country always points at the growing list.
                    ArCountryList.get(i).setArStateList(ArStatelist);
                    JSONArray jsoncity = jsonobjstate.getJSONArray("city");
                    ArrayList<String> ArCityList = new ArrayList<>();
                    for (int k = 0; k < jsoncity.length(); k++) {
                        // Each city value is turned into a string with toString, so non-string
                        // JSON entries still become names.
                        ArCityList.add(jsoncity.get(k).toString());
                    }
                    ArCountryList.get(i).getArStateList().get(j).setArCitList(ArCityList);
                }
                ArCountryList.get(i).setArStateList(ArStatelist);
            }
            Log.e("Tag", "TAG");
            // Binding only after the full tree is built means the first spinner callbacks see
            // complete state and city lists.
            BindSpinner();
        } catch (Exception e) {
            Log.e("Error World json", e.toString());

        }

    }

    /**
     * The isShowing guard keeps a done click from dismissing a dialog that is already closed.
     */
    private void CloseWarningDialog() {
        if (DialogWarning.isShowing()) {
            DialogWarning.dismiss();
        }
    }

    /**
     * Checks fields top-down and shows the message for the first one that fails. For example, with
     * name filled and surname empty, only REGISTER_SURNAME_MSG is shown. Zipcode, address and the
     * location spinners are not checked.
     */
    private void RegisterValidation() {
        if (edtname.getText().toString().length() > 0) {
            if (edtsurname.getText().toString().length() > 0) {
                if (edtusername.getText().toString().length() > 0) {
                    if (edtemailaddress.getText().toString().length() > 0) {
                        if (Utilis.isValidEmail(edtemailaddress.getText().toString())) {
                            // Social sign-ups skip the password check; otherwise both branches
                            // require about-me, birthdate and the terms checkbox, in that order.
                            if (isSocial) {
                                if (edtAboutme.getText().toString().length() > 0) {
                                    if (edtbirthdate.getText().toString().length() > 0) {
                                        // Only the terms checkbox gates the request; opening the
                                        // terms dialog does not tick it.
                                        if (chk.isChecked()) {
                                            RegisterToServer();
                                        } else {
                                            txtMsgWarning.setText("You need to accept T&C to register");
                                            DialogWarning.show();
                                        }
                                    } else {
                                        txtMsgWarning.setText(MessageContstant.REGISTER_BIRTHDATE_MSG);
                                        DialogWarning.show();
                                    }
                                } else {
                                    txtMsgWarning.setText(MessageContstant.REGISTER_ABOUT_MSG);
                                    DialogWarning.show();
                                }
                            } else {
                                // Password must be non-empty for a regular sign-up; no length or
                                // strength rule is applied.
                                if (edtpassword.getText().toString().length() > 0) {
                                    if (edtAboutme.getText().toString().length() > 0) {
                                        if (edtbirthdate.getText().toString().length() > 0) {
                                            if (chk.isChecked()) {
                                                RegisterToServer();
                                            } else {
                                                txtMsgWarning.setText("You need to accept T&C to register");
                                                DialogWarning.show();
                                            }
                                        } else {
                                            txtMsgWarning.setText(MessageContstant.REGISTER_BIRTHDATE_MSG);
                                            DialogWarning.show();
                                        }
                                    } else {
                                        txtMsgWarning.setText(MessageContstant.REGISTER_ABOUT_MSG);
                                        DialogWarning.show();
                                    }
                                } else {
                                    txtMsgWarning.setText(MessageContstant.REGISTER_PASSWORD_MSG);
                                    DialogWarning.show();
                                }
                            }
                        } else {
                            txtMsgWarning.setText(MessageContstant.EMAIL_VALIDATION_MSG);
                            DialogWarning.show();
                        }
                    } else {
                        txtMsgWarning.setText(MessageContstant.REGISTER_EMAIL_MSG);
                        DialogWarning.show();
                    }
                } else {
                    txtMsgWarning.setText(MessageContstant.REGISTER_USERNAME_MSG);
                    DialogWarning.show();
                }
            } else {
                txtMsgWarning.setText(MessageContstant.REGISTER_SURNAME_MSG);
                DialogWarning.show();
            }
        } else {
            txtMsgWarning.setText(MessageContstant.REGISTER_NAME_MSG);
            DialogWarning.show();
        }
    }

    /**
     * Sends the form only when Utilis reports a connection; without one the method returns with no
     * message and no progress dialog.
     */
    private void RegisterToServer() {
        if (Utilis.isInternetConnected(RegisterActivity.this)) {
            Utilis.ProgressDialogShow(RegisterActivity.this);
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            // The ACTION parameter tells the single BASE_URL endpoint whether this is a social or
            // a regular sign-up.
            if (isSocial) {
                requestParams.put(ApiUrl.ACTION, ApiUrl.SOCIAL_REGISTER_API_URL);
            } else {
                requestParams.put(ApiUrl.ACTION, ApiUrl.REGISTER_API_URL);
            }
            requestParams.put("firstname", edtname.getText().toString());
            requestParams.put("surname", edtsurname.getText().toString());
            requestParams.put("email", edtemailaddress.getText().toString());
            requestParams.put("username", edtusername.getText().toString());
            // Social sign-ups send no password parameter, matching the hidden password row.
            if (!isSocial) {
                requestParams.put("password", edtpassword.getText().toString());
            }
            // Countryname comes from the spinner listener and stays "" if no country was ever
            // selected.
            requestParams.put("country", Countryname);
            requestParams.put("zipcode", edtzipcode.getText().toString());
            requestParams.put("address", edtaddress.getText().toString());
            requestParams.put("about_me", edtAboutme.getText().toString());
            requestParams.put("visibility", Visibility);
            requestParams.put("bd", edtbirthdate.getText().toString());

            // The request parameters hold the password and are left out of the log.
            Log.e("Register", ApiUrl.BASE_URL);
            // TextHttpResponseHandler hands back the body as a string; the progress dialog is
            // dismissed on both success and failure.
            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // On failure only the progress dialog is closed; the user sees no warning.
                    Utilis.ProgressDialogDismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utilis.ProgressDialogDismiss();
                    Log.e("Response Register", responseString);
                    try {
                        JSONObject JsonObj = new JSONObject(responseString);
                        // The reply must carry an integer "success"; 1 means registered, any other
                        // value shows the server's "result" text as a warning.
                        if (JsonObj.getInt("success") == 1) {
                            JSONArray jsonarray = JsonObj.getJSONArray("result");
                            if (jsonarray.length() > 0) {
                                // Each result object overwrites the same preference keys, so with
                                // several entries the last one wins. getString throws on any
                                // missing key, which skips navigation after some keys are already
                                // saved.
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsoresult = jsonarray.getJSONObject(i);
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_USERID, jsoresult.getString("userID"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_FIRSTNAME, jsoresult.getString("firstname"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_SURNAME, jsoresult.getString("surname"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_USERNAME, jsoresult.getString("username"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_ABOUTME, jsoresult.getString("about_me"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_EMAIL, jsoresult.getString("email"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_ADDRESS, jsoresult.getString("address"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_COUNTRY, jsoresult.getString("country"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_ZIPCODE, jsoresult.getString("zipcode"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_BIRTHDATE, jsoresult.getString("dob"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_FACEBOOK_LINK, jsoresult.getString("facebook_link"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_TWITTER_LINK, jsoresult.getString("twitter_link"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_WEBSITE, jsoresult.getString("website"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_VISIBILITY, jsoresult.getString("visibility"));
                                }
                            }
                            // Opens the main screen and finishes this one once the profile is
                            // saved, even when the result array was empty.
                            Intent mIntent = new Intent(RegisterActivity.this, MainActivity.class);
                            // CLEAR_TOP removes activities above an existing MainActivity instance
                            // when one is already on the back stack.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);
                            finish();
                        } else {
                            // Here "result" is read as a string; a non-string value is coerced by
                            // getString.
                            txtMsgWarning.setText(JsonObj.getString("result"));
                            DialogWarning.show();
                        }
                    } catch (Exception e) {
                        // A non-JSON body or missing key is only logged; the progress dialog was
                        // already dismissed above, so the form simply stays open.
                        Log.e("Error Register", e.toString());
                    }
                }
            });
        }
    }
}
