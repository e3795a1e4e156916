/*
 * Tablet version of the Wi-Fi prompt overlay: it inflates its own layout, uses the bold brand font
 * on the button and puts the device model into the message. OK hides the dialog frame, shows the
 * progress indicator of a DetailedFragment and, five seconds later, calls checkWifi on the
 * fragment. load and unload show or hide the overlay, and stopHandler cancels the pending check.
 */
package com.braranix.beoSetup;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;

public class EnsureWifiTabletView extends RelativeLayout {
	private BaseFragment fragment;
	/**
	 * Bound to the Looper of the thread that builds the view; the delayed check runs there.
	 */
	private Handler handler = new Handler();
	private RelativeLayout relLayoutframe;

	/**
	 * Skips the check when no fragment reference has been set.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (fragment != null) {
				fragment.checkWifi();
			}
		}
	};

	public EnsureWifiTabletView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Animation alpha_animation = GlobalProperties.getAlphaAnimationObject();

		// Inflating with this view as root attaches the layout to it, so v is this view.
		View v = inflater.inflate(R.layout.ensure_wifi_tablet_view, this);
		View view = v.findViewById(R.id.transparent);
		view.setAnimation(alpha_animation);
		relLayoutframe = (RelativeLayout) v.findViewById(R.id.parentLayout);

		String SourceSansPro = context.getResources().getString(
				R.string.SourceSansPro);
		String BeoFontBold = context.getResources().getString(
				R.string.BEOFONT_BOLD);
		// parseInt throws NumberFormatException if the size resource is not a plain integer
		// string.
		Integer TextFontSize = Integer.parseInt(context.getResources()
				.getString(R.string.LABEL_FONTSIZE));
		Integer ButtonFontSize = Integer.parseInt(context.getResources()
				.getString(R.string.BUTTON_FONTSIZE));
		Typeface face1 = Typeface.createFromAsset(context.getAssets(),
				"fonts/" + SourceSansPro);
		Typeface face2 = Typeface.createFromAsset(context.getAssets(),
				"fonts/" + BeoFontBold);

		Button button = (Button) v.findViewById(R.id.okbutton);
		button.setTypeface(face2);
		button.setTextSize(ButtonFontSize);
		GlobalProperties.setSoundAndHapticFeedback(button);
		
		TextView textView = (TextView) v.findViewById(R.id.ensure_wifi_network);
		textView.setTypeface(face1);
		textView.setTextSize(TextFontSize);

		// Set the device name dynamically.
		String deviceName = Build.MODEL;
		BeoSetup.replaceName(
				context,
				textView,
				context.getResources().getString(
						R.string.PLEASE_ENSURE_WI_FI_NETWORK), deviceName,
				"$ANDROID_DEVICE_TYPE");

		// The fragment is cast to DetailedFragment; any other BaseFragment makes the click throw
		// ClassCastException.
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideDialogFrame();
				if (fragment != null) {
					((DetailedFragment) fragment)
							.showProgressindicatorDialog();
				}
				startHandler();
			}
		});

		// Consuming every touch keeps taps from reaching views behind the overlay.
		v.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

	}

	public void setBaseFragmentReference(BaseFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Shows the frame again, since OK hid it.
	 */
	public void load() {
		showDialogframe();
		this.setVisibility(View.VISIBLE);
	}

	/**
	 * Does not cancel a pending check; call stopHandler for that.
	 */
	public void unload() {
		this.setVisibility(View.GONE);
	}

	public void hideDialogFrame() {
		relLayoutframe.setVisibility(View.GONE);
	}

	public void showDialogframe() {
		relLayoutframe.setVisibility(View.VISIBLE);
	}

	/**
	 * Removing first leaves at most one check pending, so each click restarts the 5000 ms wait.
	 */
	protected void startHandler() {
		stopHandler();
		handler.postDelayed(runnable, 5000L);
	}

	public void stopHandler() {
		MyLogger.e(this, "stopping handler");
		handler.removeCallbacks(runnable);
	}

}
