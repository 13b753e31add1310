package com.welmenia.CustomInterface;

//It used for back When back click is clicked in fragment
public interface OnBackClickListener {
/**
 * The flag goes back to the registering handler; CommentFragment always returns false.
 */
public abstract boolean onBackClick();
}
