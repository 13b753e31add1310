/*
 * Shows an advanced-search screen in which the user picks one filter from a set of checkboxes,
 * with a category spinner shown for the category filter and a start/end date panel for the
 * time-period filter. onCreateView inflates the layout, wires the views in init, requests the
 * category list from the server and then attaches the spinner listener. Pressing Go packs the
 * chosen filter name, category id or dates into a Bundle for HomeFragment, while the "people they
 * follow" filter opens FollowingFragment instead. Which panel is visible is kept in static Utilis
 * flags that init reads on each creation. One date picker serves both date fields, and each picked
 * date rebuilds it to bound the other field.
 */
package com.welmenia.SearchTabFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welmenia.Adapter.SingleCategorySpinnerAdapter;
import com.welmenia.HomeTabFragment.HomeFragment;
import com.welmenia.MainActivity;
import com.welmenia.Model.CategorySearchModel;
import com.welmenia.R;
import com.welmenia.Utility.ApiUrl;
import com.welmenia.Utility.CustomDialog;
import com.welmenia.Utility.Utilis;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements View.OnClickListener,OnDateSetListener
{
    /**
     * Root of the inflated layout; init looks up every child view from it, so init can only run
     * after inflation.
     */
    private View ConvertView;
    private TextView txtTitle,txtStartDate,txtEndDate,txtGoSearch,txtMsgWarning,txtDoneWarning;
    /**
     * Filled from the server response and handed to the spinner adapter, so a spinner position is
     * also an index into this list.
     */
    private ArrayList<CategorySearchModel> ArCategoryList;
    /**
     * Stays empty until the spinner reports a selection; sent as "categoryid" only for the
     * category filter.
     */
    private String CategoryId="";
    private Spinner spinnerCategory;
    private CheckBox CheckboxCategory,CheckboxRegion,CheckboxPeople,CheckboxLatestLetter,
            CheckboxNoofview,CheckboxPopularity,CheckboxTimeperiod ;
    /**
     * Replaced with a new instance by InitDatePicker after every picked date.
     */
    private TimePickerDialog mDialogYearMonthDay;
    private long hundredYears;
    /**
     * 1 means the start field opened the picker and 2 the end field; onDateSet treats any value
     * other than 1 as the end field.
     */
    private int SelectDatePosition = 0;
    private Dialog DialogWarning;
    private MainActivity mainActivity;
    private long MinTime = 0;
    /**
     * Sent to HomeFragment as "filtername" and used by OnGoButtonClicked to choose the next
     * screen; the default matches the category filter.
     */
    private  String FileterName = "category";
    private LinearLayout linearSpinner,linearTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ConvertView = inflater.inflate(R.layout.fragment_search_tab, container, false);
        // init must come first: the response handler and SpinnerListner use the list, dialog and
        // spinner that init creates.
        init();
        CategoryDataPostToServer();
        SpinnerListner();
        return ConvertView;
    }

    private void init()
    {
        // The value spans 100 years of 365 days: 86,400,000 ms a day × 365 × 100 =
        // 3,153,600,000,000 ms. The 1000L literal makes the whole product long, because 86,400,000
        // × 365 alone would overflow an int.
        hundredYears = 1000L * 60 * 60 * 24 * 365 *100; // long is recommended for big numbers (int is too small)

        // Until a date is picked, the picker accepts any day from 100 years ago up to now.
        InitDatePicker(System.currentTimeMillis() - hundredYears,System.currentTimeMillis());

        DialogWarning = CustomDialog.WarningDialog(getActivity());
        txtMsgWarning = DialogWarning.findViewById(R.id.txt_message_warning);
        txtDoneWarning = DialogWarning.findViewById(R.id.txt_done_warning);
        // The dialog's Done button is routed to this fragment's onClick, which closes the dialog.
        txtDoneWarning.setOnClickListener(this);
        ArCategoryList = new ArrayList<CategorySearchModel>();
        // The cast requires the host activity to be MainActivity; the header view it returns holds
        // the title text.
        mainActivity = (MainActivity) getActivity();
        View view  = mainActivity.TopHeaderAdd(R.layout.search_header);
        txtTitle = view.findViewById(R.id.txt_header_name);
        txtTitle.setText("Advance Search");

        linearSpinner = ConvertView.findViewById(R.id.linear_spinner);
        spinnerCategory = ConvertView.findViewById(R.id.spinner_Category_advancesearch);
        CheckboxCategory = ConvertView.findViewById(R.id.checkbox_category_search);
        CheckboxPeople = ConvertView.findViewById(R.id.checkbox_peopele_search);
        CheckboxLatestLetter = ConvertView.findViewById(R.id.checkbox_latest_search);
        CheckboxTimeperiod = ConvertView.findViewById(R.id.checkbox_timeperiod_search);
        CheckboxPopularity =ConvertView.findViewById(R.id.checkbox_popularity_search);
        CheckboxRegion = ConvertView.findViewById(R.id.checkbox_region_search);
        CheckboxNoofview =ConvertView.findViewById(R.id.checkbox_noofview_search);

        linearTime = ConvertView.findViewById(R.id.linear_time_search);
        txtStartDate = ConvertView.findViewById(R.id.txt_start_date_search);
        txtEndDate =ConvertView.findViewById(R.id.txt_end_date_search);
        txtGoSearch = ConvertView.findViewById(R.id.txt_Go_Search);

        CheckboxCategory.setOnClickListener(this);
        CheckboxPeople.setOnClickListener(this);
        CheckboxLatestLetter.setOnClickListener(this);
        CheckboxTimeperiod.setOnClickListener(this);
        CheckboxPopularity.setOnClickListener(this);
        CheckboxRegion.setOnClickListener(this);
        CheckboxNoofview.setOnClickListener(this);
        txtStartDate.setOnClickListener(this);
        txtEndDate.setOnClickListener(this);
        txtGoSearch.setOnClickListener(this);

        // Only a flag equal to "1", ignoring case, shows a panel; any other value hides it.
        if(Utilis.CATEGORY_SPIINER_SEARCH.equalsIgnoreCase("1"))
        {
            linearSpinner.setVisibility(View.VISIBLE);
        }
        else
        {
            linearSpinner.setVisibility(View.GONE);
        }

        if(Utilis.TIME_SEARCH.equalsIgnoreCase("1"))
        {
            linearTime.setVisibility(View.VISIBLE);
        }
        else
        {
            linearTime.setVisibility(View.GONE);
        }

    }

    private void InitDatePicker(long Minmilliseconds,long Maxmilliseconds)
    {
        // The min and max values bound the selectable days in milliseconds, and setCallBack(this)
        // delivers the chosen day to onDateSet.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(this)
                .setCancelStringId("Cancel")
                .setSureStringId("Ok")
                .setTitleStringId("DatePicker")
                .setYearText("Year")
                .setMonthText("Month")
                .setDayText("Day")
                .setMinMillseconds(Minmilliseconds)
                .setMaxMillseconds(Maxmilliseconds)
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .build();
    }

    private void SpinnerListner()
    {
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Works because the adapter is built from ArCategoryList in the same order, and
                // the adapter is only set once the list is filled.
                CategoryId = ArCategoryList.get(position).getCategoryID();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View v)
    {
      // One handler serves the seven checkboxes, both date fields, the Go button and the warning
      // dialog's Done button, told apart by view id.
      switch (v.getId())
      {
          case R.id.checkbox_category_search :
              OnCategoryButtonClicked();
              break;

          case R.id.checkbox_peopele_search :
              OnPeopleFollowButtonClicked();
              break;

          case R.id.checkbox_latest_search :
              OnLatestLetterButtonClicked();
              break;

          case R.id.checkbox_timeperiod_search :
              OnTimePeriodButtonClicked();
              break;

          case R.id.checkbox_popularity_search :
              OnPopularityButtonClicked();
              break;

          case R.id.checkbox_region_search :
              OnRegionButtonClicked();
              break;

          case R.id.checkbox_noofview_search :
              OnNoOfViewButtonClicked();
              break;

          case R.id.txt_done_warning :
              CloseWarningDialog();
              break;

          case R.id.txt_end_date_search :
              // Records which field opened the shared picker so onDateSet knows where to write the
              // result.
              SelectDatePosition = 2;
              mDialogYearMonthDay.show(getFragmentManager(), "year_month_day");
              break;

          case R.id.txt_start_date_search :
              SelectDatePosition = 1;
              mDialogYearMonthDay.show(getFragmentManager(), "year_month_day");
              break;

          case R.id.txt_Go_Search :
              OnGoButtonClicked();
              break;

      }
    }

    /**
     * Each of the seven checkbox handlers sets the filter name and static flags, shows the
     * matching panel and checks only its own box, so the boxes behave as a radio group. Setting
     * its own box to true matters because a click has already toggled it, and a second click on a
     * checked box would otherwise leave it unchecked.
     */
    private void OnCategoryButtonClicked()
    {
         FileterName = "category";
         Utilis.CATEGORY_SPIINER_SEARCH = "1";
         Utilis.TIME_SEARCH = "0";
         linearSpinner.setVisibility(View.VISIBLE);
         linearTime.setVisibility(View.GONE);
         CheckboxCategory.setChecked(true);
         CheckboxPeople.setChecked(false);
         CheckboxLatestLetter.setChecked(false);
         CheckboxTimeperiod.setChecked(false);
         CheckboxPopularity.setChecked(false);
         CheckboxRegion.setChecked(false);
         CheckboxNoofview.setChecked(false);
    }

    private void OnPeopleFollowButtonClicked()
    {
        // The value must match the string tested in OnGoButtonClicked, which sends this filter to
        // FollowingFragment.
        FileterName = "peopletheyfollwing";
        linearSpinner.setVisibility(View.GONE);
        linearTime.setVisibility(View.GONE);
        Utilis.CATEGORY_SPIINER_SEARCH = "0";
        Utilis.TIME_SEARCH = "0";
        CheckboxCategory.setChecked(false);
        CheckboxPeople.setChecked(true);
        CheckboxLatestLetter.setChecked(false);
        CheckboxTimeperiod.setChecked(false);
        CheckboxPopularity.setChecked(false);
        CheckboxRegion.setChecked(false);
        CheckboxNoofview.setChecked(false);
    }

    private void OnLatestLetterButtonClicked()
    {
        FileterName = "latest";
        linearSpinner.setVisibility(View.GONE);
        linearTime.setVisibility(View.GONE);
        Utilis.CATEGORY_SPIINER_SEARCH = "0";
        Utilis.TIME_SEARCH = "0";
        CheckboxCategory.setChecked(false);
        CheckboxPeople.setChecked(false);
        CheckboxLatestLetter.setChecked(true);
        CheckboxTimeperiod.setChecked(false);
        CheckboxPopularity.setChecked(false);
        CheckboxRegion.setChecked(false);
        CheckboxNoofview.setChecked(false);
    }

    private void OnTimePeriodButtonClicked()
    {
        // The only filter that shows the date panel; OnGoButtonClicked then requires both dates.
        FileterName = "time_period";
        linearSpinner.setVisibility(View.GONE);
        linearTime.setVisibility(View.VISIBLE);
        Utilis.CATEGORY_SPIINER_SEARCH = "0";
        Utilis.TIME_SEARCH = "1";
        CheckboxCategory.setChecked(false);
        CheckboxPeople.setChecked(false);
        CheckboxLatestLetter.setChecked(false);
        CheckboxTimeperiod.setChecked(true);
        CheckboxPopularity.setChecked(false);
        CheckboxRegion.setChecked(false);
        CheckboxNoofview.setChecked(false);
    }

    private void OnPopularityButtonClicked()
    {
        // Like the region and views filters, this name reaches HomeFragment with no further
        // arguments.
        FileterName = "popularity";
        linearTime.setVisibility(View.GONE);
        linearSpinner.setVisibility(View.GONE);
        Utilis.CATEGORY_SPIINER_SEARCH = "0";
        Utilis.TIME_SEARCH = "0";
        CheckboxCategory.setChecked(false);
        CheckboxPeople.setChecked(false);
        CheckboxLatestLetter.setChecked(false);
        CheckboxTimeperiod.setChecked(false);
        CheckboxPopularity.setChecked(true);
        CheckboxRegion.setChecked(false);
        CheckboxNoofview.setChecked(false);
    }

    private void OnRegionButtonClicked()
    {
        FileterName = "region";
        linearTime.setVisibility(View.GONE);
        linearSpinner.setVisibility(View.GONE);
        Utilis.CATEGORY_SPIINER_SEARCH = "0";
        Utilis.TIME_SEARCH = "0";
        CheckboxCategory.setChecked(false);
        CheckboxPeople.setChecked(false);
        CheckboxLatestLetter.setChecked(false);
        CheckboxTimeperiod.setChecked(false);
        CheckboxPopularity.setChecked(false);
        CheckboxRegion.setChecked(true);
        CheckboxNoofview.setChecked(false);
    }

    private void OnNoOfViewButtonClicked()
    {
        FileterName = "views";
        linearTime.setVisibility(View.GONE);
        linearSpinner.setVisibility(View.GONE);
        Utilis.CATEGORY_SPIINER_SEARCH = "0";
        Utilis.TIME_SEARCH = "0";
        CheckboxCategory.setChecked(false);
        CheckboxPeople.setChecked(false);
        CheckboxLatestLetter.setChecked(false);
        CheckboxTimeperiod.setChecked(false);
        CheckboxPopularity.setChecked(false);
        CheckboxRegion.setChecked(false);
        CheckboxNoofview.setChecked(true);
    }

    private void CloseWarningDialog()
    {
        // The check makes Done harmless when the dialog is already closed.
        if (DialogWarning.isShowing())
        {
            DialogWarning.dismiss();
        }
    }

    private void CategoryDataPostToServer()
    {
        // When offline nothing is sent and nothing is shown, so the spinner stays empty and
        // CategoryId stays "".
        if (Utilis.isInternetConnected(getActivity()))
        {
            // The progress dialog is closed in both onFailure and onSuccess.
            Utilis.ProgressDialogShow(getActivity());

            AsyncHttpClient clinet = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();

            // The action parameter is the only field posted; it tells the endpoint which operation
            // to run.
            requestParams.put(ApiUrl.ACTION, ApiUrl.ADVANCE_SEARCH_CATEGORY_API_URL);


            Log.e("Login", ApiUrl.BASE_URL + "?" + requestParams);

            clinet.post(ApiUrl.BASE_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
                {
                    // On failure only the progress dialog is closed, leaving the category list
                    // empty.
                    Utilis.ProgressDialogDismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString)
                {
                    Utilis.ProgressDialogDismiss();
                    Log.e("Response Category", responseString);
                    try {

                        JSONObject jsonObject = new JSONObject(responseString);


                        // A success value of 1 means "result" is an array of categories. Any other
                        // value means "result" is read as a message string and shown in the
                        // warning dialog. A missing key throws and is caught below.
                        if (jsonObject.getInt("success") == 1)
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // An empty array leaves the spinner with no adapter.
                            if (jsonArray.length() > 0)
                            {
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    JSONObject jsoresult = jsonArray.getJSONObject(i);

                                    CategorySearchModel categorySearchModel = new CategorySearchModel();

                                    categorySearchModel.setCategoryID(jsoresult.getString("categoryID"));
                                    categorySearchModel.setName(jsoresult.getString("name"));

                                    // Items are appended to the list created in init, in server
                                    // order.
                                    ArCategoryList.add(categorySearchModel);
                                }

                                // The adapter is bound once, after every item has been parsed.
                                BindCategoryAdapter();
                            }

                        } else {
                            txtMsgWarning.setText(jsonObject.getString("result"));
                            DialogWarning.show();

                        }

                    } catch (Exception e1) {
                        // A parse error anywhere, including partway through the loop, is only
                        // logged, and the adapter is then never bound.
                        Log.e("Error Category", e1.toString());
                    }
                }


            });
        }

    }


    private void BindCategoryAdapter()
    {
        // The adapter receives the same list object whose positions the spinner listener indexes.
        SingleCategorySpinnerAdapter singleCategorySpinnerAdapter = new SingleCategorySpinnerAdapter(getActivity(),ArCategoryList);
        spinnerCategory.setAdapter(singleCategorySpinnerAdapter );
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

        String text = Utilis.getDateToString(millseconds);
        // After a start date, the picker range becomes [start, now], so an end date cannot come
        // before it. For example, a start picked 30 days ago allows ends from that day to today.
        if(SelectDatePosition == 1)
        {
            txtStartDate.setText(text);
            InitDatePicker(millseconds,System.currentTimeMillis());

        }
        else
        {
            // After an end date, the range becomes [now minus 100 years, end], so a later start
            // cannot come after the chosen end.
            InitDatePicker(System.currentTimeMillis() - hundredYears,millseconds);
            txtEndDate.setText(text);

        }
    }

    private void OnGoButtonClicked()
    {
        // Both date fields are empty until onDateSet fills them, so this checks that each was
        // picked at least once.
        if(FileterName.equalsIgnoreCase("time_period"))
        {
           if(txtStartDate.getText().length() > 0 && txtEndDate.getText().length() > 0)
           {
               GoButtonFragment();
           }
           else
           {
               txtMsgWarning.setText("Please Choose Start and End Date");
               DialogWarning.show();
           }

        }
        else if(FileterName.equalsIgnoreCase("peopletheyfollwing"))
        {
            // The following filter opens its own screen and passes no arguments.
            FollowingFragment();
        }
        else
        {
            // Every other filter, including category with an empty CategoryId, goes straight to
            // HomeFragment.
            GoButtonFragment();
        }


    }

    private void GoButtonFragment()
    {
        // The new screen replaces the contents of R.id.fragment_add and goes on the back stack, so
        // Back returns to this search screen.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        // Tells HomeFragment which screen opened it.
        bundle.putString("fragmentname","SearchFragment");
        // The keys "categoryid", "stardate" and "endate" must match the ones HomeFragment reads.
        // The flags are set back to "1" so the same panel shows when the user returns.
        if(FileterName.equalsIgnoreCase("category"))
        {
            bundle.putString("categoryid",CategoryId);
            Utilis.CATEGORY_SPIINER_SEARCH = "1";
        }
        else if(FileterName.equalsIgnoreCase("time_period"))
        {
            bundle.putString("stardate",txtStartDate.getText().toString());
            bundle.putString("endate",txtEndDate.getText().toString());
            Utilis.TIME_SEARCH = "1";
        }

        // Added for every filter, after any filter-specific keys.
        bundle.putString("filtername",FileterName);
        homeFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_add, homeFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    private void FollowingFragment()
    {
        // Uses the same container and back-stack handling as GoButtonFragment.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FollowingFragment followingFragment = new FollowingFragment();
        fragmentTransaction.replace(R.id.fragment_add,followingFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }
}
