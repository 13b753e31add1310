/*
 * Shows a paged list of letters fetched from the server, as a home feed, a filtered search, or the
 * letters of one user, depending on the arguments it was opened with. onCreateView runs init, then
 * GetDataUsingIntent, which reads the arguments and sets the header, then GetDataFromServer, which
 * wires the pull-to-load view so that refresh and load-more both go through
 * HomeLetterListToServer. ArHomeList, PageNumber, isLoading and isHasLoadedAll are shared between
 * those callbacks and the response handlers. Row actions index into ArHomeList to open detail,
 * comment or profile pages, or to send like, dislike and follow requests that update the row on
 * success.
 */
package com.welmenia.HomeTabFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welmenia.Adapter.HomeTabListview;
import com.welmenia.MainActivity;
import com.welmenia.Model.HomeListModel;
import com.welmenia.Model.TagFriendsModel;
import com.welmenia.R;
import com.welmenia.UserProfileTabFragment.UserprofileFragment;
import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.CustomDialog;
import com.welmenia.Utility.PrefrenceConstant;
import com.welmenia.Utility.PrefrenceManagerData;
import com.welmenia.Utility.Utilis;
import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the header buttons and the warning dialog, and exposes public
 * row handlers that take a position into ArHomeList.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {


    /**
     * Host activity, kept so headers can be swapped through TopHeaderAdd; set in init, which must
     * run before any header method uses it.
     */
    private MainActivity mainActivity;
    private TextView txtTitle;
    private ImageView imgback, imgSearchHome, imgBackSearch, imgWhiteSearch;
    private EditText editSearch;
    /**
     * Root view inflated in onCreateView, later searched for the pull-to-load list.
     */
    private View ConvertView;


    // data and manage Listview
    private PullToLoadView pulltoloadView;
    /**
     * The RecyclerView owned by the pull-to-load view, not a separate layout view.
     */
    private RecyclerView mRecyclerView;
    /**
     * Receives this fragment and the same ArHomeList instance, so changes made to the list here
     * show after notifyDataSetChanged.
     */
    private HomeTabListview adapter;
    /**
     * Every row handler reads this list by position, so it must stay in step with what the adapter
     * shows.
     */
    private ArrayList<HomeListModel> ArHomeList;
    /**
     * Page sent as pageID; reset to 1 on refresh, raised by one on each load-more, and lowered
     * again when a load-more fails.
     */
    private int PageNumber = 1;
    /**
     * Value of user_liked for a letter the user has liked; LikeLetterToServer writes it into the
     * row on success.
     */
    public static final String LIKE_LETTER = "1";
    /**
     * Value of user_liked that makes a like tap send a like; any other value sends a dislike.
     */
    public static final String UNLIKE_LETTER = "0";

    // warning dialog
    private TextView txtMsgWarning, txtDoneWarning;
    /**
     * One warning dialog reused for the empty-keyword message and for keyword search errors; its
     * text is set just before each show.
     */
    private Dialog DialogWarning;

    //pull and refresh data
    private boolean isLoading = false;
    /**
     * Set once a page comes back empty and cleared on refresh; returned by hasLoadedAllItems.
     */
    private boolean isHasLoadedAll = false;

    //Parameters comes using intent
    private String FilternameSearchTab = "", FrgamentName = "", CategoryId = "", StartDate = "", EndDate = "", UserId = "";


    /**
     * Runs again each time the user comes back here from a page opened with addToBackStack, since
     * the view is rebuilt, so the list is built and loaded again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ConvertView = inflater.inflate(R.layout.fragment_home_tab, container, false);
        // init must come first: GetDataUsingIntent needs mainActivity, and the load needs the list
        // and dialog.
        init();
        GetDataUsingIntent();
        // Runs after the arguments are read, so FrgamentName and the filter fields are in place
        // before the first request builds its parameters.
        GetDataFromServer();
        return ConvertView;
    }

    //Initilize all controls and variables
    private void init() {

        // The dialog is built once here; its views are looked up from the dialog, not from the
        // fragment layout.
        DialogWarning = CustomDialog.WarningDialog(getActivity());
        txtMsgWarning = DialogWarning.findViewById(R.id.txt_message_warning);
        txtDoneWarning = DialogWarning.findViewById(R.id.txt_done_warning);
        txtDoneWarning.setOnClickListener(this);

        // A fresh list on each view creation, handed to the adapter in GetDataFromServer.
        ArHomeList = new ArrayList<>();

        // Cast assumes the fragment is hosted by MainActivity.
        mainActivity = (MainActivity) getActivity();
    }

    // get Data Using Intent and set header
    private void GetDataUsingIntent() {
        // No arguments means the plain home feed with the home header; any arguments mean a
        // sub-list with a back header titled "Letter".
        Bundle bundle = getArguments();
        if (bundle != null) {

            // The back button only goes back; no search header is offered in this mode.
            View BackHeader = mainActivity.TopHeaderAdd(R.layout.back_header);
            txtTitle = BackHeader.findViewById(R.id.txt_header_name);
            txtTitle.setText("Letter");
            imgback = BackHeader.findViewById(R.id.img_back_header);
            imgback.setOnClickListener(this);


            // The key fragmentname is expected whenever arguments are present; its value picks
            // both the parameters read here and the request built in HomeLetterListToServer.
            FrgamentName = bundle.getString("fragmentname");
            // Names are compared ignoring case and must match the spellings used in
            // HomeLetterListToServer exactly, including Follwing and Follwer.
            if (FrgamentName.equalsIgnoreCase("SearchFragment")) {
                FilternameSearchTab = getArguments().getString("filtername");
                // Only category and time_period read extra fields; any other filter name is sent
                // with no extra fields.
                if (FilternameSearchTab.equalsIgnoreCase("category")) {
                    CategoryId = getArguments().getString("categoryid");

                } else if (FilternameSearchTab.equalsIgnoreCase("time_period")) {
                    StartDate = getArguments().getString("stardate");
                    EndDate = getArguments().getString("endate");
                }
            } else if (FrgamentName.equalsIgnoreCase("UserProfile")) {
                // All four user-based branches read "userId". The request sends it as userID, with
                // the logged-in user as loginID.
                UserId = getArguments().getString("userId");
            } else if (FrgamentName.equalsIgnoreCase("Follwing")) {
                UserId = getArguments().getString("userId");
            } else if (FrgamentName.equalsIgnoreCase("Follwer")) {
                UserId = getArguments().getString("userId");
            } else if (FrgamentName.equalsIgnoreCase("UserProfileMore")) {
                UserId = getArguments().getString("userId");
            }
        } else {
            // FrgamentName stays empty here, which sends the home feed request.
            HomeHeader();
        }

    }

    //Setting home header
    private void HomeHeader() {
        // Also called when the search header closes, so the search button gets its listener again
        // each time the home header is put back.
        View homeHeader = mainActivity.TopHeaderAdd(R.layout.home_header);
        imgSearchHome = homeHeader.findViewById(R.id.img_search_home_header);
        imgSearchHome.setOnClickListener(this);
    }

    //Get data from server and set in listview
    private void GetDataFromServer() {
        // The list lives inside the pull-to-load view; the RecyclerView is taken from it, not from
        // the layout directly.
        pulltoloadView = ConvertView.findViewById(R.id.listview_home_fragment);
        mRecyclerView = pulltoloadView.getRecyclerView();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // The adapter gets this fragment, the shared list and the value 0.
        adapter = new HomeTabListview(getActivity(), ArHomeList, this, 0);
        mRecyclerView.setAdapter(adapter);

        // Load-more is switched on, and the callback below supplies the loading and all-loaded
        // answers the view asks for.
        pulltoloadView.isLoadMoreEnabled(true);
        pulltoloadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                // Raised before the request, so it asks for the next page. Mode 2 appends the rows
                // to the list. isLoading holds further load-mores until this one has its answer.
                isLoading = true;
                PageNumber = PageNumber + 1;
                HomeLetterListToServer(2);
            }

            @Override
            public void onRefresh() {
                // Old rows are dropped and redrawn at once, before the answer arrives, so a stale
                // list is not shown during the refresh.
                ArHomeList.clear();
                adapter.notifyDataSetChanged();
                PageNumber = 1;
                // Mode 1 clears the list again when the answer arrives, so the answer replaces
                // whatever the list holds at that time.
                HomeLetterListToServer(1);
                // Set after the request is sent, which is safe because the answer arrives later on
                // its own callback.
                isHasLoadedAll = false;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return isHasLoadedAll;
            }
        });
        // Called after the adapter and the callback are in place, so any load it starts finds both
        // ready.
        pulltoloadView.initLoad();
    }

    @Override
    public void onClick(View view) {
        // Listeners for all five ids are set on different headers and the dialog, so only the
        // views present at the time can fire.
        switch (view.getId()) {
            case R.id.img_back_header:
                getActivity().onBackPressed();
                break;
            case R.id.img_search_home_header:
                OnSearchHeaderImageClickedLoadEditText();
                break;
            case R.id.img_back_Search_edit:
                OnBachHeaderSearch();
                break;
            case R.id.img_search_Search_edit:
                // An empty keyword shows the warning and sends nothing; otherwise the header
                // closes first and the search runs with the text still held by editSearch.
                if (editSearch.getText().length() > 0) {
                    OnBachHeaderSearch();
                    KeyWordSearchFromServer();
                } else {
                    txtMsgWarning.setText("Please insert search keyword");
                    DialogWarning.show();
                }

                break;
            case R.id.txt_done_warning:
                CloseWarningDialog();
                break;
        }
    }

    //On search header image click, load search editview
    private void OnSearchHeaderImageClickedLoadEditText() {
        // Puts the search header in place with a left-to-right animation and hooks its back and
        // search buttons to this fragment.
        View searchEdit = mainActivity.TopHeaderAdd(R.layout.search_edit_header);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.leftoright_anim);
        searchEdit.startAnimation(animation);
        // editSearch keeps pointing at this view after the header closes, which is how the keyword
        // search still reads the typed text.
        editSearch = searchEdit.findViewById(R.id.edt_search_Search_edit);
        imgWhiteSearch = searchEdit.findViewById(R.id.img_search_Search_edit);
        imgBackSearch = searchEdit.findViewById(R.id.img_back_Search_edit);
        imgBackSearch.setOnClickListener(this);
        imgWhiteSearch.setOnClickListener(this);

    }

    private void CloseWarningDialog() {
        // The check keeps a dismiss from being sent to a dialog that is not showing.
        if (DialogWarning.isShowing()) {
            DialogWarning.dismiss();
        }
    }

    //ListView Item Clicked and Data pass to Detail Page using bundle
    public void OnRecycleItemClickedView(int position) {
        // Opens the detail page in place of this one; back returns here.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LetterDetailFragment letterDetailFragment = new LetterDetailFragment();
        Bundle bundle = new Bundle();
        // The whole list goes with the clicked index, so the detail page gets every loaded row as
        // of this moment.
        bundle.putSerializable("data", ArHomeList);
        bundle.putInt("position", position);
        letterDetailFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_add, letterDetailFragment);
        // Adding to the back stack is what lets the back header and system back return to this
        // list.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    //On ListView Item User Linear Layout Clicked, Redirecting To User Profile
    public void OnUserNameLinearLayoutClicked(int position) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        UserprofileFragment userprofileFragment = new UserprofileFragment();

        Bundle bundle = new Bundle();
        // The profile page gets the author of the tapped row under the key userid.
        bundle.putString("userid", ArHomeList.get(position).getUserID());
        userprofileFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_add, userprofileFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    //Getting Data From Server and set into Listview
    private void HomeLetterListToServer(final int mode) {
        // With no connection no request is sent and LoadFailed stops the spinner, rolling back the
        // page for a load-more.
        if (Utilis.isInternetConnected(getActivity())) {
            // Mode 0 shows a blocking progress dialog, while modes 1 and 2 rely on the
            // pull-to-load spinner.
            if (mode == 0) {
                Utilis.ProgressDialogShow(getActivity());
            }
            // A new client per request, so answers to overlapping requests can arrive in any
            // order.
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            // Parameters depend on FrgamentName. SearchFragment sends the logged-in user plus the
            // filter fields. The user-based views send UserId as userID and the logged-in user as
            // loginID. The home feed sends the logged-in user as loginID only.
            if (FrgamentName.equalsIgnoreCase("SearchFragment")) {
                requestParams.put(ApiUrl.ACTION, ApiUrl.SEARCH_LETTER_API_URL);
                requestParams.put("userID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
                requestParams.put("filter", FilternameSearchTab);
                if (FilternameSearchTab.equalsIgnoreCase("category")) {
                    requestParams.put("categoryID", CategoryId);

                } else if (FilternameSearchTab.equalsIgnoreCase("time_period")) {
                    requestParams.put("start_date", StartDate);
                    requestParams.put("end_date", EndDate);
                }
            } else if (FrgamentName.equalsIgnoreCase("UserProfile")) {
                requestParams.put("loginID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
                requestParams.put("userID", UserId);
                requestParams.put(ApiUrl.ACTION, ApiUrl.LETTER_LIST_API_URL);
            } else if (FrgamentName.equalsIgnoreCase("Follwing")) {
                requestParams.put("loginID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
                requestParams.put("userID", UserId);
                requestParams.put(ApiUrl.ACTION, ApiUrl.LETTER_LIST_API_URL);
            } else if (FrgamentName.equalsIgnoreCase("Follwer")) {
                requestParams.put("loginID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
                requestParams.put("userID", UserId);
                requestParams.put(ApiUrl.ACTION, ApiUrl.LETTER_LIST_API_URL);
            } else if (FrgamentName.equalsIgnoreCase("UserProfileMore")) {
                requestParams.put("loginID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
                requestParams.put("userID", UserId);
                requestParams.put(ApiUrl.ACTION, ApiUrl.LETTER_LIST_API_URL);
            } else {
                // Home feed: no userID is sent, only the logged-in user as loginID.
                requestParams.put(ApiUrl.ACTION, ApiUrl.LETTER_LIST_API_URL);
                requestParams.put("loginID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
            }

            // Sent for every mode; for example the first load-more after a refresh sends pageID 2.
            requestParams.put("pageID", "" + PageNumber);
            Log.e("Home Letter List", ApiUrl.BASE_URL + "?" + requestParams);

            // The handler runs later, when the answer arrives; by then PageNumber and the list may
            // already have changed.
            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failed mode 0 request only closes its dialog; refresh and load-more go
                    // through LoadFailed, which also ends isLoading.
                    if (mode == 0) {
                        Utilis.ProgressDialogDismiss();
                    } else {
                        LoadFailed(mode);
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    // Modes 0 and 1 replace the list with this answer, while mode 2 keeps the rows
                    // and appends; every mode ends its loading state before the response is
                    // parsed.
                    if (mode == 0) {
                        ArHomeList.clear();
                        Utilis.ProgressDialogDismiss();
                    } else if (mode == 1) {
                        ArHomeList.clear();
                        pulltoloadView.setComplete();
                        isLoading = false;
                    } else if (mode == 2) {
                        pulltoloadView.setComplete();
                        isLoading = false;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A missing or non-numeric success field throws into the catch below, adds
                        // no rows, and the list is still redrawn.
                        int status = jsonObject.getInt("success");
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // Rows are appended in response order. An empty page means every
                            // letter is loaded, so no further page is asked for until a refresh.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsoresult = jsonArray.getJSONObject(i);
                                    // Every field is read with getString, so a row missing any
                                    // listed key throws and stops the loop; rows already added
                                    // stay.
                                    HomeListModel homeListModel = new HomeListModel();
                                    homeListModel.setLetterID(jsoresult.getString("letterID"));
                                    homeListModel.setTitle(jsoresult.getString("title"));
                                    homeListModel.setDescription(jsoresult.getString("description"));
                                    homeListModel.setTotal_views(jsoresult.getString("total_views"));
                                    homeListModel.setCreated_date(jsoresult.getString("created_date"));
                                    homeListModel.setTotal_like(jsoresult.getString("total_like"));
                                    homeListModel.setUserID(jsoresult.getString("userID"));
                                    homeListModel.setUsername(jsoresult.getString("username"));
                                    homeListModel.setUserImage(jsoresult.getString("userImage"));
                                    homeListModel.setAddress(jsoresult.getString("address"));
                                    homeListModel.setCountry(jsoresult.getString("country"));
                                    homeListModel.setZipcode(jsoresult.getString("zipcode"));
                                    homeListModel.setComments(jsoresult.getString("comments"));
                                    homeListModel.setUser_liked(jsoresult.getString("user_liked"));
                                    homeListModel.setUser_is_follower(jsoresult.getString("user_is_follower"));

                                    // The model is added before its tags are filled in, which
                                    // works because the list holds this same object.
                                    ArHomeList.add(homeListModel);

                                    // letter_tag must be present for each row; an empty array
                                    // gives the row an empty tag list, not null.
                                    JSONArray JSONArrayTagFriends = jsoresult.getJSONArray("letter_tag");
                                    ArrayList<TagFriendsModel> ArTagfriendList = new ArrayList<>();
                                    if (JSONArrayTagFriends.length() > 0) {
                                        for (int j = 0; j < JSONArrayTagFriends.length(); j++) {
                                            JSONObject jsonObject1 = JSONArrayTagFriends.getJSONObject(j);
                                            TagFriendsModel tagFriendsModel = new TagFriendsModel();
                                            tagFriendsModel.setFriendName(jsonObject1.getString("username"));
                                            tagFriendsModel.setFriendImage(jsonObject1.getString("userImage"));
                                            ArTagfriendList.add(tagFriendsModel);
                                        }
                                    }
                                    homeListModel.setArTagFriendList(ArTagfriendList);
                                }
                            } else {
                                // Only an empty result array stops load-more; a page with any rows
                                // leaves it open, so one more request is always made after the
                                // last full page.
                                isHasLoadedAll = true;
                            }
                        } else {
                            // With success other than 1 the result field is shown as a message
                            // instead of being read as rows.
                            Utilis.ShowToast(getActivity(), jsonObject.getString("result"));
                        }
                    } catch (Exception e) {
                        Log.e("Error Home Letter List", e.toString());
                    }
                    // Outside the try, so the list is redrawn whatever the answer, also after
                    // the clear above.
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // Without a connection, mode 0 shows no dialog and still goes through LoadFailed.
            LoadFailed(mode);
        }
    }

    // A refresh or load-more that got no answer: the spinner stops, and the next load-more asks
    // for the same page again.
    private void LoadFailed(int mode) {
        // Clears the spinner and isLoading for any mode, so the view can ask again.
        pulltoloadView.setComplete();
        isLoading = false;
        // Only load-more moved the page forward; for example page 3 that fails goes back to 2, and
        // the next load-more sends 3 again.
        if (mode == 2) {
            PageNumber = PageNumber - 1;
        }
    }


    //Onclick of like Button
    public void OnLikeButtonClicked(int position) {

        // The row state at tap time picks the request; the state itself changes only when the
        // server answers.
        String LetterId = ArHomeList.get(position).getLetterID();
        // A row whose user_liked is "0" sends a like; "1" or any other value sends a dislike.
        if (ArHomeList.get(position).getUser_liked().equalsIgnoreCase(UNLIKE_LETTER)) {
            LikeLetterToServer(LetterId, position);
        } else {
            DisLikeLetterToServer(LetterId, position);
        }

    }


    //Onclick of comment Button
    public void OnCommentButtonClicked(int position) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        CommentFragment commentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        // The comment page gets only the letter id, under the key LetterId.
        bundle.putString("LetterId", ArHomeList.get(position).getLetterID());
        commentFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_add, commentFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    // On Follow Button OnClicked
    public void OnFollowButtonClicked(final int position) {
        // The progress dialog is closed on both success and failure below.
        Utilis.ProgressDialogShow(getActivity());
        AsyncHttpClient clinet = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put(ApiUrl.ACTION, ApiUrl.USER_FOLLOWING);
        requestParams.put("userID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
        // Follows the author of the tapped row, with the logged-in user as the follower.
        requestParams.put("followingID", ArHomeList.get(position).getUserID());
        Log.e("Home Letter List", ApiUrl.BASE_URL + "?" + requestParams);

        clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utilis.ProgressDialogDismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i("TAG", "Response:" + responseString);
                try {
                    // Toggle the follow state locally, once the server has done so
                    if (new JSONObject(responseString).getInt("success") == 1) {
                        // Flips the flag on the tapped row only: "1" becomes "0" and any other
                        // value becomes "1". Other rows by the same author keep their old value
                        // until the list reloads.
                        ArHomeList.get(position).setUser_is_follower(ArHomeList.get(position).getUser_is_follower().equalsIgnoreCase("1") ? "0" : "1");
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("Error Follow", e.toString());
                }
                // Outside the try, so the dialog closes even when the answer cannot be parsed.
                Utilis.ProgressDialogDismiss();
            }
        });
    }

    //Click Like Button To Server
    private void LikeLetterToServer(String Letterid, final int positionitem) {
        // With no connection, or on a failed request, the row stays as it was and no message is
        // shown.
        if (Utilis.isInternetConnected(getActivity())) {
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put(ApiUrl.ACTION, ApiUrl.LIKE_LETTER_API_URL);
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
                        int status = jsonObject.getInt("success");
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // Each result entry sets the row to liked with its total_like, so with
                            // several entries the last one wins; an empty result array leaves the
                            // row as it was but still redraws the list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsoresult = jsonArray.getJSONObject(i);
                                String total = jsoresult.getString("total_like");
                                // positionitem is the index captured at tap time; if the list was
                                // reloaded in the meantime it points at whatever row is there now.
                                ArHomeList.get(positionitem).setUser_liked(LIKE_LETTER);
                                ArHomeList.get(positionitem).setTotal_like(total);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        Log.e("Error Likes", e.toString());
                    }
                }
            });
        }
    }

    //Click UnLike Button To Server
    private void DisLikeLetterToServer(String Letterid, final int positionitem) {
        // Same flow as the like request, using the dislike action and writing UNLIKE_LETTER into
        // the row.
        if (Utilis.isInternetConnected(getActivity())) {
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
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
                                JSONObject jsoresult = jsonArray.getJSONObject(i);
                                String total = jsoresult.getString("total_like");
                                // Marks the row unliked and takes the new total_like from the
                                // server, not a local decrement.
                                ArHomeList.get(positionitem).setUser_liked(UNLIKE_LETTER);
                                ArHomeList.get(positionitem).setTotal_like(total);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        Log.e("Error DisLikes", e.toString());
                    }
                }
            });
        }
    }


    //On click Back Header in SearchEdit Header
    private void OnBachHeaderSearch() {
        // Puts a search header in place again to play the right-to-left exit animation on it.
        View searchEdit1 = mainActivity.TopHeaderAdd(R.layout.search_edit_header);
        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.righttoleft_anim);
        searchEdit1.startAnimation(animation1);

        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The home header is put back as soon as the animation starts, not when it ends.
                HomeHeader();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    //Search Keyword from server and Set into Listview
    private void KeyWordSearchFromServer() {
        // Without a connection nothing is sent and no message is shown.
        if (Utilis.isInternetConnected(getActivity())) {
            Utilis.ProgressDialogShow(getActivity());
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put(ApiUrl.ACTION, ApiUrl.SEARCH_LETTER_API_URL);
            // Sends neither the logged-in user nor pageID; PageNumber and the load-more flags are
            // left as they were, while the answer replaces the list.
            requestParams.put("filter", "keyword_search");
            requestParams.put("keyword", editSearch.getText().toString());
            Log.e("KeyWord Search", ApiUrl.BASE_URL + "?" + requestParams);

            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utilis.ProgressDialogDismiss();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utilis.ProgressDialogDismiss();
                    Log.e("Response SearchKeyword ", responseString);

                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int status = jsonObject.getInt("success");
                        // The clear comes after success is read, so a response that is not JSON or
                        // has no success field leaves the old rows in place.
                        ArHomeList.clear();
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsoresult = jsonArray.getJSONObject(i);
                                    HomeListModel homeListModel = new HomeListModel();
                                    homeListModel.setLetterID(jsoresult.getString("letterID"));
                                    homeListModel.setTitle(jsoresult.getString("title"));
                                    homeListModel.setDescription(jsoresult.getString("description"));
                                    homeListModel.setTotal_views(jsoresult.getString("total_views"));
                                    homeListModel.setCreated_date(jsoresult.getString("created_date"));
                                    homeListModel.setTotal_like(jsoresult.getString("total_like"));
                                    homeListModel.setUserID(jsoresult.getString("userID"));
                                    homeListModel.setUsername(jsoresult.getString("username"));
                                    homeListModel.setUserImage(jsoresult.getString("userImage"));
                                    homeListModel.setAddress(jsoresult.getString("address"));
                                    homeListModel.setCountry(jsoresult.getString("country"));
                                    homeListModel.setZipcode(jsoresult.getString("zipcode"));
                                    homeListModel.setComments(jsoresult.getString("comments"));
                                    homeListModel.setUser_liked(jsoresult.getString("user_liked"));
                                    homeListModel.setUser_is_follower(jsoresult.getString("user_is_follower"));

                                    ArHomeList.add(homeListModel);

                                    JSONArray JSONArrayTagFriends = jsoresult.getJSONArray("letter_tag");
                                    ArrayList<TagFriendsModel> ArTagfriendList = new ArrayList<>();
                                    if (JSONArrayTagFriends.length() > 0) {
                                        for (int j = 0; j < JSONArrayTagFriends.length(); j++) {
                                            JSONObject jsonObject1 = JSONArrayTagFriends.getJSONObject(j);
                                            TagFriendsModel tagFriendsModel = new TagFriendsModel();
                                            tagFriendsModel.setFriendName(jsonObject1.getString("username"));
                                            tagFriendsModel.setFriendImage(jsonObject1.getString("userImage"));
                                            ArTagfriendList.add(tagFriendsModel);
                                        }
                                    }
                                    // The list was cleared before the loop, so index i is the
                                    // model just added for entry i.
                                    ArHomeList.get(i).setArTagFriendList(ArTagfriendList);
                                }
                            }
                        } else {
                            // With success other than 1 the list has already been cleared, so the
                            // warning dialog shows the result message over an empty list.
                            txtMsgWarning.setText(jsonObject.getString("result"));
                            DialogWarning.show();
                        }
                    } catch (Exception e) {
                        Log.e("Error SearchKeyword", e.toString());
                    }
                    // Runs whatever the answer, so a clear above is always shown.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
