package com.welmenia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * City spinner rows, showing each city name. Position i is index i of the caller's list.
 */
public class CityAdapter extends BaseAdapter {

    private ArrayList<String> ArCityList;
    private Context context;

    public CityAdapter(Context c, ArrayList<String> mArCityList) {
        this.ArCityList=mArCityList;
        this.context=c;
    }

    @Override
    public int getCount() {
        return ArCityList.size();
    }
    @Override
    public Object getItem(int i) {
        return ArCityList.get(i);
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
        txtName.setText(ArCityList.get(i));
        return convertview;
    }
}
