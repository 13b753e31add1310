/*
 * Plain holder for one category's id, name and selection flag, set and read through its accessors.
 */
package com.welmenia.Model;

/**
 * A letter category. categorySelected holds the tick of the category dialog's row.
 */
public class CategorySearchModel {
    private String categoryID;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A boolean field starts false, so a newly built category is unticked until
     * setCategorySelected(true) is called.
     */
    private boolean categorySelected;

    public boolean isCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(boolean categorySelected) {
        this.categorySelected = categorySelected;
    }
}
