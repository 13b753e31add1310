/*
 * Lets a signed-in user edit their profile: the form is filled from the stored login values, a
 * country, state and city hierarchy loaded from a bundled JSON asset feeds three linked spinners,
 * and the save button validates the form and posts it to the server. Each text field has a
 * floating label that slides in on the first edit and out when the field is emptied again. A birth
 * date comes from a year-month-day picker, and a photo comes from the camera or the gallery. After
 * a successful save, the server's copy of the profile is written back to the stored login values
 * and the screen is closed with a back press.
 */
package com.welmenia.UserProfileTabFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmenia.Adapter.CityAdapter;
import com.welmenia.Adapter.CountryAdapter;
import com.welmenia.Adapter.StateAdapter;
import com.welmenia.CustomInterface.BackButtonHandlerInterface;
import com.welmenia.CustomInterface.OnBackClickListener;
import com.welmenia.MainActivity;
import com.welmenia.Model.CountryModel;
import com.welmenia.Model.StateModel;
import com.welmenia.R;
import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.CustomDialog;
import com.welmenia.Utility.MessageContstant;
import com.welmenia.Utility.PrefrenceConstant;
import com.welmenia.Utility.PrefrenceManagerData;
import com.welmenia.Utility.Utilis;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the header buttons, checkbox, dialog button, birth date
 * field and photo, as a back-click listener registered with the host activity, and as the date
 * picker's callback.
 */
public class EditProfileFragment extends Fragment implements View.OnClickListener,
        OnBackClickListener, OnDateSetListener {

    /**
     * Root of the inflated layout; init looks up every form view through it, so it must be set
     * before init runs.
     */
    private View ConvertView;
    private ImageView imgClose,imgSave,imgUSerProfile;

    private TextView txtTitle,txtname,txtsurname,txtusername,txtemailaddress,txtpassword,txtcountry,txtstate,txtcity,
            txtzipcode,txtaddress,txtaboutme,txtFacebook,txtTwitter,txtWebsite,txtDoneWarning,txtMsgWarning;

    private EditText edtname,edtsurname,edtusername,edtemailaddress,edtzipcode,edtaddress,edtAboutme,
    edtbirthdate,edtFacebook,edtTwitter,edtWebsite;

    private CheckBox checkboxVisibility;
    private Spinner spinnerCountry,spinnerState,spinnerCity;

    /**
     * Label state flags, one per watched field: true means the floating label is down and waiting
     * for the next edit to slide it up, false means it is showing until the field becomes empty
     * again.
     */
    private boolean isname=true;
    private boolean issurname=true;
    private boolean isusername=true;
    private boolean isemailaddress=true;
    private boolean iscountry=true;
    private boolean isstate=true;
    private boolean iscity=true;
    private boolean iszipcode=true;
    private boolean isaddress=true;
    private boolean isaboutme=true;
    private boolean isfacebook=true;
    private boolean istwitter=true;
    private boolean iswebsite=true;
    /**
     * Stays empty until a photo is picked or taken on this visit, and is then a local file path
     * that the save request uploads.
     */
    private String picturePath="";
    /**
     * Sent to the server as the visibility value: "1" when the checkbox is ticked, "0" otherwise.
     */
    private String Visibility="0";
    /**
     * Index of the current country in ArCountryList; the state and city listeners read it to find
     * the lists under that country.
     */
    private int countryposition=0;
    /**
     * Index of the current state within the current country's list, read by the city listener.
     */
    private int Stateposition=0;
    /**
     * Country name sent with the save request, taken from the spinner selection rather than from
     * stored data.
     */
    private String Countryname="";
    private String Statename="";
    private String Cityname="";

    private MainActivity mainActivity;
    /**
     * Built once in init and reused on every tap of the birth date field.
     */
    private TimePickerDialog mDialogYearMonthDay;
    /**
     * Country, state and city tree parsed in WorldJson; every spinner listener indexes into it by
     * position.
     */
    private ArrayList<CountryModel> ArCountryList;
    private Dialog DialogWarning;
    private BackButtonHandlerInterface backButtonHandler;
    /**
     * File uri the camera was asked to write to, kept so onActivityResult can read the photo's
     * path once the camera returns.
     */
    private Uri selectedImageUri;

    /**
     * The order matters: init must find the views first, the watchers must be attached before
     * SetDataUsingPrefence calls setText so they react to the stored values, and the country list
     * must be loaded before BindSpinner can restore the stored country.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConvertView  = inflater.inflate(R.layout.fragment_editprofile, container, false);
        init();
        EditTextListener();
        WorldJson();
        SpinnerListner();
        SetDataUsingPrefence();
        return ConvertView;
    }

    /**
     * Builds the date picker and the warning dialog, finds the header views through the activity
     * and the form views through ConvertView, and routes every clickable view to onClick.
     */
    private void init(){
        // One hundred 365-day years in milliseconds: 365 × 24 × 3600 × 1000 = 31,536,000,000 per
        // year, times 100 = 3,153,600,000,000.
        long hundredYears = 3153600000000L;

        /**
         * Date Picker Settings
         */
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

        // One warning dialog is shared by every validation message and by the server's error text;
        // only txtMsgWarning changes between uses, and the done button closes it through
        // CloseWarningDialog.
        DialogWarning = CustomDialog.WarningDialog(getActivity());
        txtMsgWarning = DialogWarning.findViewById(R.id.txt_message_warning);
        txtDoneWarning = DialogWarning.findViewById(R.id.txt_done_warning);
        ArCountryList = new ArrayList<>();
        /**
         * Header Layout Find ID
         */

        mainActivity = (MainActivity) getActivity();
        // The close and save buttons live in the header view that the activity returns for this
        // layout, not in ConvertView, so they are looked up in EditHeader.
        View EditHeader = mainActivity.TopHeaderAdd(R.layout.editprofile_header);
        txtTitle = EditHeader.findViewById(R.id.txt_header_name);
        txtTitle.setText("Edit Profile");
        imgClose = EditHeader.findViewById(R.id.img_close_editprofile);
        imgSave = EditHeader.findViewById(R.id.img_Save_editprofile);
        imgUSerProfile = ConvertView.findViewById(R.id.img_userProfile);
        txtname = ConvertView.findViewById(R.id.txt_name);
        txtsurname = ConvertView.findViewById(R.id.txt_surname);
        txtusername = ConvertView.findViewById(R.id.txt_username);
        txtemailaddress = ConvertView.findViewById(R.id.txt_email);
        txtpassword = ConvertView.findViewById(R.id.txt_password);
        txtcountry = ConvertView.findViewById(R.id.txt_Country);
        txtstate = ConvertView.findViewById(R.id.txt_State);
        txtcity = ConvertView.findViewById(R.id.txt_City);
        txtzipcode = ConvertView.findViewById(R.id.txt_Zipcode);
        txtaddress = ConvertView.findViewById(R.id.txt_Address);
        txtaboutme = ConvertView.findViewById(R.id.txt_About);
        txtFacebook = ConvertView.findViewById(R.id.txt_facebookProfileLink);
        txtTwitter = ConvertView.findViewById(R.id.txt_TwitterProfileLink);
        txtWebsite = ConvertView.findViewById(R.id.txt_websitelink);
        checkboxVisibility = ConvertView.findViewById(R.id.checkbox_visibility);
        edtname = ConvertView.findViewById(R.id.edt_name);
        edtsurname = ConvertView.findViewById(R.id.edt_surname);
        edtusername = ConvertView.findViewById(R.id.edt_username);
        edtemailaddress = ConvertView.findViewById(R.id.edt_email);
        spinnerCountry = ConvertView.findViewById(R.id.spinner_country);
        spinnerState = ConvertView.findViewById(R.id.spinner_state);
        spinnerCity = ConvertView.findViewById(R.id.spinner_city);
        edtzipcode = ConvertView.findViewById(R.id.edt_Zipcode);
        edtaddress = ConvertView.findViewById(R.id.edt_Address);
        edtAboutme = ConvertView.findViewById(R.id.edt_About);
        edtbirthdate = ConvertView.findViewById(R.id.edt_birthdate);
        edtFacebook = ConvertView.findViewById(R.id.edt_facebookProfileLink);
        edtTwitter = ConvertView.findViewById(R.id.edt_TwitterProfileLink);
        edtWebsite = ConvertView.findViewById(R.id.edt_WebsiteLink);

        // All six views go to the single onClick below, which tells them apart by view id.
        imgClose.setOnClickListener(this);
        imgSave.setOnClickListener(this);
        checkboxVisibility.setOnClickListener(this);
        txtDoneWarning.setOnClickListener(this);
        edtbirthdate.setOnClickListener(this);
        imgUSerProfile.setOnClickListener(this);
    }

    /**
     * Copies the stored login values into the form; the setText calls fire the text watchers,
     * which flip the label flags and slide those labels up.
     */
    private void SetDataUsingPrefence(){

        edtname.setText(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_FIRSTNAME));
        edtsurname.setText(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_SURNAME));
        edtusername.setText(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERNAME));
        edtemailaddress.setText(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_EMAIL));
        edtzipcode.setText(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_ZIPCODE));
        edtaddress.setText(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_ADDRESS));
        edtAboutme.setText(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_ABOUTME));
        edtbirthdate.setText(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_BIRTHDATE));

        // Only the three link fields skip setText when the stored value is empty; AnimationEnd
        // then keeps their labels hidden instead of letting a watcher show them.
        if(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_FACEBOOK_LINK).length()==0){
            AnimationEnd(txtFacebook);
        }else{
            edtFacebook.setText(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_FACEBOOK_LINK));
        }
        if(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_TWITTER_LINK).length()==0){
            AnimationEnd(txtTwitter);
        }else{
            edtTwitter.setText(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_TWITTER_LINK));
        }
        if(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_WEBSITE).length()==0){
            AnimationEnd(txtWebsite);
        }else{
            edtWebsite.setText(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_WEBSITE));
        }

        // Visibility starts as "0", so only a visible user changes it here; the checkbox and the
        // field agree from the first draw.
        if(Utilis.CheckUserVisibility()){
            checkboxVisibility.setChecked(true);
            Visibility = "1";
        }else{
            checkboxVisibility.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Closes the screen through the activity's normal back handling, the same path a
            // successful save takes.
            case R.id.img_close_editprofile:
                getActivity().onBackPressed();
                break;

            case R.id.img_Save_editprofile:
                EditProfileValidation();
                break;

            // By the time the click arrives, isChecked already reflects the new state, so the
            // string follows the tick directly.
            case R.id.checkbox_visibility:
                if(checkboxVisibility.isChecked()){
                    Visibility = "1";
                }else{
                    Visibility = "0";
                }
                break;

            // Dismisses the shared warning dialog; the form keeps what was typed.
            case R.id.txt_done_warning:
                CloseWarningDialog();
                break;

            case R.id.edt_birthdate:
                OnBirthDateClicked();
                break;

            case R.id.img_userProfile:
               selectImage();
                break;
        }
    }

    /**
     * Attaches the same label watcher to ten fields; the birth date field is not watched, because
     * it only changes through the picker.
     */
    private void EditTextListener(){

        edtname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any first change slides the label up, even one to an empty text. Example: typing
                // "A" into an empty name field sets isname to false and shows txtname; more typing
                // does nothing; deleting back to "" sets isname to true and slides the label down.
                if (isname) {
                    isname = false;
                    AnimationStart(txtname);
                } else {
                    // Only a field that becomes empty hides the label again; edits that leave some
                    // text keep it showing.
                    if (charSequence.toString().length() == 0) {
                        isname = true;
                        AnimationEnd(txtname);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edtsurname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (issurname) {
                    issurname = false;
                    AnimationStart(txtsurname);
                } else {
                    if (charSequence.toString().length() == 0) {
                        issurname = true;
                        AnimationEnd(txtsurname);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edtusername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (isusername) {
                    isusername = false;
                    AnimationStart(txtusername);
                } else {
                    if (charSequence.toString().length() == 0) {
                        isusername = true;
                        AnimationEnd(txtusername);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edtemailaddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The email label follows the same rule; whether the address is valid is checked
                // only on save.
                if (isemailaddress) {
                    isemailaddress = false;
                    AnimationStart(txtemailaddress);
                } else {
                    if (charSequence.toString().length() == 0) {
                        isemailaddress = true;
                        AnimationEnd(txtemailaddress);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edtzipcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (iszipcode) {
                    iszipcode = false;
                    AnimationStart(txtzipcode);
                } else {
                    if (charSequence.toString().length() == 0) {
                        iszipcode = true;
                        AnimationEnd(txtzipcode);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edtaddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (isaddress) {
                    isaddress = false;
                    AnimationStart(txtaddress);
                } else {
                    if (charSequence.toString().length() == 0) {
                        isaddress = true;
                        AnimationEnd(txtaddress);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edtAboutme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (isaboutme) {
                    isaboutme = false;
                    AnimationStart(txtaboutme);
                } else {
                    if (charSequence.toString().length() == 0) {
                        isaboutme = true;
                        AnimationEnd(txtaboutme);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // When SetDataUsingPrefence leaves an empty link unset, isfacebook is still true, so the
        // user's first keystroke here brings the label up.
        edtFacebook.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (isfacebook) {
                    isfacebook = false;
                    AnimationStart(txtFacebook);
                } else {
                    if (charSequence.toString().length() == 0) {
                        isfacebook = true;
                        AnimationEnd(txtFacebook);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edtTwitter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (istwitter) {
                    istwitter = false;
                    AnimationStart(txtTwitter);
                } else {
                    if (charSequence.toString().length() == 0) {
                        istwitter = true;
                        AnimationEnd(txtTwitter);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edtWebsite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (iswebsite) {
                    iswebsite = false;
                    AnimationStart(txtWebsite);
                } else {
                    if (charSequence.toString().length() == 0) {
                        iswebsite = true;
                        AnimationEnd(txtWebsite);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * set animation on textfield
     */
    private void AnimationStart(final TextView txt){
        // Made visible before the slide starts, so the label can be seen as it moves in.
        txt.setVisibility(View.VISIBLE);
        Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        txt.startAnimation(slideUp);
    }

    /**
     * end anim of text
     */
    private void AnimationEnd(final TextView txt){

        // The label is hidden only when the slide-down ends, so it stays visible while it slides
        // out.
        final Animation slidedown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        txt.startAnimation(slidedown);

        slidedown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the label's space in the layout, so the form
                // does not jump when a label comes or goes.
                txt.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Shows the birth date picker
     */
    private void OnBirthDateClicked(){
        // The picked date arrives later through onDateSet; closing the picker without choosing
        // leaves the field unchanged.
        mDialogYearMonthDay.show(getFragmentManager(), "year_month_day");
    }
    /**
     * World Json
     */
    private void WorldJson(){
        // Expects {"world":[{"country":…, "states":[{"name":…, "city":[…]}]}]}. Any parse error is
        // logged and the remaining entries are skipped; BindSpinner is then not called, so the
        // country spinner stays without an adapter.
        String json =   Utilis.loadJSONFromAsset(getActivity());
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("world");
            for(int i=0;i<jsonArray.length();i++){
                CountryModel countryModel = new CountryModel();
                JSONObject jsonCountry =jsonArray.getJSONObject(i);
                String CountryName = jsonCountry.getString("country");

                // Country i is added at index i, so ArCountryList.get(i) below always returns the
                // model built in this pass.
                countryModel.setCountryName(CountryName);
                ArCountryList.add(countryModel);

                /**
                 * State
                 */
                JSONArray jsonstate = jsonCountry.getJSONArray("states");
                ArrayList<StateModel> ArStatelist = new ArrayList<>();
                for(int j=0;j<jsonstate.length();j++){
                    JSONObject jsonState = jsonstate.getJSONObject(j);
                    StateModel stateModel = new StateModel();
                    String statename = jsonState.getString("name");
                    stateModel.setStateName(statename);
                    ArStatelist.add(stateModel);
                    ArCountryList.get(i).setArStateList(ArStatelist);

                    /*
                    City
                     */
                    JSONArray jsonArrayCity = jsonState.getJSONArray("city");
                    ArrayList<String>ArCityList = new ArrayList<>();
                    for(int k=0;k<jsonArrayCity.length();k++){
                        // toString() turns each array entry into text, so a city given as a number
                        // is kept as its digits.
                        ArCityList.add(jsonArrayCity.get(k).toString());
                    }
                    ArCountryList.get(i).getArStateList().get(j).setArCitList(ArCityList);
                }
                // Attaches the list once more after the loop; a country with an empty "states"
                // array gets an empty list here, since the attach inside the loop never runs for
                // it.
                ArCountryList.get(i).setArStateList(ArStatelist);
            }
            BindSpinner();
        }catch (Exception e){
            Log.e("Error World json",e.toString());
        }
    }

    /**
     * Spinner setup
     */
    private void SpinnerListner(){
        // A country change rebuilds the state spinner from that country's list and records its
        // index for the state and city listeners.
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Countryname = ArCountryList.get(position).getCountryName();
                countryposition = position;
                StateAdapter adapter = new StateAdapter(getActivity(),ArCountryList.get(position).getArStateList());
                spinnerState.setAdapter(adapter);
                // An empty state list selects nothing and fires no listener, so the cities of the
                // earlier country are cleared here.
                spinnerCity.setAdapter(new CityAdapter(getActivity(),new ArrayList<String>()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The state is found under countryposition, so this relies on the country listener
                // having run for the current country first.
                Stateposition = position;
                Statename = ArCountryList.get(countryposition).getArStateList().get(position).getStateName();
                CityAdapter cityAdapter = new CityAdapter(getActivity(),ArCountryList.get(countryposition).getArStateList().get(position).getArCitList());
                spinnerCity.setAdapter(cityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                  // Finds the city with both stored indexes, country then state, then this
                  // position.
                  Cityname = ArCountryList.get(countryposition).getArStateList().get(Stateposition).getArCitList().get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Bind Spinner
     */
    private void BindSpinner(){
        // The stored country is matched case-insensitively; if none matches, the spinner stays on
        // its first entry, and if several match, the last wins. Only the country is restored, so
        // state and city start at the first entries of their lists.
        CountryAdapter countryAdapter = new CountryAdapter(getActivity(),ArCountryList);
        spinnerCountry.setAdapter(countryAdapter);
        for(int i=0;i<ArCountryList.size();i++){
            if(ArCountryList.get(i).getCountryName().equalsIgnoreCase(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_COUNTRY))){
                Log.i("TAG","I:"+i);
                spinnerCountry.setSelection(i);
            }
        }
    }

    /**
     * Close Warning Dialog
     */
    private void CloseWarningDialog(){
        // Guarded so a tap while the dialog is already closed does nothing.
        if(DialogWarning.isShowing()){
            DialogWarning.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement BackButtonHandlerInterface, or the cast throws;
        // registering lets it pass back presses to onBackClick.
        super.onAttach(activity);
        backButtonHandler = (BackButtonHandlerInterface)activity;
        backButtonHandler.addBackClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistered before the reference is cleared, so the activity stops calling a detached
        // fragment.
        backButtonHandler.removeBackClickListener(this);
        backButtonHandler = null;
    }

    @Override
    public boolean onBackClick() {
        // Returns false on every call, so this fragment handles no back press itself.
        return false;
    }

    /**
     * Edit Profile Validation
     */
    private void EditProfileValidation(){
        // Checks in a fixed order and stops at the first failure: name, surname, username, email
        // present, email valid, about me, birth date. Example: a filled name with an empty surname
        // shows REGISTER_SURNAME_MSG and sends nothing. Zip code, address, the links and the
        // country are not checked.
        if(edtname.getText().toString().length()>0){
            if(edtsurname.getText().toString().length()>0){
                if(edtusername.getText().toString().length()>0){
                    if(edtemailaddress.getText().toString().length()>0){
                        if(Utilis.isValidEmail(edtemailaddress.getText().toString())){
                            if(edtAboutme.getText().toString().length()>0){
                                if(edtbirthdate.getText().toString().length()>0){
                                    EditProfileToServer();
                                }else{
                                    txtMsgWarning.setText(MessageContstant.REGISTER_BIRTHDATE_MSG);
                                    DialogWarning.show();
                                }
                            }else{
                                txtMsgWarning.setText(MessageContstant.REGISTER_ABOUT_MSG);
                                DialogWarning.show();
                            }

                        }else{
                            txtMsgWarning.setText(MessageContstant.EMAIL_VALIDATION_MSG);
                            DialogWarning.show();
                        }

                    }else{
                        txtMsgWarning.setText(MessageContstant.REGISTER_EMAIL_MSG);
                        DialogWarning.show();
                    }

                }else{
                    txtMsgWarning.setText(MessageContstant.REGISTER_USERNAME_MSG);
                    DialogWarning.show();
                }

            }else{
                txtMsgWarning.setText(MessageContstant.REGISTER_SURNAME_MSG);
                DialogWarning.show();
            }
        }else{
            txtMsgWarning.setText(MessageContstant.REGISTER_NAME_MSG);
            DialogWarning.show();
        }
    }

    /**
     * call API user profile
     */
    private void EditProfileToServer(){
        // Without a connection the method does nothing and shows no message.
        if(Utilis.isInternetConnected(getActivity())) {
            Utilis.ProgressDialogShow(getActivity());
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            // The action parameter names the edit call on the single BASE_URL endpoint; userID
            // comes from the stored login, not from the form.
            requestParams.put(ApiUrl.ACTION, ApiUrl.EDITPROFILE_API_URL);
            requestParams.put("userID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
            requestParams.put("firstname", edtname.getText().toString());
            requestParams.put("surname", edtsurname.getText().toString());
            requestParams.put("username", edtusername.getText().toString());
            requestParams.put("email", edtemailaddress.getText().toString());
            requestParams.put("country", Countryname);
            requestParams.put("zipcode", edtzipcode.getText().toString());
            requestParams.put("address", edtaddress.getText().toString());
            requestParams.put("about_me", edtAboutme.getText().toString());
            requestParams.put("dob", edtbirthdate.getText().toString());
            requestParams.put("facebook_link", edtFacebook.getText().toString());
            requestParams.put("twitter_link", edtTwitter.getText().toString());
            requestParams.put("website", edtWebsite.getText().toString());
            requestParams.put("visibility", Visibility);
            Log.i("TAG", "Picture Path:" + picturePath);
            try {
                // Uploads the photo picked on this visit as a file. With none picked there is no
                // such file, put throws, and no photo is sent.
                requestParams.put("uploadedimage", new File(picturePath));
            } catch (Exception e) {
                Log.e("Image UserProfile", e.toString());
            }
            Log.e("Edit Profile", ApiUrl.BASE_URL + "?" + requestParams);
            // The request runs asynchronously; the progress dialog opened above is dismissed in
            // both callbacks, so it does not stay up after an HTTP failure.
            clinet.post(ApiUrl.BASE_URL,requestParams,new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utilis.ProgressDialogDismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utilis.ProgressDialogDismiss();
                    Log.e("Response EditProfile", responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A success of 1 means "result" is an array of profile objects; any other
                        // value means "result" holds an error message that is shown in the warning
                        // dialog.
                        if (jsonObject.getInt("success") == 1) {

                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            if(jsonArray.length()>0){
                                // Each entry writes the same keys, so with several entries the
                                // last one's values are the ones kept.
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jsoresult =  jsonArray.getJSONObject(i);

                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_USERID,jsoresult.getString("userID"));
                                    PrefrenceManagerData.setStringdataLogin(PrefrenceConstant.PREFRENCE_FIRSTNAME,jsoresult.getString("firstname"));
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
                                // Leaves only when at least one entry was stored; a success with
                                // an empty array keeps the screen open and shows nothing.
                                getActivity().onBackPressed();
                            }
                        }else {
                            txtMsgWarning.setText(jsonObject.getString("result"));
                            DialogWarning.show();
                        }
                    } catch (Exception e) {
                        // A missing key or malformed response is only logged; entries written
                        // before the error stay stored, and the screen neither closes nor shows a
                        // warning.
                        Log.e("Error Register", e.toString());
                    }

                }
            });

        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Formats the picked milliseconds with Utilis.getDateToString; the result is the dob text
        // sent on save.
        String text = Utilis.getDateToString(millseconds);
        edtbirthdate.setText(text);
    }

    /**
     * Lets the user pick the photo source
     */
    private void selectImage() {
        // The choice is matched by label text, so these strings must match the comparisons in
        // onClick below.
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    TakePhoto();
                } else if (items[item].equals("Choose from Library")) {
                    // Request code 10 marks a gallery pick; onActivityResult uses it to choose how
                    // to read the path.
                    openGallery(10);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * select from gallery
     */
    public void openGallery(int req_code) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Started through the activity, so the result goes to the activity's onActivityResult
        // rather than straight to this fragment's.
        getActivity().startActivityForResult(intent, req_code);
    }

    /*
     * Camera Intent
     */
    private void TakePhoto(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Every capture is written to the same fixed file in the external storage root, replacing
        // the previous one.
        File f = new File(Environment.getExternalStorageDirectory(),"POST_IMAGE"+".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        // Kept before the camera starts, because the camera branch of onActivityResult reads the
        // path from this field, not from the returned intent.
        this.selectedImageUri = Uri.fromFile(f);
        getActivity().startActivityForResult(intent, 100);
    }

    /**
     * Activity result of Camera image or from System
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Camera results use request code 100 and a cancelled capture is ignored; the path comes
        // from the uri stored in TakePhoto.
        if (requestCode == 100  &&  resultCode == getActivity().RESULT_OK ) {
            picturePath = selectedImageUri.getPath();
            if(picturePath.length()>0){
                // The image loader takes a uri string, so the plain path is turned back into a
                // file uri before it is displayed.
                String decodedImgUri = Uri.fromFile(new File(picturePath)).toString();
                ImageLoader.getInstance().displayImage(decodedImgUri, imgUSerProfile);
            }
        }else if (requestCode == 10 && resultCode == getActivity().RESULT_OK) {
            Uri selectedImageUri = data.getData();
            String[] filePath = { MediaStore.Images.Media.DATA };
            // Resolves the picked content uri to a file path through the MediaStore DATA column,
            // which is empty (null) for a picture with no local file. The cursor is closed only
            // after the path has been read.
            Cursor c = getActivity().getContentResolver().query(selectedImageUri, filePath, null, null, null);
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePath[0]);
            picturePath = c.getString(columnIndex);
            // Shown only when the DATA column gave a path; otherwise picturePath stays null and
            // nothing is displayed.
            if(picturePath != null && picturePath.length()>0){
                String decodedImgUri = Uri.fromFile(new File(picturePath)).toString();
                ImageLoader.getInstance().displayImage(decodedImgUri, imgUSerProfile);
            }
            c.close();
        }
    }

}
