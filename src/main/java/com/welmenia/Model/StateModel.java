/*
 * Pairs a state name with a plain list of city name strings. The list is stored and returned by
 * reference, and both fields stay null until set.
 */
package com.welmenia.Model;

import java.util.ArrayList;

public class StateModel {
    private String StateName;

    public ArrayList<String> getArCitList() {
        return ArCitList;
    }

    public void setArCitList(ArrayList<String> arCitList) {
        ArCitList = arCitList;
    }

    private ArrayList<String> ArCitList;

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
