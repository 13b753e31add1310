/*
 * Shows the comment thread for the item whose ID arrives in the "LetterId" argument, and lets the
 * user post new comments and open a comment's replies. On creation the views are set up, the ID is
 * read, the adapter is bound to ArCommentList, and the full list is fetched by an async POST to
 * ApiUrl.BASE_URL. That one list is shared by the adapter, the send handler and both network
 * callbacks, so every change to it is followed by an adapter notify. A sent comment is added to
 * the list at once and then posted, and CommentNotSaved removes it if the post fails. While
 * attached, the fragment is registered with the host activity's back-click handler.
 */
package com.welmenia.HomeTabFragment;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welmenia.Adapter.CommentsAdater;
import com.welmenia.CustomInterface.BackButtonHandlerInterface;
import com.welmenia.CustomInterface.OnBackClickListener;
import com.welmenia.MainActivity;
import com.welmenia.Model.CommentModel;
import com.welmenia.Model.HomeListModel;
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

public class CommentFragment extends Fragment implements View.OnClickListener,OnBackClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private BackButtonHandlerInterface backButtonHandler;
    private RecyclerView recyclerView;
    private CommentsAdater adater;
    private ArrayList<HomeListModel>ArHomeList;
    /**
     * The same instance is handed to CommentsAdater, so the adapter reads whatever the server
     * callbacks and the send handler put here.
     */
    private ArrayList<CommentModel>ArCommentList;
    private ImageView imgback,imgSendComments;
    private EditText edtMsg;
    private TextView txtTitle;
    private MainActivity mainActivity;
    private  View ConvertView;
    private int Positionitem=0;
    /**
     * Stays empty when no arguments were set; it is sent with both server requests and passed on
     * to ReplayFragment.
     */
    private String Letterid="";
    /**
     * Holds the text of the last comment sent; AddCommentsServer reads it when building the
     * request.
     */
    private String Msg="";
    private int position=0;
    public CommentFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Order matters: init must find the views before the adapter is bound, and the ID must be
        // read before the list request uses it.
        ConvertView=inflater.inflate(R.layout.fragment_comments, container, false);
        init();
        SetDataUsingIntent();
        BindAdapter();
        CommentListFromServer();
        return ConvertView;
    }

    private void init()
    {
        recyclerView=ConvertView.findViewById(R.id.recyclerView_commnets);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArHomeList=new ArrayList<>();
        ArCommentList=new ArrayList<>();
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException here.
        mainActivity=(MainActivity) getActivity();
        // The Comments title and back button sit in the header view that MainActivity.TopHeaderAdd
        // returns for back_header, not in this fragment's own layout.
        View BackHeader = mainActivity.TopHeaderAdd(R.layout.back_header);
        txtTitle = BackHeader.findViewById(R.id.txt_header_name);
        txtTitle.setText("Comments");
        imgback=BackHeader.findViewById(R.id.img_back_header);
        imgSendComments=ConvertView.findViewById(R.id.img_send_comments);
        edtMsg=ConvertView.findViewById(R.id.edt_comment_comments);
        imgSendComments.setOnClickListener(this);
        imgback.setOnClickListener(this);
    }

    private void SetDataUsingIntent()
    {
        Bundle bundle=getArguments();
        if (bundle!=null)
        {
            // Returns null if the bundle has no "LetterId" key, replacing the empty default.
            Letterid=getArguments().getString("LetterId");


        }
    }

    private void BindAdapter()
    {
        // The fragment passes itself to the adapter along with the shared list.
        adater=new CommentsAdater(getActivity(),ArCommentList,CommentFragment.this);
        recyclerView.setAdapter(adater);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.img_back_header:
                // The header's back icon goes through the activity's normal back handling, the
                // same path as the device back key.
                getActivity().onBackPressed();
                break;
            case R.id.img_send_comments:
                OnSendButtonClicked();
                break;
        }

    }

    private void OnSendButtonClicked()
    {
        // Only an empty field is refused; text made only of spaces still passes this length check
        // and is sent.
        if (edtMsg.getText().length()>0)
        {
            Msg=edtMsg.getText().toString();

            CommentModel commentModel=new CommentModel();
            commentModel.setC_username(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERNAME));
            commentModel.setC_comment(edtMsg.getText().toString());
            commentModel.setC_time(Utilis.getDateAndCurrentTime());
            // The local ID is the last row's ID plus one, or 1 for an empty list. For example, a
            // last row with commentID "41" gives "42". parseInt requires that ID to be all digits.
            int commentLastid=1;
            if(ArCommentList.size()>0)
            {
                commentLastid=Integer.parseInt(ArCommentList.get(ArCommentList.size()-1).getCommentID())+1;
            }
            commentModel.setCommentID(""+commentLastid);
            commentModel.setLetterID(Letterid);
            // The row is shown at once, before the server answers, and a failed post takes it
            // back.
            ArCommentList.add(commentModel);
            recyclerView.scrollToPosition(ArCommentList.size()-1);
            adater.notifyItemInserted(ArCommentList.size()-1);
            adater.notifyDataSetChanged();
            // Msg was set above, so clearing the field here does not change the text that is
            // posted.
            edtMsg.setText("");

            AddCommentsServer(commentModel);


        }else
            Utilis.ShowToast(getActivity(),"Please Wrire a Comment");


    }
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host activity must implement BackButtonHandlerInterface, or this cast throws
        // ClassCastException.
        backButtonHandler = (BackButtonHandlerInterface) activity;
        backButtonHandler.addBackClickListener(this);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // The fragment unregisters before the reference is dropped, so the handler keeps no
        // listener for a detached fragment.
        backButtonHandler.removeBackClickListener(this);
        backButtonHandler = null;
    }

    @Override
    public boolean onBackClick()
    {


        // Returns false in every case, so the fragment never reports a back click as handled.
        return false;
    }



    private void CommentListFromServer()
    {
        // When offline, no request is made and no message is shown, so the list stays as it was.
        if (Utilis.isInternetConnected(getActivity()))
        {
            Utilis.ProgressDialogShow(getActivity());
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put(ApiUrl.ACTION, ApiUrl.COMMENT_LIST_API_URL);
            requestParams.put("userID",PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
            requestParams.put("letterID",Letterid);
            Log.e("CommentList" , ApiUrl.BASE_URL + "?" + requestParams);
            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    Utilis.ProgressDialogDismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utilis.ProgressDialogDismiss();
                    Log.e("Response Comments", responseString);

                    try
                    {
                        JSONObject jsonObject=new JSONObject(responseString);

                        int status=jsonObject.getInt("success");
                        // The list is emptied before the status is checked, so the server's result
                        // replaces any earlier rows and does not add to them.
                        ArCommentList.clear();
                        if(status==1)
                        {
                            JSONArray jsonArray=jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                CommentModel commentModel=new CommentModel();
                                commentModel.setLetterID(jsonObject1.getString("letterID"));
                                commentModel.setCommentID(jsonObject1.getString("commentID"));
                                commentModel.setC_comment(jsonObject1.getString("c_comment"));
                                commentModel.setC_username(jsonObject1.getString("c_username"));
                                commentModel.setC_userImage(jsonObject1.getString("c_userImage"));
                                commentModel.setC_time(jsonObject1.getString("c_time"));
                                ArCommentList.add(commentModel);

                                // Every comment object must carry a "reply" array; a missing key
                                // throws JSONException, which the catch below logs.
                                JSONArray JsonArrayreplay=jsonObject1.getJSONArray("reply");
                                ArrayList<ReplayModel>ArReplayList=new ArrayList<>();
                                if (JsonArrayreplay.length()>0)
                                {
                                    for (int j = 0; j < JsonArrayreplay.length(); j++)
                                    {
                                        JSONObject jobReplay = JsonArrayreplay.getJSONObject(j);
                                        ReplayModel replayModel=new ReplayModel();
                                        replayModel.setR_comment(jobReplay.getString("r_comment"));
                                        replayModel.setR_username(jobReplay.getString("r_username"));
                                        replayModel.setR_userImage(jobReplay.getString("r_userImage"));
                                        replayModel.setR_time(jobReplay.getString("r_time"));
                                        ArReplayList.add(replayModel);
                                    }
                                }
                                // Index i matches the comment just added, because the list was
                                // cleared above and each pass adds exactly one row.
                                ArCommentList.get(i).setArReplayList(ArReplayList);
                                recyclerView.scrollToPosition(ArCommentList.size()-1);

                            }
                            // A single notify after the loop redraws every parsed comment.
                            adater.notifyDataSetChanged();
                        }


                    }catch (Exception e)
                    {
                        Log.e("Error Comments", e.toString());
                    }
                }
            });
        }
    }

    private void AddCommentsServer(final CommentModel commentModel)
    {
        // On failure or when offline the row is taken back and the user told; the server's
        // commentID replaces the row's local one.
        if (Utilis.isInternetConnected(getActivity()))
        {
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put(ApiUrl.ACTION, ApiUrl.ADD_COMMENT_API_URL);
            requestParams.put("letterID",Letterid);
            requestParams.put("userID",PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
            // Sends Msg, the field value, not text taken from commentModel, so Msg must still hold
            // this comment's text when the request is built.
            requestParams.put("comment",Msg);

            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failed request removes the row that was shown early.
                    CommentNotSaved(commentModel);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.e("Response Comments", responseString);

                    try
                    {
                        JSONObject jsonObject=new JSONObject(responseString);
                        int status=jsonObject.getInt("success");

                        if(status==1)
                        {
                            JSONArray jsonArray=jsonObject.getJSONArray("result");
                            // If the result array has several entries, the commentID of the last
                            // one is the one kept.
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                commentModel.setCommentID(jsonObject1.getString("commentID"));
                            }
                        }
                        else
                        {
                            // The server answered but did not report success, so the row is
                            // removed just as for a network failure.
                            CommentNotSaved(commentModel);
                        }

                    }catch (Exception e)
                    {
                        Log.e("Error addComments", e.toString());
                    }
                }
            });
        }
        else
        {
            CommentNotSaved(commentModel);
        }

    }

    // A comment the server did not store leaves the list, and the user is told.
    private void CommentNotSaved(CommentModel commentModel)
    {
        // ArrayList.remove(Object) removes the first element equal to the given model. If none is
        // found, the list is unchanged, but the adapter is still notified and the toast is still
        // shown.
        ArCommentList.remove(commentModel);
        adater.notifyDataSetChanged();
        Utilis.ShowToast(ConvertView.getContext(), MessageContstant.SERVER_ERROR_MSG);
    }

    /**
     * Opens ReplayFragment for the comment at the given list index. The index must be valid in
     * ArCommentList, or get throws IndexOutOfBoundsException.
     */
    public void OnCommentButtonClicked(int position)
    {
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction= fragmentManager.beginTransaction();

        ReplayFragment replayFragment=new ReplayFragment();
        Bundle bundle=new Bundle();
        // The new fragment receives the comment's reply list, its position, its ID and the shared
        // LetterId.
        bundle.putSerializable("data",ArCommentList.get(position).getArReplayList());
        bundle.putInt("position",position);
        bundle.putString("CommentId",ArCommentList.get(position).getCommentID());

        bundle.putString("LetterId",Letterid);
        replayFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_add, replayFragment);
        // Adding the transaction to the back stack means that pressing back after replace brings
        // this comment list back.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }
}
