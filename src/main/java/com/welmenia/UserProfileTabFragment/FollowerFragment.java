/*
 * Loads a user's followers from the server and lists them, with a search box that filters the list
 * and a floating label that slides in while the box has text. onCreateView inflates the layout,
 * wires views and the search watcher, then posts one request whose reply fills ArFollwerList and
 * binds the adapter. The adapter calls back into OnLetterButtonClicked, which opens HomeFragment
 * for the chosen follower and returns here through the back stack. The fragment registers with the
 * host activity's back-button handler while attached and unregisters on detach.
 */
package com.welmenia.UserProfileTabFragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welmenia.Adapter.Follower_UserprofileAdapter;
import com.welmenia.CustomInterface.BackButtonHandlerInterface;
import com.welmenia.CustomInterface.OnBackClickListener;
import com.welmenia.HomeTabFragment.HomeFragment;
import com.welmenia.MainActivity;
import com.welmenia.Model.FollwerModel;
import com.welmenia.R;
import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.CustomDialog;
import com.welmenia.Utility.PrefrenceConstant;
import com.welmenia.Utility.PrefrenceManagerData;
import com.welmenia.Utility.Utilis;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the followers of the user given as "userId" (else of the logged-in user), with a search
 * box that filters the list as the user types.
 */
public class FollowerFragment extends Fragment implements View.OnClickListener, OnBackClickListener {

    private View ConvertView;
    private MainActivity mainActivity;
    private BackButtonHandlerInterface backButtonHandler;
    private TextView txtTitle,txtMsgWarning,txtDoneWarning,txtSearch;
    private ImageView imgback;
    private EditText edtSearchFollower;
    /**
     * True while the search label is hidden, so onTextChanged knows whether to slide it in or out.
     */
    private boolean isSearchFollower = true;
    private ListView listviewfollower;
    private Follower_UserprofileAdapter adapter;
    /**
     * Recreated empty by init on each onCreateView, filled only by a successful reply, and indexed
     * directly by OnLetterButtonClicked.
     */
    private ArrayList<FollwerModel> ArFollwerList;
    private Dialog DialogWarning;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConvertView = inflater.inflate(R.layout.fragment_follower,container,false);
        // init must run first, since the listener and the request both use the views and dialog it
        // finds.
        init();
        EditTextListener();
        FollwerDataFromServer();
        return ConvertView;
    }

    private void init(){
        ArFollwerList = new ArrayList<>();
        // The cast means this fragment only works inside MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity)getActivity();
        // The back image and title live in the header view returned by the activity, not in this
        // fragment's layout.
        View BackHeader = mainActivity.TopHeaderAdd(R.layout.back_header);
        txtTitle = BackHeader.findViewById(R.id.txt_header_name);
        txtTitle.setText("Followers");
        imgback = BackHeader.findViewById(R.id.img_back_header);
        edtSearchFollower = ConvertView.findViewById(R.id.edt_search_follower);
        txtSearch = ConvertView.findViewById(R.id.txt_search_follower);
        listviewfollower = ConvertView.findViewById(R.id.listview_follwers);
        // Built once per view; its message text is set later from a failed reply.
        DialogWarning = CustomDialog.WarningDialog(getActivity());
        txtMsgWarning = DialogWarning.findViewById(R.id.txt_message_warning);
        txtDoneWarning = DialogWarning.findViewById(R.id.txt_done_warning);
        txtDoneWarning.setOnClickListener(this);
        imgback.setOnClickListener(this);
    }

    private void BindAdapter(){
        adapter = new Follower_UserprofileAdapter(getActivity(),ArFollwerList,FollowerFragment.this);
        listviewfollower.setAdapter(adapter);
        // Text typed before the list came is applied now.
        adapter.filter(edtSearchFollower.getText().toString().toLowerCase(Locale.getDefault()));
    }

    private void EditTextListener(){
        edtSearchFollower.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The first edit slides the label in; it slides out only when the text becomes
                // empty. For example, typing "a" shows it, typing "ab" does nothing, and deleting
                // both letters hides it.
                if (isSearchFollower){
                    isSearchFollower=false;
                    AnimationStart(txtSearch);
                } else if (s.toString().length() == 0){
                    isSearchFollower = true;
                    AnimationEnd(txtSearch);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String text = edtSearchFollower.getText().toString().toLowerCase(Locale.getDefault());
                    // The adapter is made only after the server replies, so typing earlier reaches
                    // the catch, and BindAdapter applies the text then.
                    adapter.filter(text);
                } catch (Exception e){

                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back_header:
                getActivity().onBackPressed();
                break;

            case R.id.txt_done_warning:
                CloseWarningDialog();
                break;
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement BackButtonHandlerInterface or this cast throws; the listener
        // stays registered until onDetach.
        backButtonHandler =(BackButtonHandlerInterface)activity;
        backButtonHandler.addBackClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        backButtonHandler.removeBackClickListener(this);
        backButtonHandler=null;
    }

    @Override
    public boolean onBackClick() {
        // Back presses are not handled here and no state changes.
        return false;
    }

    private void AnimationStart(TextView txt){
        txt.setVisibility(View.VISIBLE);
        Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        txt.startAnimation(slideUp);
    }

    private void AnimationEnd(final TextView txt){
        Animation slidedown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        // The listener is set after starting, which still works because the end event fires on a
        // later frame.
        txt.startAnimation(slidedown);
        slidedown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this, the label would reappear once the slide-down animation finishes.
                txt.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void FollwerDataFromServer(){
        // With no connection nothing is sent or shown, the adapter stays null, and search input
        // only reaches the catch.
        if (Utilis.isInternetConnected(getActivity())){
            Utilis.ProgressDialogShow(getActivity());
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put(ApiUrl.ACTION,ApiUrl.FOLLWER_API_URL);
            // Another screen's "userId" argument takes priority; if arguments exist but lack that
            // key, the value sent is null rather than the logged-in user's id.
            params.put("userID", getArguments() != null ? getArguments().getString("userId")
                    : PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
            Log.e("Follower",ApiUrl.BASE_URL+"?"+params);

            clinet.post(ApiUrl.BASE_URL, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // On failure the list is never bound, so the screen stays empty with no
                    // message.
                    Utilis.ProgressDialogDismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utilis.ProgressDialogDismiss();
                    Log.e("Response Follower",responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Only success 1 counts; any other value makes "result" a message string
                        // shown in the warning dialog.
                        if (jsonObject.getInt("success")==1){
                            JSONArray jarrResult = jsonObject.getJSONArray("result");
                            // An empty array skips the loop but still binds, giving an empty list.
                            if (jarrResult.length() > 0){
                                for (int i =0; i<jarrResult.length(); i++){
                                    JSONObject jsoresult = jarrResult.getJSONObject(i);
                                    FollwerModel model = new FollwerModel();
                                    // A missing key throws into the catch below, leaving rows
                                    // added so far in the list but no adapter bound.
                                    model.setUserfollowID(jsoresult.getString("userfollowID"));
                                    model.setUsername(jsoresult.getString("username"));
                                    model.setUserImage(jsoresult.getString("userImage"));
                                    model.setTotal_letter(jsoresult.getString("total_letter"));
                                    ArFollwerList.add(model);
                                }
                            }
                            BindAdapter();
                        } else {
                            txtMsgWarning.setText(jsonObject.getString("result"));
                            DialogWarning.show();
                        }
                    } catch (Exception e){
                        Log.e("Error Follower",e.toString());
                    }
                }
            });
        }
    }



    private void CloseWarningDialog(){
        // Dismiss only when showing, as the done button is the only caller and the dialog may
        // already be closed.
        if (DialogWarning.isShowing()){
            DialogWarning.dismiss();
        }
    }

    /**
     * Called by the adapter with a row position that is used as an index into the full
     * ArFollwerList, so it must not be a position in a filtered view.
     */
    public void OnLetterButtonClicked(int position) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        // HomeFragment gets the screen name "Follwer" and the follower's id to show that user's
        // content.
        bundle.putString("fragmentname","Follwer");
        bundle.putString("userId",ArFollwerList.get(position).getUserfollowID());
        homeFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_add,homeFragment);
        // Adding to the back stack lets back return here, which rebuilds the view and fetches the
        // list again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void OnFollowingAndFollwButtonClicke(int position) {

    }
}
