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

	/**
	 * Returns the dialog without showing it, so the caller must call show(). The width is 90% of
	 * the screen, truncated: 1080 px gives 972.
	 */
	public static Dialog WarningDialog(Activity act) {

		Dialog warningDlg = new Dialog(act, R.style.CustomAlertDialog);
		// Android requires window features to be requested before setContentView. Doing it
		// afterwards throws.
		warningDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		warningDlg.setContentView(R.layout.dialog_warning);
		// A transparent window, so only the layout's own background is visible.
		warningDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = (int) (displaymetrics.widthPixels * 0.9);
		warningDlg.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		return warningDlg;
	}

	public static Dialog SuccessDialog(Activity act) {

		Dialog warningDlg = new Dialog(act, R.style.CustomAlertDialog);
		warningDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		warningDlg.setContentView(R.layout.dialog_success);
		warningDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = (int) (displaymetrics.widthPixels * 0.9);
		warningDlg.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		return warningDlg;
	}
		
	/**
	 * Fills the whole screen on a white background, unlike the 90% transparent dialogs above.
	 */
	public static Dialog TagFriendsDialog(Activity act) {
			
				Dialog warningDlg = new Dialog(act, R.style.CustomAlertDialog);
				warningDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				warningDlg.setContentView(R.layout.dialog_tag_friends);
				warningDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				DisplayMetrics displaymetrics = new DisplayMetrics();
				act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				int width = displaymetrics.widthPixels;
				warningDlg.getWindow().setLayout(width, LayoutParams.MATCH_PARENT);
				return warningDlg;
			}
	
	public static Dialog CategoryDialog(Activity act) {
		
		Dialog warningDlg = new Dialog(act, R.style.CustomAlertDialog);
		warningDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		warningDlg.setContentView(R.layout.dialog_category);
		warningDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		warningDlg.getWindow().setLayout(width, LayoutParams.MATCH_PARENT);
		return warningDlg;
	}
	
	/**
	 * Uses the default theme rather than CustomAlertDialog. The width is 80% of the screen: 1080
	 * px gives 864.
	 */
	public static Dialog TermAndConditionDialog(Activity act) {
		
		Dialog warningDlg = new Dialog(act);
		warningDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		warningDlg.setContentView(R.layout.dialog_termcondition);
		warningDlg.setCancelable(true);
		warningDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = (int) (displaymetrics.widthPixels * .8);
		warningDlg.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		return warningDlg;
	}

}
