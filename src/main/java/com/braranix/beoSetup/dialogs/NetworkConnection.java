/*
 * Shows a title-less dialog with the PLEASE_ENSURE_DEVICE_CONNECT message, with a display name for
 * the selected product and the Android device model written into it. The display name is chosen by
 * comparing the selected product's device type code against a fixed chain of codes. Pressing the
 * button finishes the web view of any fragment tagged browserViewFragment, opens the system Wi-Fi
 * settings, puts a new ViewFragment into the bottom layout, and closes the dialog.
 */
package com.braranix.beoSetup.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.BaseFragment;
import com.braranix.beoSetup.BeoSetup;
import com.braranix.beoSetup.BrowserViewFragment;
import com.braranix.beoSetup.GlobalProperties;
import com.braranix.beoSetup.MyLogger;
import com.braranix.beoSetup.Product;
import com.braranix.beoSetup.SetupController;
import com.braranix.beoSetup.ViewFragment;

public class NetworkConnection extends DialogFragment {

	/**
	 * New Instance of NetworkConnect Dialog
	 * 
	 * @return new instance of NetworkConnect Dialog
	 */
	public static NetworkConnection newInstance() {

		// No arguments are attached; everything the dialog shows is read in onCreateView.
		NetworkConnection fragment = new NetworkConnection();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.networkconnection_dialog, container,
				false);
		String SourceSansPro = getActivity().getResources().getString(
				R.string.SourceSansPro);
		String BeoFont = getActivity().getResources().getString(
				R.string.BEOFONT);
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
		// Dims the screen behind by half; this takes effect because FLAG_DIM_BEHIND is added next.
		lp.dimAmount = 0.5f; // dim
		getDialog().getWindow().setAttributes(lp);
		getDialog().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Touches outside do not close the dialog.
		getDialog().setCanceledOnTouchOutside(false);
		Button button = (Button) v.findViewById(R.id.okbutton);
		button.setTypeface(face2);
		button.setTextSize(ButtonFontSize);
		GlobalProperties.setSoundAndHapticFeedback(button);

		TextView textView = (TextView) v
				.findViewById(R.id.ensure_device_connect);

		textView.setTypeface(face1);
		textView.setTextSize(TextFontSize);
		// Stays null when the device type matches none of the codes below, and is then passed on
		// as null.
		String prod = null;
		// Reads the selected product from the shared SetupController. The chain below compares its
		// device type with equals, so matching is exact and case-sensitive: A24 matches but a24
		// does not.
		Product product = (Product) SetupController.getSharedInstance()
				.getselectedProduct();
		if (product.getDeviceType().equals("A24")) {
			prod = "Beolit 12";
		} else if (product.getDeviceType().equals("EZ1")) {
			prod = "Playmaker";
		} else if (product.getDeviceType().equals("A23+")) {
			prod = "BeoPlay A8";
		} else if (product.getDeviceType().equals("A29")) {
			prod = "BeoPlay A9";
		} else if (product.getDeviceType().equals("A23+MK2")) {
			prod = "BeoPlay A8 MK2";
		} else if (product.getDeviceType().equals("EZ1MK2")) {
			prod = "Playmaker MK2";
		} else if (product.getDeviceType().equals("BLC")) {
			prod = "BeoLink Converter NL/ML";
		} else if (product.getDeviceType().equals("BLGW")) {
			prod = "BeoLink Gateway";
		} else if (product.getDeviceType().equals("EZ2")) {
			prod = "BeoSound Essence";
		} else if (product.getDeviceType().equals("EZ2MK2")) {
			prod = "BeoSound Essence MK2";
		} else if (product.getDeviceType().equals("A9MK2")) {
			prod = "BeoPlay A9 MK2";
		} else if (product.getDeviceType().equals("S47")) {
			prod = "BeoSound Link";
		} else if (product.getDeviceType().equals("567")) {
			prod = "ASE-TK";
		} else if (product.getDeviceType().equals("CA6")) {
			prod = "BeoPlay A6";
		} else if (product.getDeviceType().equals("FS1")) {
			prod = "BeoSound 1";
		} else if (product.getDeviceType().equals("FS2")) {
			prod = "BeoSound 2";
		} else if (product.getDeviceType().equals(
				"CA16")) {
			prod = "BeoPlay M5";
		}

		// First pass: the message resource, the chosen name and the $PRODUCT token are handed to
		// BeoSetup.replaceName together with textView.
		BeoSetup.replaceName(
				getActivity(),
				textView,
				getActivity().getResources().getString(
						R.string.PLEASE_ENSURE_DEVICE_CONNECT), prod,
				"$PRODUCT");
		// Name of the Android device in use
		String deviceName = Build.MODEL;
		// Reads back the text the first call left in the view and passes it in again with
		// Build.MODEL for the $ANDROID_DEVICE_TYPE token, so the two tokens are handled one after
		// the other.
		String tobeReplaced = (String) textView.getText();
		BeoSetup.replaceName(getActivity(), textView, tobeReplaced, deviceName,
				"$ANDROID_DEVICE_TYPE");

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A fragment found under this tag is cast to BrowserViewFragment so that its web
				// view can be finished before the screen changes.
				BaseFragment fragment = (BaseFragment) getFragmentManager()
						.findFragmentByTag("browserViewFragment");
				if (fragment != null) {
					((BrowserViewFragment) fragment).finishWebView();
				}
				FragmentTransaction trans = getFragmentManager()
						.beginTransaction();
				// FLAG_ACTIVITY_NEW_TASK starts the system Wi-Fi settings screen in its own task.
				Intent dialogIntent = new Intent(
						Settings.ACTION_WIFI_SETTINGS);
				dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(dialogIntent);
				Fragment productFragment = ViewFragment.newInstance();

				// The new ViewFragment replaces whatever fills bottom_fragment_layout and is
				// stored under the tag productViewFragment.
				trans.replace(R.id.bottom_fragment_layout, productFragment,
						"productViewFragment");
				// commit only schedules the transaction; it is applied later on the main thread,
				// not at once.
				trans.commit();

				// The dialog closes last, after the settings screen has been launched and the
				// transaction committed.
				dismissDialog();
			}
		});

		return v;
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
		// Adds a log line before the framework dismiss.
		super.dismiss();

	}

}
