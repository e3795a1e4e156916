/*
 * Shows a frameless, spinning progress image as a dialog. The caller set through
 * setProgressIndicatorCaller decides two things: a horizontal window offset, and which running
 * handler the back key stops. After stopping it, the back key destroys the shared SetupController
 * and kills the app process. The dialog dismisses itself on pause, and dismiss() also resets the
 * layout of the menu fragment tagged "MenuFragment" when one is found.
 */
package com.braranix.beoSetup.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.garvilin.BeoSetup.R;
import com.braranix.beoSetup.DetailedFragment;
import com.braranix.beoSetup.MenuFragment;
import com.braranix.beoSetup.MyLogger;
import com.braranix.beoSetup.SetupController;

public class ProgressIndicator extends DialogFragment {

	/**
	 * Null unless setProgressIndicatorCaller runs. With null, the window keeps its default
	 * position and the back key stops no handler.
	 */
	private DetailedFragment.ProgressIndicatorCaller progressIndicatorCaller;
	public ProgressIndicator() {
		// Empty constructor required for DialogFragment
	}

	public static ProgressIndicator newInstance() {
		ProgressIndicator f = new ProgressIndicator();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, 0);
	}

	/**
	 * Must be called before the view is created, since onCreateView reads the value to place the
	 * window.
	 */
	public void setProgressIndicatorCaller(DetailedFragment.ProgressIndicatorCaller value)
	{
		progressIndicatorCaller = value;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
		
		
		View v = inflater.inflate(R.layout.progressview, container, false);

		WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
		
		if(progressIndicatorCaller == DetailedFragment.ProgressIndicatorCaller.DETAILED_FRAGMENT )
		{
			// Gives the window a 100-pixel horizontal offset, relative to its gravity, only when
			// it is shown from the detailed fragment.
			lp.x = 100;
			lp.y = 0;
		}
		
		getDialog().getWindow().setAttributes(lp);
		getDialog().setCanceledOnTouchOutside(false);

		
		// set rotation animation to progress indicator
		ImageView image = (ImageView) v.findViewById(R.id.imageView);
		image.setBackgroundColor(getActivity().getResources().getColor(
				android.R.color.transparent));
		// Pivots at the image's centre (0.5 of its own width and height) and turns from 0 to 360
		// degrees every 1700 ms. The linear interpolator and infinite repeat give a constant,
		// endless spin.
		RotateAnimation rAnim = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rAnim.setRepeatCount(Animation.INFINITE);
		rAnim.setInterpolator(new LinearInterpolator());

		rAnim.setDuration(1700);
		image.startAnimation(rAnim);
		
		this.getDialog().setCancelable(true);
		
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only the first event of a press passes the repeat check, so held-key repeats are
				// ignored.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					
					if(progressIndicatorCaller != null)
					{
						if(progressIndicatorCaller == DetailedFragment.ProgressIndicatorCaller.DETAILED_FRAGMENT)
						{
							// The tag must match the one used when the fragment was added. If no
							// fragment is found, no handler is stopped.
							DetailedFragment fragment = (DetailedFragment)getActivity().getSupportFragmentManager().findFragmentByTag("detailedfragment");
							if(fragment != null)
							{
								fragment.stopWifiHandler();
							}
							
						}
						
						if(progressIndicatorCaller == DetailedFragment.ProgressIndicatorCaller.ENSURE_WIFI)
						{
							DialogFragment fragment = (DialogFragment)getActivity().getSupportFragmentManager().findFragmentByTag("EnsureWifiDialog");
							if(fragment != null)
							{
								Ensure_Wifi wifi = (Ensure_Wifi)fragment;
								wifi.stopHandler();
							}
						}
						
					}
					// Back therefore ends the whole app: the shared controller is torn down and
					// the process is terminated.
					SetupController.getSharedInstance().destroy();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				return false;
			}
		});
		return v;
	}
	
	
	@Override
	public void onPause() {
		MyLogger.e(this,"onpause");
		// Dismisses on every pause, so the indicator does not outlive the pause and must be shown
		// again afterwards.
		dismiss();
		super.onPause();
	}

	@Override
	public void dismiss() {
		MyLogger.d(this,"dismiss");
		super.dismiss();
		
		// Needs getActivity() to be non-null, so dismiss must be called while the fragment is
		// attached.
		MenuFragment menuFragment = (MenuFragment) getActivity().getSupportFragmentManager().findFragmentByTag("MenuFragment");
		if(menuFragment!=null)
		{
			menuFragment.resetMenuFragmentLayout();
		}
	}
}
