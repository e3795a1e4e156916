/*
 * Overlay asking the user to check the phone's Wi-Fi network, with the device model placed into
 * the message. Pressing OK hides the dialog frame, shows the fragment's progress indicator and
 * schedules fragment.checkWifi five seconds later. load and unload show and hide the whole
 * overlay. setBaseFragmentReference must be called before OK is pressed, or no progress is shown
 * and no check is made.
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

/**
 * Dialog view asking the user to ensure the phone's Wi-Fi network; on
 * confirmation the wifi state is checked again after a delay.
 */

public class EnsureWifiPhoneView extends RelativeLayout {
	private Context context;
	private BaseFragment fragment;
	/**
	 * A Handler made this way binds to the Looper of the thread that builds the view, so the check
	 * runs on that thread.
	 */
	private Handler handler = new Handler();
	private RelativeLayout relLayoutframe;

	/**
	 * Checks the wifi state through the fragment when the delayed handler
	 * fires.
	 */

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (fragment != null) {
				fragment.checkWifi();
			}
		}
	};

	public EnsureWifiPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Animation alpha_animation = GlobalProperties.getAlphaAnimationObject();

		// With this view as the root, the layout is attached as its children and v is this view.
		View v = inflater.inflate(R.layout.ensure_wifi_phone_view, this);
		View view = v.findViewById(R.id.transparentEnsureWifiPhone);
		view.setAnimation(alpha_animation);
		relLayoutframe = (RelativeLayout) v
				.findViewById(R.id.parentLayoutEnsureWifiPhone);

		String SourceSansPro = this.context.getResources().getString(
				R.string.SourceSansPro);
		String BeoFont = this.context.getResources()
				.getString(R.string.BEOFONT);
		// parseInt throws NumberFormatException if the size resource is not a plain integer
		// string.
		Integer TextFontSize = Integer.parseInt(this.context.getResources()
				.getString(R.string.LABEL_FONTSIZE));
		Integer ButtonFontSize = Integer.parseInt(this.context.getResources()
				.getString(R.string.BUTTON_FONTSIZE));
		// The font file names come from string resources and are loaded from the assets fonts
		// folder.
		Typeface face1 = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/" + SourceSansPro);
		Typeface face2 = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/" + BeoFont);

		Button button = (Button) v.findViewById(R.id.okbutton);
		button.setTypeface(face2);
		button.setTextSize(ButtonFontSize);
		GlobalProperties.setSoundAndHapticFeedback(button);
		TextView textView = (TextView) v.findViewById(R.id.ensure_wifi_network);
		textView.setTypeface(face1);
		textView.setTextSize(TextFontSize);

		// Set the device name dynamically.
		String deviceName = Build.MODEL;
		// Passes the message, the device model and the placeholder token to be filled in.
		BeoSetup.replaceName(
				this.context,
				textView,
				this.context.getResources().getString(
						R.string.PLEASE_ENSURE_WI_FI_NETWORK), deviceName,
				"$ANDROID_DEVICE_TYPE");

		// Order matters: the frame is hidden before the progress indicator appears, and the check
		// comes last. A fragment that is not a ViewFragment makes the cast throw
		// ClassCastException.
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideDialogFrame();
				if (fragment != null) {
					((ViewFragment) fragment).showProgressindicatorDialog();
				}
				startHandler();
			}
		});

		// Returning true consumes every touch, so views behind the overlay get none.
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
	 * The frame is shown again too, because OK hid it.
	 */
	public void load() {
		showDialogframe();
		this.setVisibility(View.VISIBLE);
	}

	/**
	 * A pending wifi check is not cancelled here; stopHandler does that.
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
	 * Schedules a wifi check after a short delay, replacing any pending one.
	 */
	protected void startHandler() {
		stopHandler();
		handler.postDelayed(runnable, 5000L);
	}

	/**
	 * Cancels the pending wifi check.
	 */
	public void stopHandler() {
		MyLogger.e(this, "stopping handler");
		handler.removeCallbacks(runnable);
	}

}
