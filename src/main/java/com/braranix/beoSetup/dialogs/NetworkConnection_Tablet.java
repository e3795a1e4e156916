/*
 * Shows a modal tablet dialog that asks the user to connect this device to the selected product.
 * The message is filled with the product's display name and this device's model. The product name
 * is looked up from the device type of the product selected in the shared SetupController. The OK
 * button opens the system Wi-Fi settings, dismisses the dialog and finishes the hosting activity.
 */
package com.braranix.beoSetup.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.BeoSetup;
import com.braranix.beoSetup.GlobalProperties;
import com.braranix.beoSetup.MyLogger;
import com.braranix.beoSetup.Product;
import com.braranix.beoSetup.SetupController;

public class NetworkConnection_Tablet extends DialogFragment {

	/**
	 * The framework recreates fragments through a public no-argument constructor, so setup must
	 * not depend on constructor arguments.
	 */
	public NetworkConnection_Tablet() {
		// Empty constructor required for DialogFragment
	}

	public static NetworkConnection_Tablet newInstance() {
		NetworkConnection_Tablet f = new NetworkConnection_Tablet();
		return f;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyLogger.e(this,"onCreateView");
		View v = inflater.inflate(
				R.layout.networkconnection_tablet_dialog, container, false);
		

		String SourceSansPro = getActivity().getResources().getString(
				R.string.SourceSansPro);
		String BeoFontBold = getActivity().getResources().getString(
				R.string.BEOFONT_BOLD);
		// Font sizes are stored as string resources and parsed here, so a non-integer value throws
		// NumberFormatException. setTextSize later reads the number as sp.
		Integer TextFontSize = Integer.parseInt(getActivity().getResources()
				.getString(R.string.LABEL_FONTSIZE));
		Integer ButtonFontSize = Integer.parseInt(getActivity().getResources()
				.getString(R.string.BUTTON_FONTSIZE));

		Typeface face1 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/" + SourceSansPro);
		Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/" + BeoFontBold);

		// getDialog() is only non-null when the fragment is shown as a dialog, so this view must
		// not be embedded as a plain fragment. A dim of 0.5 darkens the content behind by half
		// once FLAG_DIM_BEHIND is added below.
		WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
		lp.dimAmount=0.5f;
		getDialog().getWindow().setAttributes(lp);
		

		
		// Touches outside the dialog do not dismiss it, but the back key still cancels it.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);   
		
		Button button = (Button) v.findViewById(R.id.okbutton);
		button.setTypeface(face2);
		button.setTextSize(ButtonFontSize);

		GlobalProperties.setSoundAndHapticFeedback(button);
		
		TextView textView = (TextView) v.findViewById(R.id.ensure_device_connect);
		textView.setTypeface(face1);
		textView.setTextSize(TextFontSize);
		
		// Device types are compared exactly and case-sensitively, so "A23+" maps to BeoPlay A8
		// while "A23+MK2" maps to BeoPlay A8 MK2. A type not listed leaves the name empty, and
		// $PRODUCT is then replaced by an empty string. A null selected product or device type
		// throws NullPointerException.
		String productName = "";
		Product product = (Product) SetupController.getSharedInstance()
				.getselectedProduct();

		if (product.getDeviceType().equals("A24")) {
			productName = "Beolit 12";
		} else if (product.getDeviceType().equals("EZ1")) {
			productName = "Playmaker";

		} else if (product.getDeviceType().equals("A23+")) {
			productName = "BeoPlay A8";

		} else if (product.getDeviceType().equals("A29")) {
			productName = "BeoPlay A9";
		} else if (product.getDeviceType().equals("A23+MK2")) {
			productName = "BeoPlay A8 MK2";

		} else if (product.getDeviceType().equals("EZ1MK2")) {
			productName = "Playmaker MK2";

		} else if (product.getDeviceType().equals("BLC")) {
			productName = "BeoLink Converter NL/ML";
		} else if (product.getDeviceType().equals("BLGW")) {
			productName = "BeoLink Gateway";
		} else if (product.getDeviceType().equals("EZ2")) {
			productName = "BeoSound Essence";
		} else if (product.getDeviceType().equals("EZ2MK2")) {
			productName = "BeoSound Essence MK2";
		} else if (product.getDeviceType().equals("A9MK2")) {
			productName = "BeoPlay A9 MK2";
		} else if (product.getDeviceType().equals("S47")) {
			productName = "BeoSound Link";
		} else if (product.getDeviceType().equals("567")) {
			productName = "ASE-TK";
		}else if (product.getDeviceType().equals("CA6")) {
			productName = "BeoPlay A6";
		}else if (product.getDeviceType().equals("FS1")) {
			productName = "BeoSound 1";
		}else if (product.getDeviceType().equals("FS2")) {
			productName = "BeoSound 2";
		}else if (product.getDeviceType().equals("CA16")) {
				productName = "BeoPlay M5";
		}
		BeoSetup.replaceName(getActivity(), textView,getActivity().getResources().getString(
				R.string.PLEASE_ENSURE_DEVICE_CONNECT), productName, "$PRODUCT");
		// The text after the $PRODUCT pass is read back from the view so that a second pass can
		// fill $ANDROID_DEVICE_TYPE. The cast holds only while getText returns a plain String.
		String tobeReplaced = (String) textView.getText();
		String devicetype= Build.MODEL;
		BeoSetup.replaceName(this.getActivity(), textView, tobeReplaced, devicetype, "$ANDROID_DEVICE_TYPE");
		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent dialogIntent = new Intent(
						android.provider.Settings.ACTION_WIFI_SETTINGS);
				// FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task. The dialog is
				// then dismissed and the hosting activity finished, which leaves the settings
				// screen in front.
				dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(dialogIntent);
				dismissDialog();
				getActivity().finish();

			}

		});

		return v;

	}

	/**
	 * Protected, so a subclass can override how the OK handler closes the dialog. It goes through
	 * the logging dismiss below.
	 */
	protected void dismissDialog() {

		dismiss();

	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		MyLogger.d(this,"onDismiss");
		super.onDismiss(dialog);
	}
	
	@Override
	public void dismiss() {
		MyLogger.d(this,"dismiss");
		super.dismiss();
	}
}
