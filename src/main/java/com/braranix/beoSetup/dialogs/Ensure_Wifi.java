/*
 * Shows a title-less dialog with the PLEASE_ENSURE_WI_FI_NETWORK message, with the Android device
 * model written into it. Pressing its button closes the dialog, shows a ProgressIndicator tagged
 * with the ENSURE_WIFI caller, and schedules one Wi-Fi check on the ViewFragment 5000 ms later
 * through a Handler. startHandler and stopHandler share the same Handler and Runnable, so a new
 * schedule first cancels any pending one. setViewFragment has to be called before the delay ends,
 * or the check does nothing. The back key instead destroys the SetupController and ends the
 * process.
 */
package com.braranix.beoSetup.dialogs;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.BeoSetup;
import com.braranix.beoSetup.DetailedFragment;
import com.braranix.beoSetup.GlobalProperties;
import com.braranix.beoSetup.MyLogger;
import com.braranix.beoSetup.SetupController;
import com.braranix.beoSetup.ViewFragment;

public class Ensure_Wifi extends DialogFragment {
	private ProgressIndicator progressIndicator;
	private ViewFragment viewFragment;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * this fragment.
	 */
	private Handler handler = new Handler();
	/**
	 * One Runnable instance is kept so that removeCallbacks in stopHandler cancels exactly what
	 * startHandler posted.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			// Do something after 5s = 5000ms
			if (viewFragment != null) {
				// The null check matters because the delay can end without setViewFragment ever
				// having been called; in that case nothing happens.
				viewFragment.checkWifi();
			}
		}
	};

	public static Ensure_Wifi newInstance() {

		Ensure_Wifi fragment = new Ensure_Wifi();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// STYLE_NO_TITLE with theme 0 keeps the default dialog theme but drops the title bar.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.ensure_wifi_dialog, container,
			false);
		String SourceSansPro = getActivity().getResources().getString(
			R.string.SourceSansPro);
		String BeoFont = getActivity().getResources().getString(R.string.BEOFONT);
		// parseInt throws NumberFormatException if the string resource is not a plain integer; the
		// value is later used as a text size in scaled pixels.
		Integer TextFontSize = Integer.parseInt(getActivity().getResources()
			.getString(R.string.LABEL_FONTSIZE));

		Integer ButtonFontSize = Integer.parseInt(getActivity().getResources()
			.getString(R.string.BUTTON_FONTSIZE));

		Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),
			"fonts/" + SourceSansPro);

		Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(),
			"fonts/" + BeoFont);

		WindowManager.LayoutParams lp = getDialog().getWindow()
			.getAttributes();
		// Dims the screen behind the dialog by half; the amount only takes effect because
		// FLAG_DIM_BEHIND is added next.
		lp.dimAmount = 0.5f; // dim
		getDialog().getWindow().setAttributes(lp);
		getDialog().getWindow().addFlags(
			WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Touches outside do not close the dialog, so the user leaves through the button or the
		// back key.
		getDialog().setCanceledOnTouchOutside(false);

		Button button = (Button) v.findViewById(R.id.okbutton);
		button.setTypeface(face2);
		button.setTextSize(ButtonFontSize);
		GlobalProperties.setSoundAndHapticFeedback(button);

		TextView textView = (TextView) v.findViewById(R.id.ensure_wifi_network);

		textView.setTypeface(face1);
		textView.setTextSize(TextFontSize);

		String deviceName = Build.MODEL;

		// Passes the message resource, Build.MODEL and the $ANDROID_DEVICE_TYPE token to
		// BeoSetup.replaceName together with textView.
		BeoSetup.replaceName(
			getActivity(),
			textView,
			getActivity().getResources().getString(
				R.string.PLEASE_ENSURE_WI_FI_NETWORK), deviceName,
			"$ANDROID_DEVICE_TYPE");
		

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The caller is set on the new ProgressIndicator before show, and the 5000 ms
				// Wi-Fi check is scheduled last, after the indicator has been shown.
				dismissDialog();
				progressIndicator = ProgressIndicator.newInstance();
				setFragment();
				progressIndicator.show(getFragmentManager(),
					"ProgressIndicatorDialog");
				startHandler();
			}
		});
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
				// The down event of a single press already has repeat count 0, so one back press
				// destroys the shared SetupController and exits with status 0.
				if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
					SetupController.getSharedInstance().destroy();
					System.exit(0);
				}
				return false;
			}
		});
		return v;
	}

	/**
	 * Start the delayed wifi check handler
	 */
	protected void startHandler() {
		// Cancelling first keeps at most one check pending, so repeated clicks restart the 5000 ms
		// delay instead of stacking checks.
		stopHandler();
		handler.postDelayed(runnable, 5000);
	}

	/**
	 * Stop the delayed wifi check handler
	 */
	public void stopHandler() {
		MyLogger.e(this, "stopping handler");
		// Removes only posts of this Runnable and does nothing when none is pending.
		handler.removeCallbacks(runnable);
	}

	/**
	 * Set the caller of the ProgressIndicator
	 */
	protected void setFragment() {
		if (progressIndicator != null) {
			// Marks the indicator with the ENSURE_WIFI caller, and is skipped if no indicator has
			// been created yet.
			progressIndicator
				.setProgressIndicatorCaller(DetailedFragment.ProgressIndicatorCaller.ENSURE_WIFI);
		}
	}

	/**
	 * Dismiss this dialog
	 */
	protected void dismissDialog() {
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		MyLogger.d(this, "onDismiss");
		super.onDismiss(dialog);

	}

	@Override
	public void dismiss() {

		MyLogger.d(this, "dismiss");
		// Adds a log line before handing off to the framework dismiss.
		super.dismiss();

	}
	
	/**
	 * set for viewFragment
	 */
	public void setViewFragment(ViewFragment fragment) {
		viewFragment = fragment;
	}
}
