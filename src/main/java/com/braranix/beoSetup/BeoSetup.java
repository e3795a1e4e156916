/*
 * Application object that sets up the SetupController at startup. It configures logging, registers
 * itself as the controller's delegate, passes the application context, initialises the controller,
 * and starts discovery only if WiFi is already connected. Activities register themselves through
 * setActivity, and that reference is used to forward WiFi changes and to finish MainActivity. It
 * also holds static UI state flags and static helpers that fill step labels and placeholder text
 * in TextViews.
 */
package com.braranix.beoSetup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.garvilin.BeoSetup.R;

import java.util.List;

public class BeoSetup extends Application implements ISetupControllerDelegate {

	/**
	 * Null until an activity calls setActivity, as BrowserViewActivity does in onStart;
	 * wifiStateChanged checks for null before using it.
	 */
	private BaseFragmentActivity activity;
	private static int visibleValue;

	public static int lastGroupExpanded = 0;
	public static boolean collapseFromExpandCallback = false;
	public static boolean splashActivityPaused = false;
	public static boolean mainActivityIntentFired = false;
	

	/**
	 * Returns the activity currently registered with this Application.
	 * @return
	 */
	public BaseFragmentActivity getActivity() {
		return this.activity;
	}
	
	/**
	 * Registers the current activity with this Application.
	 * @param activity
	 */
	public void setActivity(BaseFragmentActivity activity) {
		this.activity = activity;
		
	}
	
	/**
	 * Finishes the registered activity if it is the MainActivity.
	 */
	public void finishMainActivityForcefully(){
		// instanceof is false for null, so with no registered activity, or a non-MainActivity one,
		// nothing is finished.
		if(this.activity instanceof MainActivity){
		MyLogger.d(this,"finish mainactivity");
		this.activity.finish();
		}
	}
	public static void splashActivityPaused(){
		// No method here resets this flag or mainActivityIntentFired to false once they are set.
		splashActivityPaused=true;
	}
	public static void mainActivityIntentFired(){
		mainActivityIntentFired=true;
	}
	
	/**
	 * OnCreate the start point for the Setup controller is called
	 */
	@Override
    public void onCreate() {
        super.onCreate();
        
        MyLogger.setMode(false, false, true); 
        MyLogger.i(this, "OnCreate()");

        // The controller gets its delegate and context before init and discovery are called.
        SetupController.getSharedInstance().setSetupControllerDelegate(this);
        SetupController.getSharedInstance().setApplicationContext(
                getApplicationContext());
		SetupController.getSharedInstance().init();

        ConnectivityManager connManager = (ConnectivityManager)
        		getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager
        		.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Discovery is started here only when WiFi is already up; when it is not, this method just
        // logs and starts nothing.
        if (mWifi.isConnected()) {
			MyLogger.d(this, "WIFI is connected, starting discovery");
			SetupController.getSharedInstance().startDiscovery();
		} else {
			MyLogger.d(this, "WIFI is not connected to network yet");
		}
        
    }

	public static void setVisibleValue(int val) {
		visibleValue = val;
	}

	public static int getVisibleValue() {
		return visibleValue;
	}
/* update step numbers */
	public static void updateStringStep(Context context, View view,int value) {
		// The label must exist inside the given view, since it is looked up there. For example, if
		// the STEP string were "Step" and value were 3, the text becomes "Step 3".
		TextView txtView = (TextView) view.findViewById(R.id.stepLabel1);
		String str = context.getResources().getString(R.string.STEP);
		str = str.concat(" " + value);
		txtView.setText(str);
	}
	
	public static void updateStringStepTablet(Context context,TextView txtView,int value) {
		
		// Same text as updateStringStep, written straight into the given TextView instead of
		// looking up stepLabel1.
		String str = context.getResources().getString(R.string.STEP);
		str = str.concat(" " + value);
		txtView.setText(str);
	}
	/**
     * Replaces the $PRODUCT placeholder in the given string with the device model name
     * and shows the result in the given view.
     * @param context
     */
	public static void getDeviceModel(Context context, TextView view, String value) {
		// For example, the text "Connect $PRODUCT" on a device whose model is "X1" becomes
		// "Connect X1". If value or the model is null, the text is set unchanged.
		String deviceName = android.os.Build.MODEL;		
		String returnString = value;

		if (value != null && deviceName != null) {
			// String.replace swaps every occurrence, not just the first.
			returnString = value.replace("$" + "PRODUCT", deviceName);
		}

		view.setText(returnString);
	}
	
	public static void getProductName(Context context, TextView view, String value, String productName) {
				
		// Same substitution as getDeviceModel, but using the caller's product name instead of the
		// device model.
		String returnString = value;

		if (value != null && productName != null) {
			returnString = value.replace("$" + "PRODUCT", productName);
		}

		view.setText(returnString);
	}
	
	public static void replaceName(Context context, TextView view, String text,
	            String replaceWith, String nameKey) {

	        // General form of the two helpers above: every occurrence of nameKey is replaced. If
	        // text or replaceWith is null, the text is set unchanged.
	        String replaceString = text;

	        if (text != null && replaceWith != null) {
	            replaceString = text.replace(nameKey, replaceWith);
	        }

	        view.setText(replaceString);
	}
	
	public void wifiStateChanged(boolean isConnected) {
		// The change is dropped when no activity has registered yet.
		if(activity!=null)
		{
			activity.wifiStateChanged(isConnected);
		}
		
	}
	
	/**
	 * Call this function in any activity if it need to decide that either application is coming back 
	 * or background.
	 * @param context
	 * @return
	 */
	public static boolean isApplicationBroughtToBackground(final Activity context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the single most recent task, whose top activity is the one in the
		// foreground.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
				// Compares the top activity's class name against every activity this package
				// declares.
				for (ActivityInfo activityInfo : pi.activities) {
					if (topActivity.getClassName().equals(activityInfo.name)) {
						// One of this app's own activities is on top, so the app is not in the
						// background.
						return false;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// If this package's info cannot be read, the app is treated as still in the
				// foreground.
				return false;
			}
		}

		// Reached when the task list is empty or the top activity belongs to another package.
		return true;
	}
}
