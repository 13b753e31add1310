/*
 * Shows the users someone follows, loaded from the server, with a live search filter over them.
 * onCreateView builds the views, the back header and a warning dialog, then attaches the text
 * watcher and only then starts the request. The request sends the "userId" argument, or the stored
 * login user ID when there are no arguments. A reply with success 1 fills ArFollwingList and binds
 * the adapter. A failed request or any other success value shows the warning dialog.
 * OnLetterButtonClicked turns a row position into a HomeFragment for that followed user. Between
 * onAttach and onDetach the fragment is registered with the host as a back click listener.
 */
package com.welmenia.SearchTabFragment;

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
import com.welmenia.Adapter.Following_SearchAdapter;
import com.welmenia.CustomInterface.BackButtonHandlerInterface;
import com.welmenia.CustomInterface.OnBackClickListener;
import com.welmenia.HomeTabFragment.HomeFragment;
import com.welmenia.MainActivity;
import com.welmenia.Model.FollwingModel;
import com.welmenia.R;
import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.CustomDialog;
import com.welmenia.Utility.MessageContstant;
import com.welmenia.Utility.PrefrenceConstant;
import com.welmenia.Utility.PrefrenceManagerData;
import com.welmenia.Utility.Utilis;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowingFragment extends Fragment implements View.OnClickListener,OnBackClickListener {

    private View ConvertView;
    private EditText edtSearchFollowing;
    private ListView listviewfollowing;
    /**
     * True while the search label is hidden. It flips to false on the first change and back to
     * true when the field becomes empty.
     */
    private boolean isSearchFollowing = true;
    private Following_SearchAdapter adapter;
    private BackButtonHandlerInterface backButtonHandler;
    private MainActivity mainActivity;
    private TextView txtTitle,txtSearch,txtDoneWarning,txtMsgWarning;
    private  ImageView imgback;
    /**
     * The response handler appends to this list and the adapter is built on it.
     * OnLetterButtonClicked indexes it by position.
     */
    private ArrayList<FollwingModel> ArFollwingList;
    private Dialog DialogWarning;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConvertView = inflater.inflate(R.layout.fragment_following, container, false);
        // Order matters: init finds edtSearchFollowing before EditTextListener uses it. adapter
        // stays null until the request finishes.
        init();
        EditTextListener();
        FollwingDataFromServer();
        return ConvertView;
    }

    private void init() {
        // A new empty list is made on every onCreateView, so a recreated view refetches from
        // scratch rather than stacking duplicates.
        ArFollwingList=new ArrayList<>();
        mainActivity = (MainActivity) getActivity();
        View header = mainActivity.TopHeaderAdd(R.layout.back_header);
        txtTitle = header.findViewById(R.id.txt_header_name);
        txtTitle.setText("Following");
        imgback = header.findViewById(R.id.img_back_header);

        edtSearchFollowing = ConvertView.findViewById(R.id.edt_search_following);
        txtSearch=ConvertView.findViewById(R.id.txt_search_following);
        listviewfollowing = ConvertView.findViewById(R.id.listview_follwing);

        // One dialog is reused: each error path sets txtMsgWarning before show, and the done
        // button dismisses it.
        DialogWarning=CustomDialog.WarningDialog(getActivity());
        txtMsgWarning=DialogWarning.findViewById(R.id.txt_message_warning);
        txtDoneWarning=DialogWarning.findViewById(R.id.txt_done_warning);
        txtDoneWarning.setOnClickListener(this);

        imgback.setOnClickListener(this);

    }

    private void BindAdapter() {
         // The adapter receives this fragment as well as the list.
         adapter = new Following_SearchAdapter(getActivity(),ArFollwingList,this);
        listviewfollowing.setAdapter(adapter);
        // Text typed before the list came is applied now.
        adapter.filter(edtSearchFollowing.getText().toString().toLowerCase(Locale.getDefault()));
    }

    private void EditTextListener() {
        edtSearchFollowing.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Show the search label on first input, hide it again once the field is cleared
                if (isSearchFollowing) {
                    // Example: typing "a" while the flag is true sets it false and slides the
                    // label up. Typing "ab" changes nothing. Deleting back to "" sets it true and
                    // slides the label down.
                    isSearchFollowing = false;
                    AnimationStart(txtSearch);
                } else {
                    if (s.toString().length() == 0) {
                        isSearchFollowing = true;
                        AnimationEnd(txtSearch);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
               // adapter stays null until the first successful response binds it; the catch
               // absorbs typing that happens before then, and BindAdapter applies that text.
               try {
                   String text = edtSearchFollowing.getText().toString().toLowerCase(Locale.getDefault());
                   adapter.filter(text);
               }catch (Exception ex){}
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
        // The host must implement BackButtonHandlerInterface, or attaching throws
        // ClassCastException.
        backButtonHandler = (BackButtonHandlerInterface) activity;
        backButtonHandler.addBackClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This removal pairs with the addBackClickListener in onAttach, so the host stops calling
        // a detached fragment.
        backButtonHandler.removeBackClickListener(FollowingFragment.this);
        backButtonHandler = null;
    }

    @Override
    public boolean onBackClick() {
        return false;
    }

    private void AnimationStart(TextView txt) {
        txt.setVisibility(View.VISIBLE);
        Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        txt.startAnimation(slideUp);
    }

    private void AnimationEnd(final TextView txt) {
        Animation slidedown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        // The listener is set after startAnimation but before the animation runs, so
        // onAnimationEnd still fires.
        txt.startAnimation(slidedown);
        slidedown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE is set only at the end so the slide-down can be seen. The label keeps
                // its layout space.
                txt.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void FollwingDataFromServer()
    {
        // Without a connection nothing happens: no dialog, an empty list and no adapter.
        if (Utilis.isInternetConnected(getActivity())) {
            Utilis.ProgressDialogShow(getActivity());
            AsyncHttpClient clinet=new AsyncHttpClient();
            RequestParams params=new RequestParams();
            params.put(ApiUrl.ACTION,ApiUrl.FOLLWING_API_URL);
            // Any arguments bundle wins, even one without "userId", in which case getString gives
            // null.
            params.put("userID",getArguments() != null ? getArguments().getString("userId")
                    : PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
                Log.e("Following",ApiUrl.BASE_URL+"?"+ params);
            clinet.post(ApiUrl.BASE_URL,params,new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The progress dialog is dismissed first on both paths, so it never stays up
                    // after a reply.
                    Utilis.ProgressDialogDismiss();
                    txtMsgWarning.setText(MessageContstant.SERVER_ERROR_MSG);
                    DialogWarning.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utilis.ProgressDialogDismiss();
                    Log.e("Response Following",responseString);
                    try{
                        JSONObject jsonObject=new JSONObject(responseString);
                        // A missing or non-numeric "success" throws. The catch only logs it, so no
                        // dialog is shown.
                        if (jsonObject.getInt("success")==1){
                            JSONArray jsonArray=jsonObject.getJSONArray("result");
                            // An empty array skips the loop but still binds an empty adapter.
                            if(jsonArray.length()>0){
                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject jsoresult=jsonArray.getJSONObject(i);
                                    FollwingModel follwingModel=new FollwingModel();
                                    follwingModel.setUserfollowID(jsoresult.getString("userfollowID"));
                                    follwingModel.setUsername(jsoresult.getString("username"));
                                    follwingModel.setUserImage(jsoresult.getString("userImage"));
                                    follwingModel.setTotal_letter(jsoresult.getString("total_letter"));
                                    ArFollwingList.add(follwingModel);
                                }
                            }
                            // Binding happens only after the whole array parses. A bad field
                            // mid-loop skips the binding and only logs.
                            BindAdapter();
                        }
                        else{
                            // On failure the server's "result" is read as a message string, not an
                            // array.
                            txtMsgWarning.setText(jsonObject.getString("result"));
                            DialogWarning.show();
                        }
                    }
                    catch (Exception ex){
                        Log.e("Error Following",ex.toString());
                    }
                }
            });
        }
    }

    private void CloseWarningDialog(){
        // dismiss is called only when the dialog is showing.
        if (DialogWarning.isShowing()){
            DialogWarning.dismiss();
        }
    }

    public void OnLetterButtonClicked(int position){
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        HomeFragment homeFragment=new HomeFragment();
        Bundle bundle=new Bundle();
        bundle.putString("fragmentname","Follwing");
        // position must be a valid index into ArFollwingList, or get throws
        // IndexOutOfBoundsException.
        bundle.putString("userId",ArFollwingList.get(position).getUserfollowID());
        homeFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_add, homeFragment);
        // Popping back recreates this view, so onCreateView runs again and the list is reloaded
        // from the server.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void OnFollowingAndFollwButtonClicke(int position){
    }
}
