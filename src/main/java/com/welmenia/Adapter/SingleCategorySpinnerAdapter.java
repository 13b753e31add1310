package com.welmenia.Adapter;

import android.content.Context;

import com.welmenia.Model.CategorySearchModel;

import java.util.ArrayList;

/**
 * Category spinner rows of the search screen, showing each category's name. Position i is index i of
 * the caller's list, which SearchFragment reads back.
 */
public class SingleCategorySpinnerAdapter extends NameSpinnerAdapter<CategorySearchModel> {

    public SingleCategorySpinnerAdapter(Context c, ArrayList<CategorySearchModel> mArCategoryList) {
        super(c, mArCategoryList);
    }

    @Override
    protected String getName(CategorySearchModel item) {
        return item.getName();
    }
}
