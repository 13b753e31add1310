/*
 * Pairs a country name with its list of StateModel entries, each of which carries that state's
 * cities. The list reference is stored and returned as is.
 */
package com.welmenia.Model;

import java.util.ArrayList;

public class CountryModel {

    private String CountryName;

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    private ArrayList<StateModel> ArStateList;

    public ArrayList<StateModel> getArStateList() {
        return ArStateList;
    }

    public void setArStateList(ArrayList<StateModel> arStateList) {
        ArStateList = arStateList;
    }
}
