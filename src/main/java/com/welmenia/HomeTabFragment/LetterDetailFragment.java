/*
 * Shows one letter taken from a list passed in through the fragment arguments, and lets the user
 * like or unlike it, share it, open its comments or open its author's profile. onCreateView runs
 * init to wire the header and views, then SetDataUsingIntent fills the views from the list entry
 * at the "position" argument and reports a view of the letter to the server. Like and dislike
 * requests go to the same base URL with different action values. When the server answers with a
 * success status, the handlers update the like count, the heart icon and the entry's liked flag,
 * so the next tap sends the opposite request. While attached, the fragment is registered with the
 * host activity's back-button handler, and it returns false from onBackClick.
 */
package com.welmenia.HomeTabFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.welmenia.CustomInterface.BackButtonHandlerInterface;
import com.welmenia.CustomInterface.OnBackClickListener;
import com.welmenia.MainActivity;
import com.welmenia.Model.HomeListModel;
import com.welmenia.R;
import com.welmenia.UserProfileTabFragment.UserprofileFragment;
import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.PrefrenceConstant;
import com.welmenia.Utility.PrefrenceManagerData;
import com.welmenia.Utility.Utilis;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LetterDetailFragment extends Fragment implements View.OnClickListener, OnBackClickListener {
    /**
     * These are the string values of an entry's user_liked flag, compared case-insensitively. A
     * flag matching neither leaves the layout's heart icon unchanged, and a tap then takes the
     * else branch and sends a dislike.
     */
    public static final String LIKE_LETTER = "1";
    public static final String UNLIKE_LETTER = "0";

    private View ConvertView;
    private ImageView imgback, imgLike;
    private TextView txtTitle, txtUsername, txtLetterTitle, txtLetterDescription, txtTime, txtSocialTag, txtLikes, txtViews, txtComments;
    private LinearLayout linearLayoutLikes, linearLayoutShare, linearComment, linearLayoutUserClick;
    private CircleImageView ImgUserPhoto;
    private MainActivity mainActivity;
    private BackButtonHandlerInterface backButtonHandler;
    /**
     * Positionitem is copied from position only when the list is non-empty. Like, share and
     * comment read Positionitem, while the profile click reads position.
     */
    private int Positionitem = 0, position = 0;
    private DisplayImageOptions defaultOptions;
    private ImageLoader imageLoader;
    /**
     * The empty list made in init is replaced in SetDataUsingIntent by the list from the
     * arguments, and the like handlers write the liked flag into entries of that list.
     */
    private ArrayList<HomeListModel> ArHomeList;

    public LetterDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ConvertView = inflater.inflate(R.layout.fragment_letter_detail, container, false);

        // init must come first: SetDataUsingIntent writes into the views and uses the imageLoader
        // that init sets up.
        init();
        SetDataUsingIntent();

        return ConvertView;
    }

    private void init() {
        imageLoader = ImageLoader.getInstance();
        defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.placehode_icon)
                .showImageOnFail(R.drawable.placehode_icon)
                .showImageOnLoading(R.drawable.placehode_icon).build();
        ArHomeList = new ArrayList<>();
        mainActivity = (MainActivity) getActivity();
        // The title and back button are looked up in the header view returned by the activity, not
        // in ConvertView.
        View BackHeader = mainActivity.TopHeaderAdd(R.layout.back_header);
        txtTitle = BackHeader.findViewById(R.id.txt_header_name);
        txtTitle.setText("Letter");
        imgback = BackHeader.findViewById(R.id.img_back_header);
        imgback.setOnClickListener(this);

        ImgUserPhoto = ConvertView.findViewById(R.id.circleImageView_letterDetail);
        txtUsername = ConvertView.findViewById(R.id.txt_username_letterDetail);
        txtLetterTitle = ConvertView.findViewById(R.id.txt_Letter_title_letterDetail);
        txtLetterDescription = ConvertView.findViewById(R.id.txt_Letter_description_letterDetail);
        imgLike = ConvertView.findViewById(R.id.img_like_letterdetail);
        txtTime = ConvertView.findViewById(R.id.txt_time_letterdetail);
        txtSocialTag = ConvertView.findViewById(R.id.txt_social_tag_letterdetail);
        txtLikes = ConvertView.findViewById(R.id.txt_like_letterdetail);
        txtViews= ConvertView.findViewById(R.id.txt_view_letterdetail);
        txtComments=ConvertView.findViewById(R.id.txt_comments_letterdetail);
        linearLayoutLikes = ConvertView.findViewById(R.id.linear_like_LetterDetail);
        linearLayoutShare = ConvertView.findViewById(R.id.linear_share_letterdetail);

        linearComment=ConvertView.findViewById(R.id.linear_comment);
        linearLayoutUserClick=ConvertView.findViewById(R.id.linear_username);
        linearLayoutLikes.setOnClickListener(this);
        linearLayoutShare.setOnClickListener(this);
        linearLayoutUserClick.setOnClickListener(this);
        linearComment.setOnClickListener(this);
    }

    private void SetDataUsingIntent() {
        // The arguments must be present and must carry "data" as a serializable list of
        // HomeListModel. When that list is non-empty, "position" has to be a valid index into it.
        position = getArguments().getInt("position");
        ArHomeList = (ArrayList<HomeListModel>) getArguments().getSerializable("data");
        // With an empty list no field is filled, no view is reported and Positionitem stays 0.
        if (ArHomeList.size() > 0) {
            Positionitem = position;
            txtUsername.setText(ArHomeList.get(position).getUsername());
            txtLetterTitle.setText(ArHomeList.get(position).getTitle());
            txtLetterDescription.setText(ArHomeList.get(position).getDescription());
            txtTime.setText(ArHomeList.get(position).getCreated_date());
            // Each count is shown with a suffix; for example, a total_like of "12" is displayed as
            // "12 Likes".
            txtLikes.setText(ArHomeList.get(position).getTotal_like() + " Likes");
            txtComments.setText(ArHomeList.get(position).getComments()+" Comments");
            txtViews.setText(ArHomeList.get(position).getTotal_views()+ " Views");

            // getUserImage must not be null here; an empty string skips the load, so the image
            // from the layout stays.
            if (ArHomeList.get(position).getUserImage().length() > 0) {
                imageLoader.displayImage(ArHomeList.get(position).getUserImage(), ImgUserPhoto);
            }

            // This runs on every onCreateView, so a view is reported again each time the
            // fragment's view is rebuilt, such as on return from the back stack.
            USerViewToServer(ArHomeList.get(position).getLetterID());

            if (ArHomeList.get(position).getUser_liked().equalsIgnoreCase(UNLIKE_LETTER)) {
                imgLike.setImageResource(R.drawable.heart_black_icon);
            } else if (ArHomeList.get(position).getUser_liked().equalsIgnoreCase(LIKE_LETTER)) {
                imgLike.setImageResource(R.drawable.heart__red_icon);
            }

            // Build "#name1,#name2" from the tagged friends
            String strTagFriend = "";
            // With no tag list the tag line is set to an empty string.
            if (ArHomeList.get(position).getArTagFriendList() != null) {
                for (int i = 0; i < ArHomeList.get(position).getArTagFriendList().size(); i++) {
                    strTagFriend += "#" + ArHomeList.get(position).getArTagFriendList().get(i).getFriendName() + ",";

                }
                // This drops the trailing comma the loop leaves: friends A and B give "#A,#B," and
                // then "#A,#B". A list with no friends leaves "" untouched.
                if (strTagFriend.endsWith(",")) {
                    strTagFriend = strTagFriend.substring(0, strTagFriend.length() - 1);
                }
            }
            txtSocialTag.setText(strTagFriend);
        }


    }

    @Override
    public void onClick(View view) {
        // The header's back button and the four clickable layouts all share this listener and are
        // told apart by view id.
        switch (view.getId()) {
            case R.id.img_back_header:
                getActivity().onBackPressed();
                break;
            case R.id.linear_comment:
                OnCommentButtonClicked();
                break;
            case R.id.linear_like_LetterDetail:
                OnLikeOrDisLikeClicked();

                break;
            case R.id.linear_share_letterdetail:
                OnShareButtonClicked();
                break;
            case R.id.linear_username:
                OnUserNameLinearLayoutClicked();
                break;
        }
    }

    public void OnCommentButtonClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        CommentFragment commentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        // Only the letter id is passed, under "LetterId". The transaction replaces the content of
        // R.id.fragment_add and is added to the back stack, so going back returns here.
        bundle.putString("LetterId", ArHomeList.get(Positionitem).getLetterID());
        commentFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_add, commentFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void OnLikeOrDisLikeClicked() {
        String LetterId = ArHomeList.get(Positionitem).getLetterID();
        // The choice is made from the local flag, which changes only after a successful response;
        // two taps before an answer arrives send the same request twice.
        if (ArHomeList.get(Positionitem).getUser_liked().equalsIgnoreCase(UNLIKE_LETTER)) {
            LikeLetterToServer(LetterId);
        } else {
            DisLikeLetterToServer(LetterId);
        }

    }

    private void OnUserNameLinearLayoutClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        UserprofileFragment userprofileFragment=new UserprofileFragment();
        Bundle bundle=new Bundle();
        // The profile screen receives the author's id under "userid".
        bundle.putString("userid",ArHomeList.get(position).getUserID());
        userprofileFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_add,userprofileFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void OnShareButtonClicked() {
        String title = ArHomeList.get(Positionitem).getTitle();

        // The shared text uses the letter title as subject, and as body the share string resource,
        // a space and the Play Store URL from Utilis, offered through a chooser titled "Share
        // via".
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.str_share_description) + " " + Utilis.getPlayStoreURL(getActivity()));

        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement BackButtonHandlerInterface, or this cast throws
        // ClassCastException. The listener added here is removed again in onDetach.
        backButtonHandler = (BackButtonHandlerInterface) activity;
        backButtonHandler.addBackClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        backButtonHandler.removeBackClickListener(this);
        backButtonHandler = null;
    }

    @Override
    public boolean onBackClick() {
        return false;
    }


    private void LikeLetterToServer(String Letterid) {
        // Without a connection nothing is sent and the screen is left as it was, with no message
        // to the user.
        if (Utilis.isInternetConnected(getActivity())) {

            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put(ApiUrl.ACTION, ApiUrl.LIKE_LETTER_API_URL);
            // The user id is read from the stored login preferences.
            requestParams.put("userID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
            requestParams.put("letterID", Letterid);

            Log.e("Likes", ApiUrl.BASE_URL + "?" + requestParams);
            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.e("Response Likes", responseString);


                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getInt throws if "success" is missing or is not a number; the catch
                        // below only logs it.
                        int status = jsonObject.getInt("success");
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // Each result element overwrites the count, so the last one is shown;
                            // for example, [{"total_like":"3"}] shows "3 Likes".
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String total=jsonArray.getJSONObject(i).getString("total_like");

                                txtLikes.setText(total+" Likes");
                            }
                            // The icon and flag are set after any success-1 answer, even when the
                            // result array is empty. A parse error thrown earlier skips both.
                            imgLike.setImageResource(R.drawable.heart__red_icon);
                            ArHomeList.get(Positionitem).setUser_liked(LIKE_LETTER);
                        }

                    } catch (Exception e) {
                        Log.e("Error Likes", e.toString());
                    }

                }
            });
        }
    }


    private void DisLikeLetterToServer(String Letterid) {
        if (Utilis.isInternetConnected(getActivity())) {

            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            // This mirrors LikeLetterToServer and differs only in the action value, the black icon
            // and the flag it stores.
            requestParams.put(ApiUrl.ACTION, ApiUrl.DISLIKE_LETTER_API_URL);
            requestParams.put("userID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
            requestParams.put("letterID", Letterid);

            Log.e("DisLikes", ApiUrl.BASE_URL + "?" + requestParams);
            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.e("Response DisLikes", responseString);


                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int status = jsonObject.getInt("success");
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String total=jsonArray.getJSONObject(i).getString("total_like");

                                txtLikes.setText(total+" Likes");
                            }
                            // Resetting the flag to UNLIKE_LETTER makes the next tap send a like
                            // request.
                            imgLike.setImageResource(R.drawable.heart_black_icon);
                            ArHomeList.get(Positionitem).setUser_liked(UNLIKE_LETTER);
                        }

                    } catch (Exception e) {
                        Log.e("Error DisLikes", e.toString());
                    }

                }
            });
        }
    }

    /**
     * The view report carries only the letter id, with no user id.
     */
    private void USerViewToServer(String Letterid) {
        if (Utilis.isInternetConnected(getActivity())) {

            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put(ApiUrl.ACTION, ApiUrl.LETTERVIEW_LETTER_API_URL);
            requestParams.put("letterID", Letterid);

            Log.e("View", ApiUrl.BASE_URL + "?" + requestParams);
            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.e("Response View", responseString);


                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int status = jsonObject.getInt("success");
                        // Only the views count is updated; a status other than 1 leaves the count
                        // loaded from the list entry.
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String total=jsonArray.getJSONObject(i).getString("total_views");

                                txtViews.setText(total+" Views");
                            }

                        }

                    } catch (Exception e) {
                        Log.e("Error View", e.toString());
                    }

                }
            });
        }
    }
}
