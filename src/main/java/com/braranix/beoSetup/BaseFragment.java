/*
 * Gives setup fragments empty handlers for product discovery, product loss, WiFi changes, WiFi
 * checks and the back key, which subclasses override as needed. It also has a helper that hides
 * the hosting MainActivity's action bar whenever the layout's touch_detect view is touched.
 */
package com.braranix.beoSetup;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.garvilin.BeoSetup.R;

public class BaseFragment  extends Fragment implements ISetupControllerDelegate,IDiscoveryDelegate{
	
	private View touch_detect;

	@Override
	public void productDiscovered(Product product) {
		
	}

	@Override
	public void productDisappeared(Product product) {
	

	}

	public void wifiStateChanged(boolean isConnected) {
	
	}
	
	public void checkWifi(){
		
	}

	/**
	 * Hides the action bar of the MainActivity whenever the touch_detect view is touched.
	 */
	public void setTouchListener(View view){
		touch_detect=view.findViewById(R.id.touch_detect);
		touch_detect.setOnTouchListener(new View.OnTouchListener(){
		    public boolean onTouch(View v, MotionEvent event){
		    	MyLogger.d(this,"Check onTouch ");
		    	((MainActivity)getActivity()).hideActionBar();
		        // Returning false leaves the touch unconsumed, so the touched view still handles
		        // it normally.
		        return false;
		    }
		});
	}
	public void onBackPressed(){
	
	}

}
