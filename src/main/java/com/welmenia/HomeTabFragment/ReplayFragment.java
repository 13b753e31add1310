/*
 * Shows the replies to one comment and lets the user post a new reply. onCreateView runs init,
 * SetDataUsingIntent and BindAdapter in that order: the arguments supply the comment and letter
 * ids and start the request for the reply list, and the adapter is then attached over
 * ArReplayList. That one list is shared by the fetch callback, the send path and the rollback. A
 * new reply appears in the list at once and is then posted, and ReplayNotSaved removes it again
 * when it cannot be posted or the server reports failure.
 */
package com.welmenia.HomeTabFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welmenia.Adapter.ReplayAdater;
import com.welmenia.CustomInterface.BackButtonHandlerInterface;
import com.welmenia.CustomInterface.OnBackClickListener;
import com.welmenia.MainActivity;
import com.welmenia.Model.ReplayModel;
import com.welmenia.R;
import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.MessageContstant;
import com.welmenia.Utility.PrefrenceConstant;
import com.welmenia.Utility.PrefrenceManagerData;
import com.welmenia.Utility.Utilis;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplayFragment extends Fragment implements View.OnClickListener, OnBackClickListener {

    private View ConvertView;
    private MainActivity mainActivity;
    private TextView txtTitle;
    private ImageView imgback, imgSendReplay;
    private BackButtonHandlerInterface backButtonHandler;

    private RecyclerView recyclerView;
    private EditText edtReplaymsg;
    private ArrayList<ReplayModel> ArReplayList;
    private ReplayAdater adater;
    /**
     * Msg keeps the text of the reply being sent. AddReplayToerver reads it instead of the edit
     * box, because the box is cleared before the post.
     */
    private String Msg = "";
    private String Letterid = "";
    private String Commentid = "";

    public ReplayFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ConvertView = inflater.inflate(R.layout.fragment_replay, container, false);

        init();
        // This call only starts the request. The adapter it notifies in its callback is created by
        // BindAdapter on the next line, so this order must hold before any response is handled.
        SetDataUsingIntent();
        BindAdapter();
        return ConvertView;
    }

    private void init() {
        ArReplayList = new ArrayList<>();
        mainActivity = (MainActivity) getActivity();
        View BackHeader = mainActivity.TopHeaderAdd(R.layout.back_header);
        txtTitle = BackHeader.findViewById(R.id.txt_header_name);
        txtTitle.setText("Reply");
        imgback = BackHeader.findViewById(R.id.img_back_header);
        imgback.setOnClickListener(this);

        recyclerView = ConvertView.findViewById(R.id.recyclerView_replay);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        edtReplaymsg = ConvertView.findViewById(R.id.edt_replay_replay);
        imgSendReplay = ConvertView.findViewById(R.id.img_send_Replay);
        imgSendReplay.setOnClickListener(this);
    }

    private void SetDataUsingIntent() {
        Bundle bundle = getArguments();
        // Without arguments the ids stay empty and no reply list is requested.
        if (bundle != null) {
            Commentid = getArguments().getString("CommentId");
            Letterid = getArguments().getString("LetterId");
            ReplayListFromServer();
        }
    }

    private void BindAdapter() {
        // init always sets ArReplayList before this point, so the adapter is always created here.
        if (ArReplayList != null) {
            adater = new ReplayAdater(getActivity(), ArReplayList);
            recyclerView.setAdapter(adater);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_header:
                getActivity().onBackPressed();
                break;
            case R.id.img_send_Replay:
                OnSendImageClicked();
        }
    }

    private void OnSendImageClicked() {
        // An empty box only shows a toast. Text made only of spaces counts as non-empty and is
        // sent.
        if (edtReplaymsg.getText().toString().length() > 0) {
            Msg = edtReplaymsg.getText().toString();
            ReplayModel replayModel = new ReplayModel();
            // The local entry takes its username from the login preferences and the current time
            // from Utilis; it has no user image.
            replayModel.setR_username(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERNAME));
            replayModel.setR_comment(edtReplaymsg.getText().toString());
            replayModel.setR_time(Utilis.getDateAndCurrentTime());

            // The reply is appended before the post, so it is visible at once and is taken back
            // later if the post fails.
            ArReplayList.add(replayModel);
            recyclerView.scrollToPosition(ArReplayList.size() - 1);
            adater.notifyItemInserted(ArReplayList.size() - 1);
            adater.notifyDataSetChanged();
            edtReplaymsg.setText("");
            // The same model object is passed on, so the rollback can remove exactly this entry.
            AddReplayToerver(replayModel);
        } else {
            Utilis.ShowToast(getActivity(), "Please Wrire a Replay");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // As in the letter screen, the activity must implement BackButtonHandlerInterface, and
        // onDetach removes this listener again.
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

    /**
     * The response is parsed but never applied. Without a connection, or when the server does not
     * store it, the locally added reply is taken back and the user is told.
     */
    private void AddReplayToerver(final ReplayModel replayModel) {
        if (Utilis.isInternetConnected(getActivity())) {

            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            // The reply is posted with the add-comment action; commentID links it to the parent
            // comment.
            requestParams.put(ApiUrl.ACTION, ApiUrl.ADD_COMMENT_API_URL);
            requestParams.put("letterID", Letterid);
            requestParams.put("userID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
            requestParams.put("comment", Msg);
            requestParams.put("commentID", Commentid);

            Log.e("REplay", ApiUrl.BASE_URL + "?" + requestParams);

            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ReplayNotSaved(replayModel);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.e("Response addReplay", responseString);


                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int status = jsonObject.getInt("success");
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {

                            }
                        } else {
                            // A status other than 1 counts as not stored and triggers the
                            // rollback.
                            ReplayNotSaved(replayModel);
                        }

                    } catch (Exception e) {
                        // A response that cannot be parsed is only logged, and the reply stays in
                        // the list.
                        Log.e("Error addReplay", e.toString());
                    }

                }
            });
        } else {
            ReplayNotSaved(replayModel);
        }
    }

    // A reply the server did not store leaves the list, and the user is told.
    private void ReplayNotSaved(ReplayModel replayModel) {
        // remove(Object) takes out the first element equal to the model. If a list refresh has
        // already cleared it, nothing is removed, but the toast is still shown.
        ArReplayList.remove(replayModel);
        adater.notifyDataSetChanged();
        Utilis.ShowToast(ConvertView.getContext(), MessageContstant.SERVER_ERROR_MSG);
    }

    private void ReplayListFromServer() {
        if (Utilis.isInternetConnected(getActivity())) {
            // The progress dialog is dismissed first in both callbacks, so it closes before any
            // parsing.
            Utilis.ProgressDialogShow(getActivity());
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put(ApiUrl.ACTION, ApiUrl.REPLAY_COMMENT_LIST_API_URL);
            // Only the comment id is needed to fetch its replies.
            requestParams.put("commentID", Commentid);


            Log.e("ReplayList", ApiUrl.BASE_URL + "?" + requestParams);
            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utilis.ProgressDialogDismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utilis.ProgressDialogDismiss();
                    Log.e("Response ReplayList", responseString);


                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int status = jsonObject.getInt("success");

                        // Clears before the status check; on success the whole list is replaced,
                        // so replies added locally before this response are dropped. The adapter
                        // is told below, whatever the answer.
                        ArReplayList.clear();
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // An empty result leaves the list empty, and scrolling to the last
                            // item happens only when replies arrived.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    ReplayModel replayModel = new ReplayModel();
                                    // getString throws on a missing key. The catch then keeps the
                                    // replies parsed so far, and the adapter is still notified
                                    // below.
                                    replayModel.setR_comment(jsonObject1.getString("r_comment"));
                                    replayModel.setR_username(jsonObject1.getString("r_username"));
                                    replayModel.setR_userImage(jsonObject1.getString("r_userImage"));
                                    replayModel.setR_time(jsonObject1.getString("r_time"));

                                    ArReplayList.add(replayModel);
                                }
                                recyclerView.scrollToPosition(ArReplayList.size() - 1);
                            }
                        }

                    } catch (Exception e) {
                        Log.e("Error ReplayList", e.toString());
                    }
                    adater.notifyDataSetChanged();

                }
            });
        }
    }
}
