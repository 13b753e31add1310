/*
 * Shows a list of city name strings in a spinner, where each string is already its own label and
 * is shown unchanged.
 */
package com.welmenia.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * City spinner rows, showing each city name.
 */
public class CityAdapter extends NameSpinnerAdapter<String> {

    public CityAdapter(Context c, ArrayList<String> mArCityList) {
        super(c, mArCityList);
    }

    @Override
    protected String getName(String item) {
        return item;
    }
}
