/*
 * Shows the text of the EULA asset in a scrolling, title-less dialog over a fully darkened screen.
 * onCreateView sets up the window and back-key handling, inflates the layout, then fills the text
 * view through readEula, which gives empty text if the asset cannot be read. The close button
 * dismisses the dialog. When the dialog was shown under the tag LicenseDialog, the back key also
 * dismisses it and forwards the press to the activity.
 */
package com.braranix.beoSetup.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.MyLogger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

public class LicenseDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Key of the marker written into the saved state in onSaveInstanceState.
	 */
	private static final String DIALOG_SHOWING = "dialgo_showing";
	private View v;
	private ScrollView scroll;
	private ImageButton close;
	private TextView textView;
	/**
	 * Asset file name opened by readEula.
	 */
	private static final String ASSET_EULA = "EULA";

	public static LicenseDialog newInstance() {
		MyLogger.d("LicenseDialog", "newInstance");
		String title = "My Fragment";
		LicenseDialog f = new LicenseDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		// The arguments are attached before the fragment is returned, so the framework keeps them
		// when it recreates the fragment.
		f.setArguments(args);
		return f;
	}

	/**
	 * Public no-argument constructor, which the framework needs in order to recreate the fragment.
	 */
	public LicenseDialog() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int style = DialogFragment.STYLE_NO_TITLE;
		int theme = 0;
		setStyle(style, theme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getDialog() already exists in onCreateView, so the window and key settings are applied
		// before the layout is inflated.
		setBackGroundBlack();
		setBackPressed();
		getDialog().setCanceledOnTouchOutside(false);
		MyLogger.e("ProductNOTFOUNDDIALOG", "onCreateView");
		v = inflater.inflate(R.layout.licence_dialog, container, false);
		// Stays cancelable so back can cancel it, while outside touches were blocked above.
		getDialog().setCancelable(true);
		scroll = (ScrollView) v.findViewById(R.id.scroll);
		close = (ImageButton) v.findViewById(R.id.close);
		close.setOnClickListener(this);
		textView = (TextView) v.findViewById(R.id.licence_text);
		// The asset is read on the calling thread each time the view is created.
		textView.setText(readEula(getActivity()));
		// Turns off the overscroll effect on both the scroll view and the text.
		scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
		textView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		return v;
	}

	/**
	 * Read in the EULA asset file; empty text if it cannot be read.
	 */
	private static CharSequence readEula(Activity activity) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(activity.getAssets()
					.open(ASSET_EULA)));
			String line;
			StringBuilder buffer = new StringBuilder();
			// Each line gets a newline appended, so a file with the lines a and b yields a,
			// newline, b, newline, even if the file has no final newline.
			while ((line = in.readLine()) != null)
				buffer.append(line).append('\n');
			// The StringBuilder itself is returned as the CharSequence, without first being turned
			// into a String.
			return buffer;
		} catch (IOException e) {
			return "";
		} finally {
			// Runs on both paths; in is still null if opening the asset failed, and closeStream
			// skips null.
			closeStream(in);
		}
	}

	/**
	 * close the inputstream
	 */
	private static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				// Close errors are swallowed so they cannot replace the value already being
				// returned.
				stream.close();
			} catch (IOException e) {

			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The marker is stored before the superclass saves its own state.
		outState.putString(DIALOG_SHOWING, "showing");
		super.onSaveInstanceState(outState);
	}

	/**
	 * Make the background of dialog black
	 */
	private void setBackGroundBlack() {
		WindowManager.LayoutParams lp = getDialog().getWindow()
				.getAttributes();
		// A dim amount of 1.0 darkens everything behind the dialog completely.
		lp.dimAmount = 1.0f; // dim
		getDialog().getWindow().setAttributes(lp);
		getDialog().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * Here back button pressed is handled
	 */
	private void setBackPressed() {
		getDialog().setCancelable(true);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				MyLogger.e("EnsureWifiOnDialog", "****setOnKeyListener");
				// Only a first press counts. The dialog is dismissed, and the activity's
				// onBackPressed runs, only if a fragment tagged LicenseDialog is found. Returning
				// false lets the dialog's normal key handling carry on.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					MyLogger.e(this, "Back key pressed FindDialog");
					DialogFragment fr = (DialogFragment) getFragmentManager()
							.findFragmentByTag("LicenseDialog");
					if (fr != null) {
						MyLogger.e(this, "Dialog fragment found");
						fr.dismiss();
						getActivity().onBackPressed();
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the close button registers this listener; any other id falls through to default.
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;

		default:
			break;
		}

	}

}
