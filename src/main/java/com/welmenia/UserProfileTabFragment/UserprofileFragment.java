/*
 * Shows one user's profile: either the logged-in user's own profile or another user's, chosen by
 * whether the fragment got arguments. onCreateView builds the views, then picks the user ID and
 * top header, then posts one request to the server. When the reply arrives, the callback fills
 * ArUserProfile and a letter list for each profile, binds the horizontal letter list and copies
 * the first profile's fields into the views. Taps on the counters and letters open follower,
 * following, edit and letter screens on the back stack, passing along the user ID. The header
 * image either goes back or logs out after a confirmation dialog.
 */
package com.welmenia.UserProfileTabFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmenia.Adapter.UserProfile_ListAdater;
import com.welmenia.HomeTabFragment.HomeFragment;
import com.welmenia.LoginActivity;
import com.welmenia.MainActivity;
import com.welmenia.Model.UserDetailProfileModel;
import com.welmenia.Model.UserLetterModel;
import com.welmenia.R;
import com.welmenia.SearchTabFragment.FollowingFragment;
import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.CustomDialog;
import com.welmenia.Utility.MessageContstant;
import com.welmenia.Utility.PrefrenceConstant;
import com.welmenia.Utility.PrefrenceManagerData;
import com.welmenia.Utility.Utilis;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing OnClickListener lets the single onClick below serve every clickable view, including
 * the header images and the warning dialog's done button.
 */
public class UserprofileFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; init finds every profile view through it, so it must be set
     * before init runs.
     */
    private View ConvertView;
    private TextView txtEditProfile, txtLetterCounter, txtFollowerCounter, txtFollowingCounter, txtMail, txtAddress;
    private TextView txtFirstlastname, txtBirthdate, txtAboutMe, txtTitle;
    private ImageView imgback;
    private CircleImageView ImgUserPhoto;

    private ImageView imgLogout;
    private RecyclerView recyclerViewListview;
    /**
     * Filled only by the server callback; the display code reads only element 0, and
     * OnMoreButtonClicked and the link taps depend on it being non-empty.
     */
    private ArrayList<UserDetailProfileModel> ArUserProfile;
    private MainActivity mainActivity;
    private LinearLayout linearVisibility, linearFollower, linearLayoutLetter, linearLayoutFollowing;
    private DisplayImageOptions defaultOptions;
    private ImageLoader imageLoader;
    /**
     * Kept after GetDataUsingIntent so SetDataUsingArryList can tell the own profile (null) from
     * another user's (non-null).
     */
    private Bundle bundle;
    /**
     * Starts empty and is set in GetDataUsingIntent, before the request sends it as "userID".
     */
    private String Userid = "";

    private TextView mTxtFacebook;
    private TextView mTxtTwitter;
    private TextView mTxtWebsite;

    private TextView txtMsgWarning, txtDoneWarning;
    /**
     * One warning dialog is shared by the server's own failure message and the generic error
     * message from the catch block.
     */
    private Dialog DialogWarning;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The three calls depend on order: init sets mainActivity and the views,
        // GetDataUsingIntent needs mainActivity and sets Userid and txtTitle, and the request
        // sends Userid and later writes to txtTitle.
        ConvertView = inflater.inflate(R.layout.fragment_userprpofile_tab, container, false);

        // Returning from a back-stack screen rebuilds the view through here, so init makes a fresh
        // ArUserProfile and the repeated request does not append to old profiles.
        init();
        GetDataUsingIntent();
        UserProfileDataFromServer();
        return ConvertView;
    }

    private void init() {
        imageLoader = ImageLoader.getInstance();
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.placehode_icon)
                .showImageOnFail(R.drawable.placehode_icon)
                .showImageOnLoading(R.drawable.placehode_icon).build();

        ArUserProfile = new ArrayList<>();
        // The dialog is built once here; its done button is routed to onClick, which dismisses it.
        DialogWarning = CustomDialog.WarningDialog(getActivity());
        txtMsgWarning = DialogWarning.findViewById(R.id.txt_message_warning);
        txtDoneWarning = DialogWarning.findViewById(R.id.txt_done_warning);
        txtDoneWarning.setOnClickListener(this);
        // The cast requires the host activity to be MainActivity, whose TopHeaderAdd supplies the
        // header views.
        mainActivity = (MainActivity) getActivity();
        ImgUserPhoto = ConvertView.findViewById(R.id.circleImageView_Userprofile);
        linearVisibility = ConvertView.findViewById(R.id.linear_profile_visiblility);
        linearLayoutLetter = ConvertView.findViewById(R.id.linear_total_letter);
        linearFollower = ConvertView.findViewById(R.id.linear_follower_userprofile);
        recyclerViewListview = ConvertView.findViewById(R.id.recyclelist_letter_userprofile);
        // Letters scroll sideways in one row; false keeps the normal left-to-right order.
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewListview.setLayoutManager(horizontalLayoutManagaer);

        txtEditProfile = ConvertView.findViewById(R.id.txt_editprofile_userprofile);
        txtLetterCounter = ConvertView.findViewById(R.id.txt_letter_counter_userprofile);
        txtFollowerCounter = ConvertView.findViewById(R.id.txt_follower_counter_userprofile);
        txtFollowingCounter = ConvertView.findViewById(R.id.txt_follwing_counter_userprofile);


        txtFirstlastname = ConvertView.findViewById(R.id.txt_firstlastnanme_userprofile);
        txtAddress = ConvertView.findViewById(R.id.txt_address_userprofile);
        txtMail = ConvertView.findViewById(R.id.txt_mail_userprofile);
        txtBirthdate = ConvertView.findViewById(R.id.txt_birthdate_userprofile);
        txtAboutMe = ConvertView.findViewById(R.id.txt_aboutme_userprofile);

        linearLayoutFollowing = ConvertView.findViewById(R.id.linear_following_userprofile);

        mTxtFacebook = ConvertView.findViewById(R.id.tv_txtFacebook);
        mTxtTwitter = ConvertView.findViewById(R.id.tv_txtTwitter);
        mTxtWebsite = ConvertView.findViewById(R.id.tv_txtWebsite);

        linearLayoutFollowing.setOnClickListener(this);
        linearFollower.setOnClickListener(this);
        txtEditProfile.setOnClickListener(this);
        linearLayoutLetter.setOnClickListener(this);
        mTxtFacebook.setOnClickListener(this);
        mTxtTwitter.setOnClickListener(this);
        mTxtWebsite.setOnClickListener(this);

    }

    private void GetDataUsingIntent() {

        // Arguments decide the mode: present means another user's profile with a back header,
        // absent means the logged-in user's own profile with a logout header.
        bundle = getArguments();
        if (bundle != null) {

            // The caller passes the profile's ID under the key "userid".
            Userid = bundle.getString("userid");

            // txtTitle comes from the added header rather than the fragment layout;
            // SetDataUsingArryList later puts the username there.
            View BackHeader = mainActivity.TopHeaderAdd(R.layout.back_header);
            txtTitle = BackHeader.findViewById(R.id.txt_header_name);
            imgback = BackHeader.findViewById(R.id.img_back_header);
            imgback.setOnClickListener(this);
        } else {
            // Without arguments the profile is the one stored at login.
            Userid = PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID);

            // Only this branch sets imgLogout; in the back-header mode it stays null and only
            // imgback exists.
            View viewHeader = mainActivity.TopHeaderAdd(R.layout.userprofile_header);
            imgLogout = viewHeader.findViewById(R.id.img_logout_userprofile);
            imgLogout.setOnClickListener(this);
            txtTitle = viewHeader.findViewById(R.id.txt_header_name);


        }

    }

    private void BindAdapter() {

        // Uses the letter list of the first profile, which the server callback sets before calling
        // here; this fragment is handed to the adapter as well.
        UserProfile_ListAdater adapter = new UserProfile_ListAdater(getActivity(), ArUserProfile.get(0).getArUserLetterList(), this);
        recyclerViewListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by ID, so each clickable view must have a distinct ID that matches
        // one case; unmatched IDs are ignored.
        switch (v.getId()) {

            case R.id.txt_editprofile_userprofile:
                OnEditProfileButtonClicked();
                break;
            case R.id.img_logout_userprofile:
                OnLogoutButtonClicked();
                break;
            case R.id.img_back_header:
                // Pops the back stack entry that opened this profile.
                getActivity().onBackPressed();
                break;
            case R.id.linear_follower_userprofile://follower
                OnFollowerButtonClicked();
                break;
            case R.id.linear_following_userprofile://following
                OnFollowingButtonClicked();
                break;
            case R.id.linear_total_letter://Letter click
                OnLetterButtonClick();
                break;

            case R.id.tv_txtFacebook:
                // The links are the loaded profile's; before it has loaded there is none to open.
                if (ArUserProfile.isEmpty()) break;
                String url = ArUserProfile.get(0).getFacebook_link();
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(browserIntent);
                break;

            case R.id.tv_txtTwitter:
                if (ArUserProfile.isEmpty()) break;
                // Same scheme rule as the Facebook link, applied to the shown profile's Twitter link.
                String twitterUrl = ArUserProfile.get(0).getTwitter_link();
                if (!twitterUrl.startsWith("http://") && !twitterUrl.startsWith("https://"))
                    twitterUrl = "http://" + twitterUrl;
                Intent twitterInIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(twitterUrl));
                startActivity(twitterInIntent);
                break;

            case R.id.tv_txtWebsite:
                if (ArUserProfile.isEmpty()) break;
                // Same scheme rule, applied to the shown profile's website link.
                String websiteUrl = ArUserProfile.get(0).getWebsite();
                if (!websiteUrl.startsWith("http://") && !websiteUrl.startsWith("https://"))
                    websiteUrl = "http://" + websiteUrl;
                Intent webInIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(websiteUrl));
                startActivity(webInIntent);
                break;

            case R.id.txt_done_warning:
                CloseWarningDialog();
                break;
        }
    }

    private void OnLetterButtonClick() {

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        // The two entry points into HomeFragment differ by this "fragmentname" value:
        // "UserProfile" here and "UserProfileMore" in OnMoreButtonClicked.
        bundle.putString("fragmentname", "UserProfile");
        // The letters screen gets this profile's user ID under the key "userId", also when the
        // profile did not load.
        bundle.putString("userId", Userid);
        homeFragment.setArguments(bundle);
        // Each navigation replaces whatever is in fragment_add, and addToBackStack lets back
        // return to this profile, which then rebuilds its view and fetches again.
        fragmentTransaction.replace(R.id.fragment_add, homeFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    private void OnFollowerButtonClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FollowerFragment followerFragment = new FollowerFragment();
        Bundle bundle = new Bundle();
        // The list shows the followers of this profile's user.
        bundle.putString("userId", Userid);
        followerFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_add, followerFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void OnFollowingButtonClicked() {

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FollowingFragment followingFragment = new FollowingFragment();
        Bundle bundle = new Bundle();
        // The list shows the users this profile's user follows.
        bundle.putString("userId", Userid);
        followingFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_add, followingFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void OnEditProfileButtonClicked() {

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        EditProfileFragment editProfileFragment = new EditProfileFragment();
        // Unlike the other screens, the edit screen gets no arguments from here.
        fragmentTransaction.replace(R.id.fragment_add, editProfileFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void OnLogoutButtonClicked() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage("Are you sure you want to logout?");
        // Not cancelable, so the dialog only closes through Yes or No.
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                // Stored login data is cleared before the login screen starts, and finishing the
                // host activity keeps back from returning to the signed-in screens.
                PrefrenceManagerData.CleardataLogin();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();

            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        alertDialog.show();

    }


    /**
     * Public, unlike the other navigation methods; it reads the loaded profile's ID, so calling it
     * before the server reply has filled ArUserProfile throws.
     */
    public void OnMoreButtonClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", "UserProfileMore");
        // Takes the ID from the server's reply rather than from Userid.
        bundle.putString("userId", ArUserProfile.get(0).getUserID());
        homeFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_add, homeFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    private void CloseWarningDialog() {
        // The isShowing check makes a second tap on done harmless.
        if (DialogWarning.isShowing()) {
            DialogWarning.dismiss();
        }

    }

    private void UserProfileDataFromServer() {
        // Without a connection no request is made and no message appears, so the views keep their
        // layout defaults.
        if (Utilis.isInternetConnected(getActivity())) {
            // The progress dialog is dismissed first thing in both the failure and the success
            // callback.
            Utilis.ProgressDialogShow(getActivity());
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put(ApiUrl.ACTION, ApiUrl.USER_DETAIL_API_URL);
            // Userid is sent as is, also when the stored login value was empty.
            requestParams.put("userID", Userid);
            Log.e("UserProfile", ApiUrl.BASE_URL + "?" + requestParams);
            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failed request only removes the progress dialog; no warning is shown and
                    // the views stay unfilled.
                    Utilis.ProgressDialogDismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // This handler runs on the main thread, where it was created, so it can write
                    // to the views directly.
                    Utilis.ProgressDialogDismiss();
                    Log.e("Response UserProfile", responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A "success" of 1 means "result" holds an array of profiles; any other
                        // value means "result" holds a message for the warning dialog.
                        int status = jsonObject.getInt("success");
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsoresult = jsonArray.getJSONObject(i);
                                    UserDetailProfileModel userDetailProfileModel = new UserDetailProfileModel();
                                    // getString throws when a key is missing, so one missing field
                                    // abandons parsing and the catch shows the server error
                                    // message.
                                    userDetailProfileModel.setUserID(jsoresult.getString("userID"));
                                    userDetailProfileModel.setFirstname(jsoresult.getString("firstname"));
                                    userDetailProfileModel.setSurname(jsoresult.getString("surname"));
                                    userDetailProfileModel.setUsername(jsoresult.getString("username"));
                                    userDetailProfileModel.setUserImage(jsoresult.getString("userImage"));
                                    userDetailProfileModel.setAbout_me(jsoresult.getString("about_me"));
                                    userDetailProfileModel.setEmail(jsoresult.getString("email"));
                                    userDetailProfileModel.setAddress(jsoresult.getString("address"));
                                    userDetailProfileModel.setCountry(jsoresult.getString("country"));
                                    userDetailProfileModel.setZipcode(jsoresult.getString("zipcode"));
                                    userDetailProfileModel.setDob(jsoresult.getString("dob"));

                                    userDetailProfileModel.setFacebook_link(jsoresult.getString("facebook_link"));
                                    userDetailProfileModel.setTwitter_link(jsoresult.getString("twitter_link"));
                                    userDetailProfileModel.setWebsite(jsoresult.getString("website"));

                                    userDetailProfileModel.setVisibility(jsoresult.getString("visibility"));
                                    userDetailProfileModel.setTotal_letter(jsoresult.getString("total_letter"));
                                    // Also kept as text so it can be parsed below to decide on the
                                    // "More" entry.
                                    String TotalLetter = jsoresult.getString("total_letter");
                                    userDetailProfileModel.setTotal_follower(jsoresult.getString("total_follower"));
                                    userDetailProfileModel.setTotal_following(jsoresult.getString("total_following"));
                                    // The list starts empty, so this profile lands at index i,
                                    // which the later get(i) relies on.
                                    ArUserProfile.add(userDetailProfileModel);
                                    JSONArray jsonArray1 = jsoresult.getJSONArray("user_letter");
                                    ArrayList<UserLetterModel> ArUserLetter = new ArrayList<>();
                                    if (jsonArray1.length() > 0) {
                                        int size = jsonArray1.length();
                                        // A non-numeric total_letter makes parseInt throw; it is
                                        // only parsed when user_letter has entries.
                                        int totalleter = Integer.parseInt(TotalLetter);
                                        // an extra "More" entry follows when the user has three or more letters
                                        if (totalleter >= 3) {
                                            size = size + 1;
                                        }
                                        // For example, total_letter "5" with three entries in
                                        // user_letter gives size 4: indexes 0 to 2 copy the three
                                        // letters and index 3 becomes "More".
                                        for (int j = 0; j < size; j++) {


                                            UserLetterModel userLetterModel = new UserLetterModel();
                                            // Only the first three array entries are ever read;
                                            // every index above 2 gets a "More" placeholder with
                                            // no letter ID.
                                            if (j <= 2) {
                                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                                userLetterModel.setLetterID(jsonObject1.getString("letterID"));
                                                userLetterModel.setTitle(jsonObject1.getString("title"));
                                                userLetterModel.setDescription(jsonObject1.getString("description"));
                                                userLetterModel.setTotal_views(jsonObject1.getString("total_views"));
                                                userLetterModel.setCreated_date(jsonObject1.getString("created_date"));
                                                userLetterModel.setTotal_like(jsonObject1.getString("total_like"));
                                                userLetterModel.setComments(jsonObject1.getString("comments"));
                                                userLetterModel.setUser_liked(jsonObject1.getString("user_liked"));
                                                userLetterModel.setUser_is_follower(jsonObject1.getString("user_is_follower"));
                                            } else {
                                                // The placeholder carries only this title; its other
                                                // fields stay unset.
                                                userLetterModel.setTitle("More");
                                            }
                                            ArUserLetter.add(userLetterModel);
                                        }

                                    }

                                    // Every profile gets a list, empty when user_letter had no
                                    // entries.
                                    ArUserProfile.get(i).setArUserLetterList(ArUserLetter);
                                }
                            }
                            // Both calls read element 0, so an empty result array makes them
                            // throw, and the catch below logs it and warns the user. They run after
                            // the loop so every profile already has its letter list.
                            BindAdapter();
                            SetDataUsingArryList();
                        } else {
                            // On a non-1 status "result" is read as a string; if it is an array or
                            // missing, the catch shows the generic message instead.
                            txtMsgWarning.setText(jsonObject.getString("result"));
                            DialogWarning.show();
                        }


                    } catch (Exception e) {
                        // Any exception from parsing or binding ends here, so the user sees the
                        // server error warning instead of a crash.
                        Log.e("Error UserProfile", e.toString());
                        txtMsgWarning.setText(MessageContstant.SERVER_ERROR_MSG);
                        DialogWarning.show();
                    }
                }
            });

        }

    }

    private void SetDataUsingArryList() {

        // An empty image URL skips loading, so the photo view keeps its layout image.
        if (ArUserProfile.get(0).getUserImage().length() > 0) {

            imageLoader.displayImage(ArUserProfile.get(0).getUserImage(), ImgUserPhoto);
        }

        txtTitle.setText(ArUserProfile.get(0).getUsername());
        txtLetterCounter.setText(ArUserProfile.get(0).getTotal_letter());
        txtFollowerCounter.setText(ArUserProfile.get(0).getTotal_follower());
        txtFollowingCounter.setText(ArUserProfile.get(0).getTotal_following());
        // The own profile always shows personal details and leaves linearVisibility as laid out;
        // another user's profile follows that user's visibility flag.
        if (bundle == null) {
            publicvisibilty();
        } else {
            // Only "0" hides the block, and then the personal detail views are not filled; any
            // other value shows and fills them.
            if (ArUserProfile.get(0).getVisibility().equalsIgnoreCase("0")) {
                linearVisibility.setVisibility(View.GONE);
            } else {

                linearVisibility.setVisibility(View.VISIBLE);
                publicvisibilty();
            }
        }

        // About-me text is shown in every mode, also when the visibility flag hides the other
        // details.
        txtAboutMe.setText(ArUserProfile.get(0).getAbout_me());
    }

    private void publicvisibilty() {
        txtFirstlastname.setText(ArUserProfile.get(0).getFirstname());
        // Joins the parts as address, comma, line break, comma, country, comma, zipcode: address
        // "A", country "B" and zipcode "C" give "A," then a second line ",B,C".
        String Address = ArUserProfile.get(0).getAddress() + "," + "\n" + "," + ArUserProfile.get(0).getCountry() +
                "," + ArUserProfile.get(0).getZipcode();
        txtAddress.setText(Address);
        txtMail.setText(ArUserProfile.get(0).getEmail());
        txtBirthdate.setText(ArUserProfile.get(0).getDob());
    }


}
