/*
 * Shows a frameless, undimmed, non-focusable dialog with the PLEASE_ENSURE_WI_FI_NETWORK message,
 * with the Android device model filled in. The window is offset sideways. Its button closes the
 * dialog, shows a ProgressIndicator and, after 5000 ms, asks the BaseFragment given through
 * setBaseFragment to check Wi-Fi. startHandler and stopHandler share the Handler and Runnable, so
 * scheduling again cancels a pending check first. The back key destroys the SetupController and
 * exits the process.
 */
package com.braranix.beoSetup.dialogs;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.BaseFragment;
import com.braranix.beoSetup.BeoSetup;
import com.braranix.beoSetup.DetailedFragment;
import com.braranix.beoSetup.GlobalProperties;
import com.braranix.beoSetup.MyLogger;
import com.braranix.beoSetup.SetupController;

public class Ensure_Wifi_Tablet extends DialogFragment {

	private ProgressIndicator progressIndicator;
	/**
	 * Target of the delayed Wi-Fi check; it stays null until setBaseFragment is called.
	 */
	private BaseFragment fragment;

	/**
	 * Created on the thread that builds this fragment and posts to that thread's looper.
	 */
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		public void run() {
			// Do something after 5s = 5000ms
			if (fragment != null) {
				// If no BaseFragment was set, the delayed check is skipped.
				fragment.checkWifi();
			}
		}
	};

	public static Ensure_Wifi_Tablet newInstance() {

		Ensure_Wifi_Tablet fragment = new Ensure_Wifi_Tablet();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// STYLE_NO_FRAME draws no frame or background, so the views returned by onCreateView make
		// up the whole visible dialog.
		setStyle(DialogFragment.STYLE_NO_FRAME, 0);
	}

	/**
	 * Must be called before the 5000 ms delay ends for the check to reach a fragment.
	 */
	public void setBaseFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.ensure_wifi_tablet_dialog,
			container, false);
		String SourceSansPro = getActivity().getResources().getString(
			R.string.SourceSansPro);
		// The button uses the bold font resource, loaded from the fonts asset folder like the text
		// font.
		String BeoFont = getActivity().getResources().getString(
			R.string.BEOFONT_BOLD);
		// Throws NumberFormatException if the resource is not an integer string; the value becomes
		// a size in scaled pixels.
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
		// Offset of the dialog window
		lp.x = 100;
		// With x at 100 and y at 0, these attributes ask for a horizontal window offset of 100
		// pixels and no vertical one.
		lp.y = 0;

		// A dim amount of 0 keeps the content behind fully visible, even though FLAG_DIM_BEHIND is
		// added below.
		lp.dimAmount = 0f; // dim
		getDialog().getWindow().setAttributes(lp);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().addFlags(
			WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// FLAG_NOT_FOCUSABLE leaves input focus with the window behind, and the platform also
		// treats the window as not touch-modal, so touches outside it go to what lies below.
		getDialog().getWindow().addFlags(
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		Button button = (Button) v.findViewById(R.id.okbutton);
		button.setTypeface(face2);
		button.setTextSize(ButtonFontSize);
		GlobalProperties.setSoundAndHapticFeedback(button);

		TextView textView = (TextView) v.findViewById(R.id.ensure_wifi_network);

		textView.setTypeface(face1);
		textView.setTextSize(TextFontSize);

		// Build.MODEL is the model string of the Android device, passed in for the
		// $ANDROID_DEVICE_TYPE token.
		String deviceName = Build.MODEL;

		BeoSetup.replaceName(
			getActivity(),
			textView,
			getActivity().getResources().getString(
				R.string.PLEASE_ENSURE_WI_FI_NETWORK), deviceName,
			"$ANDROID_DEVICE_TYPE");

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dismisses first, then creates the ProgressIndicator and shows it under the tag
				// ProgressIndicatorDialog, then schedules the check.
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
				// The first down event of a press already has repeat count 0, so a single back
				// press destroys the shared SetupController and ends the process with status 0.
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
		// Cancels before posting, so only one check is pending at a time and each click restarts
		// the 5000 ms wait.
		stopHandler();
		handler.postDelayed(runnable, 5000);
	}

	/**
	 * Stop the delayed wifi check handler
	 */
	public void stopHandler() {
		MyLogger.e(this, "stopping handler");
		// removeCallbacks does nothing if this Runnable is not queued.
		handler.removeCallbacks(runnable);
	}

	/**
	 * Set the caller of the ProgressIndicator
	 */
	protected void setFragment() {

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
		// Logs, then hands off to the framework dismiss.
		super.dismiss();
		FragmentManager fm = getActivity().getSupportFragmentManager();
		DetailedFragment fragment = (DetailedFragment) fm
			.findFragmentByTag("detailedfragment");
		
	}
}
