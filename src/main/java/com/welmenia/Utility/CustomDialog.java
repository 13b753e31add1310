/*
 * Builds preset Dialog windows for a given Activity, each with no title bar, one layout resource
 * and a width taken from the Activity's screen width. The warning and success dialogs use the
 * custom style with a transparent background, 90% of the width and a height that wraps their
 * content. The tag-friends and category dialogs use a white background and fill the full width and
 * the parent height. The terms dialog uses the default style at 80%. Each method returns the
 * dialog without showing it, so callers fill its views and call show() themselves.
 */
package com.welmenia.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.welmenia.R;

public class CustomDialog {

	public static Dialog WarningDialog(Activity act) {

		Dialog warningDlg = new Dialog(act, R.style.CustomAlertDialog);
		// requestWindowFeature must come before setContentView, or the framework throws because
		// content has already been added.
		warningDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		warningDlg.setContentView(R.layout.dialog_warning);
		// A transparent window, so only the layout's own background is visible.
		warningDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Example: on a screen 1080 pixels wide, 1080 * 0.9 = 972.0, which the cast makes 972; any
		// fraction is dropped.
		int width = (int) (displaymetrics.widthPixels * 0.9);
		warningDlg.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		return warningDlg;
	}

	public static Dialog SuccessDialog(Activity act) {

		Dialog successDlg = new Dialog(act, R.style.CustomAlertDialog);
		successDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		successDlg.setContentView(R.layout.dialog_success);
		successDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = (int) (displaymetrics.widthPixels * 0.9);
		successDlg.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		return successDlg;
	}
		
	public static Dialog TagFriendsDialog(Activity act) {
			
				Dialog tagFriendsDlg = new Dialog(act, R.style.CustomAlertDialog);
				tagFriendsDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				tagFriendsDlg.setContentView(R.layout.dialog_tag_friends);
				tagFriendsDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				DisplayMetrics displaymetrics = new DisplayMetrics();
				act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				tagFriendsDlg.getWindow().setLayout(width, LayoutParams.MATCH_PARENT);
				return tagFriendsDlg;
			}
	
	public static Dialog CategoryDialog(Activity act) {
		
		Dialog categoryDlg = new Dialog(act, R.style.CustomAlertDialog);
		categoryDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		categoryDlg.setContentView(R.layout.dialog_category);
		categoryDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		categoryDlg.getWindow().setLayout(width, LayoutParams.MATCH_PARENT);
		return categoryDlg;
	}
	
	public static Dialog TermAndConditionDialog(Activity act) {
		
		// With no style argument, the Activity's default dialog theme applies instead of
		// CustomAlertDialog.
		Dialog termConditionDlg = new Dialog(act);
		termConditionDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termConditionDlg.setContentView(R.layout.dialog_termcondition);
		// The back key may dismiss this dialog; true is also the default for a new Dialog.
		termConditionDlg.setCancelable(true);
		termConditionDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// A screen 1080 pixels wide gives 1080 * .8 = 864 pixels.
		int width = (int) (displaymetrics.widthPixels * .8);
		termConditionDlg.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		return termConditionDlg;
	}

}
