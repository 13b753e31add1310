package com.welmenia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenia.Model.CategorySearchModel;

import java.util.ArrayList;

/**
 * Category spinner rows for the advanced search, one category to pick. Position i is index i of
 * the caller's list, which SearchFragment reads the picked category from.
 */
public class SingleCategorySpinnerAdapter extends BaseAdapter {

    private ArrayList<CategorySearchModel> ArCategoryList;
    private Context context;

    public SingleCategorySpinnerAdapter(Context c, ArrayList<CategorySearchModel> mArCategoryList) {
        this.ArCategoryList=mArCategoryList;
        this.context=c;
    }

    @Override
    public int getCount() {
        return ArCategoryList.size();
    }
    @Override
    public Object getItem(int i) {
        return ArCategoryList.get(i);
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
        txtName.setText(ArCategoryList.get(i).getName());
        return convertview;
    }
}
