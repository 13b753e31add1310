/*
 * Shows CountryModel items in a spinner and labels each row with getCountryName;
 * NameSpinnerAdapter does the counting, positions and row views.
 */
package com.welmenia.Adapter;

import android.content.Context;

import com.welmenia.Model.CountryModel;

import java.util.ArrayList;

/**
 * Country spinner rows, showing each country's name.
 */
public class CountryAdapter extends NameSpinnerAdapter<CountryModel> {

    public CountryAdapter(Context c, ArrayList<CountryModel> mArCountryList) {
        super(c, mArCountryList);
    }

    @Override
    protected String getName(CountryModel item) {
        return item.getCountryName();
    }
}
