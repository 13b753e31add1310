/*
 * Shows StateModel items in a spinner and labels each row with getStateName; NameSpinnerAdapter
 * does the row views, the counts and the positions.
 */
package com.welmenia.Adapter;

import android.content.Context;

import com.welmenia.Model.StateModel;

import java.util.ArrayList;

/**
 * State spinner rows, showing each state's name.
 */
public class StateAdapter extends NameSpinnerAdapter<StateModel> {

    public StateAdapter(Context c, ArrayList<StateModel> mArStateList) {
        super(c, mArStateList);
    }

    @Override
    protected String getName(StateModel item) {
        return item.getStateName();
    }
}
