/*
 * Builds the screen for composing and publishing a new letter. onCreateView inflates the layout,
 * init wires views, dialogs and click handling, and then a categories request fills the category
 * picker. The user picks categories and, optionally, friends to tag through two list dialogs;
 * saving either dialog turns the checked rows into comma-joined ID strings held in CategoryId and
 * TagId. Publishing validates the three text fields and posts title, description and both ID
 * strings with the stored user ID. Every server reply is read as JSON where success equal to 1
 * selects the result path and any other value shows result as a warning.
 */
package com.welmenia.NewTabFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welmenia.Adapter.CategorySpinnerAdapter;
import com.welmenia.Adapter.TagFriendAdapter;
import com.welmenia.MainActivity;
import com.welmenia.Model.CategorySearchModel;
import com.welmenia.Model.TagFriendsModel;
import com.welmenia.R;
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
 * The fragment is the single click listener for its own views and for buttons inside its dialogs,
 * and onClick dispatches by view ID.
 */
public class NewFragment extends Fragment implements View.OnClickListener {

    private MainActivity mainActivity;
    private View ConvertView;

    /**
     * The warning dialog is shared by validation, empty selections and server error messages;
     * txtMsgWarning is rewritten before each show, so only the latest message is visible.
     */
    private Dialog DialogWarning;
    private TextView txtMsgWarning;
    private TextView txtDoneWarning;

    private Dialog DialogSucess;
    private TextView txtMsgSucess;
    private TextView txtDoneSucess;

    private Dialog DialogCategory;
    private ImageView imgSaveDialogCategory;
    private ImageView imgCloseDialogCategory;
    private ListView listviewCategory;


    /**
     * Filled from the category response and passed to the adapter; OnSaveCategoryDialog reads
     * isCategorySelected from these same objects, so a selection counts only if it is recorded on
     * them.
     */
    private ArrayList<CategorySearchModel> ArCategoryList;
    private TextView txtTitle;

    private EditText edtCategory;
    private EditText edtLettingHeading;
    private EditText edtLetterDescription;
    private LinearLayout linearCategory;
    private TextView txtPublish;
    private Dialog DialogTagFriends;
    private ImageView imgSaveDialogTag;
    private ImageView imgCloseDialogTag;
    private ListView listviewTagFriends;

    /**
     * Cleared when the tag button is pressed and again when a tag response arrives, then refilled;
     * OnSaveTagFriends reads isCheckUser from these objects.
     */
    private ArrayList<TagFriendsModel> ArTagFriendList;
    private TextView txtTag;
    /**
     * Comma-joined category IDs from the last successful save, with no trailing comma, or empty if
     * none has been saved; posted as categoryIDs.
     */
    private String CategoryId = "";
    /**
     * Same form as CategoryId, but for tagged friends; posted as tagIDs and may stay empty, since
     * tagging is not validated.
     */
    private String TagId = "";
    private TextView txtTagFriendsname;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public NewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ConvertView = inflater.inflate(R.layout.fragment_new_tab, container, false);
        // init looks views up in ConvertView, so the inflated layout must be assigned first.
        init();
        // The request comes after init because its response handler writes into ArCategoryList and
        // listviewCategory, both set up by init.
        CategoryDataPostToServer();
        return ConvertView;
    }

    /**
     * Each dialog is built once here and its child views cached, so every later show reuses the
     * same instance along with any text set on it.
     */
    private void init() {
        DialogWarning = CustomDialog.WarningDialog(getActivity());
        txtMsgWarning = DialogWarning.findViewById(R.id.txt_message_warning);
        txtDoneWarning = DialogWarning.findViewById(R.id.txt_done_warning);

        DialogSucess = CustomDialog.SuccessDialog(getActivity());
        txtMsgSucess = DialogSucess.findViewById(R.id.txt_message_success);
        txtDoneSucess = DialogSucess.findViewById(R.id.txt_done_success);

        DialogCategory = CustomDialog.CategoryDialog(getActivity());
        imgSaveDialogCategory = DialogCategory.findViewById(R.id.img_Save_Category);
        imgCloseDialogCategory = DialogCategory.findViewById(R.id.img_close_Category);
        listviewCategory = DialogCategory.findViewById(R.id.listview_Category);

        DialogTagFriends = CustomDialog.TagFriendsDialog(getActivity());
        imgSaveDialogTag = DialogTagFriends.findViewById(R.id.img_Save_tagfriends);
        imgCloseDialogTag = DialogTagFriends.findViewById(R.id.img_close_tagfriends);
        listviewTagFriends = DialogTagFriends.findViewById(R.id.listview_tag_friends);

        txtPublish = ConvertView.findViewById(R.id.txt_publish);

        ArCategoryList = new ArrayList<>();
        ArTagFriendList = new ArrayList<>();

        // The cast ties this fragment to MainActivity; any other host activity makes it throw
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
        View view = mainActivity.TopHeaderAdd(R.layout.search_header);
        txtTitle = view.findViewById(R.id.txt_header_name);
        txtTitle.setVisibility(View.GONE);

        txtUsername = ConvertView.findViewById(R.id.txt_username_NewTab);
        // Joins the stored login name and surname with a single space.
        txtUsername.setText(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERNAME) + " " + PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_SURNAME));

        txtTag = ConvertView.findViewById(R.id.txt_tag_yourfriend_new);
        txtTagFriendsname = ConvertView.findViewById(R.id.txt_friend_new);
        edtCategory = ConvertView.findViewById(R.id.edt_category_newtab);
        edtLettingHeading = ConvertView.findViewById(R.id.edt_lettingheading_newtab);
        edtLetterDescription = ConvertView.findViewById(R.id.edt_letting_description_newtab);
        linearCategory = ConvertView.findViewById(R.id.linear_category_newtab);
        // A new clickable view needs both a setOnClickListener call here and a matching case in
        // onClick.
        txtPublish.setOnClickListener(this);
        txtTag.setOnClickListener(this);
        imgCloseDialogTag.setOnClickListener(this);
        imgSaveDialogTag.setOnClickListener(this);
        txtDoneWarning.setOnClickListener(this);
        linearCategory.setOnClickListener(this);
        imgCloseDialogCategory.setOnClickListener(this);
        imgSaveDialogCategory.setOnClickListener(this);
        txtDoneSucess.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switching on resource IDs needs R.id values that are compile-time constants, as they are
        // in an application module.
        switch (v.getId()) {
            case R.id.img_Save_Category:
                OnSaveCategoryDialog();
                break;
            case R.id.img_Save_tagfriends:
                OnSaveTagFriends();
                break;
            case R.id.img_close_Category:
                // The isShowing guard makes a repeated tap on an already hidden dialog do nothing.
                if (DialogCategory.isShowing()) {
                    DialogCategory.dismiss();
                }
                break;
            case R.id.img_close_tagfriends:
                if (DialogTagFriends.isShowing()) {
                    DialogTagFriends.dismiss();
                }
                break;
            case R.id.linear_category_newtab:
                OnCategoryButtonClicked();
                break;
            case R.id.txt_done_success:
                if (DialogSucess.isShowing()) {
                    DialogSucess.dismiss();
                }
                break;
            case R.id.txt_done_warning:
                CloseWarningDialog();
                break;
            case R.id.txt_publish:
                PostNewLetterValidation();
                break;
            case R.id.txt_tag_yourfriend_new:
                // The dialog opens at once and its rows are rebound only when the response
                // arrives; because the models are rebuilt, checks from an earlier visit are not
                // kept, while TagId holds its old value until the next save.
                ArTagFriendList.clear();
                DialogTagFriends.show();
                TagFriendPostToServer();
                break;
            default:
                break;
        }
    }

    private void CloseWarningDialog() {
        if (DialogWarning.isShowing()) {
            DialogWarning.dismiss();
        }
    }

    /**
     * Fetches categories for the picker. When Utilis.isInternetConnected returns false, nothing is
     * sent and the picker stays empty. ProgressDialogShow before the post is matched by
     * ProgressDialogDismiss in both callbacks.
     */
    private void CategoryDataPostToServer() {

        if (Utilis.isInternetConnected(getActivity())) {
            Utilis.ProgressDialogShow(getActivity());
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            // The request carries only the action name; the reply is read as success plus a result
            // array of objects with categoryID and name.
            requestParams.put(ApiUrl.ACTION, ApiUrl.ADVANCE_SEARCH_CATEGORY_API_URL);
            Log.e("Login", ApiUrl.BASE_URL + "?" + requestParams);
            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failed request only ends the progress display and shows no message.
                    Utilis.ProgressDialogDismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utilis.ProgressDialogDismiss();
                    Log.e("Response Category", responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getInt throws if success is missing or not numeric, and the catch only
                        // logs; an error part way through the loop leaves earlier items added and
                        // the adapter unbound.
                        if (jsonObject.getInt("success") == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // An empty result array skips binding, so the dialog list keeps
                            // whatever adapter it already had, none on first load.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsoresult = jsonArray.getJSONObject(i);
                                    CategorySearchModel categorySearchModel = new CategorySearchModel();
                                    categorySearchModel.setCategoryID(jsoresult.getString("categoryID"));
                                    categorySearchModel.setName(jsoresult.getString("name"));
                                    // Items are appended without clearing the list first, so each
                                    // call adds to what the list already holds.
                                    ArCategoryList.add(categorySearchModel);
                                }
                                BindCategoryAdapter();
                            }
                        } else {
                            // For any success value other than 1, result is read as a message
                            // string and shown in the warning dialog.
                            txtMsgWarning.setText(jsonObject.getString("result"));
                            DialogWarning.show();
                        }
                    } catch (Exception e) {
                        Log.e("Error Category", e.toString());
                    }
                }
            });
        }
    }

    private void BindCategoryAdapter() {
        CategorySpinnerAdapter categorySpinnerAdapter = new CategorySpinnerAdapter(getActivity(), ArCategoryList);
        listviewCategory.setAdapter(categorySpinnerAdapter);
    }

    /**
     * Fetches the user's friends for tagging by posting the action with the stored user ID; the
     * reply has the same shape as the category one, with friendsID and friendName per item.
     */
    private void TagFriendPostToServer() {

        if (Utilis.isInternetConnected(getActivity())) {
            Utilis.ProgressDialogShow(getActivity());
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put(ApiUrl.ACTION, ApiUrl.TAGFRIENDS_API_URL);
            requestParams.put("userID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
            Log.e("TagFriends", ApiUrl.BASE_URL + "?" + requestParams);
            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utilis.ProgressDialogDismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utilis.ProgressDialogDismiss();
                    Log.e("Response TagFriends", responseString);
                    try {
                        // Cleared before parsing so the list holds only this reply's friends.
                        ArTagFriendList.clear();
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getInt("success") == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsoresult = jsonArray.getJSONObject(i);
                                    TagFriendsModel tagFriendsModel = new TagFriendsModel();
                                    tagFriendsModel.setFriendImage(jsoresult.getString("friendsID"));
                                    tagFriendsModel.setFriendName(jsoresult.getString("friendName"));
                                    tagFriendsModel.setFriendsID(jsoresult.getString("friendsID"));
                                    ArTagFriendList.add(tagFriendsModel);
                                }
                            }
                            // Unlike the category case, binding happens even for an empty array,
                            // so the list view always gets a new adapter over the current list.
                            BindTagFriends();
                        } else {
                            txtMsgWarning.setText(jsonObject.getString("result"));
                            DialogWarning.show();
                        }
                    } catch (Exception e) {
                        Log.e("Error TagFriends", e.toString());
                    }
                }
            });
        }
    }


    private void BindTagFriends() {
        TagFriendAdapter tagFriendAdapter = new TagFriendAdapter(getActivity(), ArTagFriendList);
        listviewTagFriends.setAdapter(tagFriendAdapter);
    }

    /**
     * With checked friends of ID 4 and 9 named X and Y, TagId grows to "4,9," and the names to
     * "X,Y,"; the substring then drops the trailing comma, giving "4,9" and the label "X,Y". With
     * nothing checked, TagId stays empty, the dialog stays open and a warning is shown.
     */
    private void OnSaveTagFriends() {
        String StrFriends = "";
        // Reset first so a save with fewer checks never keeps IDs from an earlier save.
        TagId = "";
        for (int i = 0; i < ArTagFriendList.size(); i++) {
            if (ArTagFriendList.get(i).isCheckUser()) {
                TagId += ArTagFriendList.get(i).getFriendsID() + ",";
                StrFriends += ArTagFriendList.get(i).getFriendName() + ",";
            }
        }
        // Each checked row adds at least a comma to both strings, so a non-empty TagId guarantees
        // StrFriends is non-empty for its substring.
        if (TagId.length() > 0) {
            TagId = TagId.substring(0, TagId.length() - 1);
            DialogTagFriends.dismiss();
            txtTagFriendsname.setText(StrFriends.substring(0, StrFriends.length() - 1));
        } else {
            txtMsgWarning.setText("Please Select Tag Friends");
            DialogWarning.show();
        }
    }

    /**
     * Checks category, then heading, then description, and stops at the first empty one to show
     * its message; it posts only when all three have text. Only length is tested, so text made
     * only of spaces passes. The category check reads edtCategory, which OnSaveCategoryDialog
     * fills alongside CategoryId.
     */
    private void PostNewLetterValidation() {

        if (edtCategory.getText().length() > 0) {
            if (edtLettingHeading.getText().length() > 0) {
                if (edtLetterDescription.getText().length() > 0) {
                    PostLetterToServer();
                } else {
                    txtMsgWarning.setText(MessageContstant.NEW_LETTER_DESCRIPTION_EMPTY_MSGG);
                    DialogWarning.show();
                }
            } else {
                txtMsgWarning.setText(MessageContstant.NEW_LETTER_HEADING_EMPTY_MSG);
                DialogWarning.show();
            }
        } else {
            txtMsgWarning.setText(MessageContstant.NEW_CATEGORY_EMPTY_MSG);
            DialogWarning.show();
        }
    }

    private void OnCategoryButtonClicked() {
        DialogCategory.show();
    }

    /**
     * Uses the same scheme as OnSaveTagFriends: checked rows become comma-joined IDs and names,
     * the trailing comma is cut, the names fill edtCategory and the dialog closes. With no row
     * selected, CategoryId is left empty and a warning appears instead.
     */
    private void OnSaveCategoryDialog() {
        String StrCategoryname = "";
        CategoryId = "";
        for (int i = 0; i < ArCategoryList.size(); i++) {
            if (ArCategoryList.get(i).isCategorySelected()) {
                CategoryId += ArCategoryList.get(i).getCategoryID() + ",";
                StrCategoryname += ArCategoryList.get(i).getName() + ",";
            }
        }
        if (CategoryId.length() > 0) {
            CategoryId = CategoryId.substring(0, CategoryId.length() - 1);
            DialogCategory.dismiss();
            edtCategory.setText(StrCategoryname.substring(0, StrCategoryname.length() - 1));
        } else {
            txtMsgWarning.setText("Please Select Category");
            DialogWarning.show();
        }
    }

    /**
     * Shows the logged-in user's full name and is assigned in init.
     */
    private TextView txtUsername;

    /**
     * Posts the letter with the stored user ID, the heading as title, the description, and
     * CategoryId and TagId as the dialogs last saved them; field values are read at call time,
     * after validation has passed.
     */
    private void PostLetterToServer() {
        if (Utilis.isInternetConnected(getActivity())) {
            Utilis.ProgressDialogShow(getActivity());
            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put(ApiUrl.ACTION, ApiUrl.ADD_LETTER_API_URL);
            requestParams.put("userID", PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID));
            requestParams.put("title", edtLettingHeading.getText().toString());
            requestParams.put("categoryIDs", CategoryId);
            requestParams.put("description", edtLetterDescription.getText().toString());
            requestParams.put("tagIDs", TagId);
            Log.e("Add letter", ApiUrl.BASE_URL + "?" + requestParams);
            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utilis.ProgressDialogDismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Utilis.ProgressDialogDismiss();
                    Log.e("Response Add letter", responseString);
                    try {
                        // The friend list is emptied for every parsed reply, before success is
                        // checked.
                        ArTagFriendList.clear();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // On success, the server's result text is shown and the three inputs are
                        // cleared; TagId and the tagged-friends label keep their values, while a
                        // new category must be saved again because edtCategory is now empty.
                        if (jsonObject.getInt("success") == 1) {
                            txtMsgSucess.setText(jsonObject.getString("result"));
                            DialogSucess.show();
                            edtCategory.setText("");
                            edtLettingHeading.setText("");
                            edtLetterDescription.setText("");
                        } else {
                            txtMsgWarning.setText(jsonObject.getString("result"));
                            DialogWarning.show();
                        }
                    } catch (Exception e) {
                        Log.e("Error Add letter", e.toString());
                    }
                }
            });
        }
    }
}
