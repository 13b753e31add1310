package com.welmenia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenia.Model.CountryModel;

import java.util.ArrayList;

/**
 * Country spinner rows, showing each country's name. Position i is index i of the caller's list.
 */
public class CountryAdapter extends BaseAdapter {

    private ArrayList<CountryModel> ArCountryList;
    private Context context;

    public CountryAdapter(Context c, ArrayList<CountryModel> mArCountryList) {
        this.ArCountryList=mArCountryList;
        this.context=c;
    }

    @Override
    public int getCount() {
        return ArCountryList.size();
    }
    @Override
    public Object getItem(int i) {
        return ArCountryList.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        if (convertview == null) {
            convertview = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, viewGroup, false);
        }
        TextView txtName = (TextView) convertview.findViewById(android.R.id.text1);
        txtName.setText(ArCountryList.get(i).getCountryName());
        return convertview;
    }
}
