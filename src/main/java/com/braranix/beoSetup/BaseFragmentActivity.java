/*
 * Base activity that gives subclasses empty product-discovery and WiFi-change handlers to
 * override, plus a helper that logs each touch on a view.
 */
package com.braranix.beoSetup;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

public class BaseFragmentActivity extends FragmentActivity implements ISetupControllerDelegate,IDiscoveryDelegate{
	
	public void productDiscovered(Product product) {
		 
		
	}

	public void productDisappeared(Product product) {
		
		
}

	public void wifiStateChanged(boolean isConnected) {
		
		
	}
	
	public void setTouchListener(View view){
		view.setOnTouchListener(new View.OnTouchListener(){
		    public boolean onTouch(View v, MotionEvent event){
		    	MyLogger.d(this,"Check onTouch ");
		        // False leaves the touch unconsumed, so the view's own handling still runs.
		        return false;
		    }
		});
	}


}
