package com.braranix.beoSetup;

import android.util.Log;

/**
 * This class provides functionality to logging of message based on flag (is logging is needed or not) captured in {@link MyLogger#isDebugModeOn}
 * {@link MyLogger#isInfoModeOn} {@link MyLogger#isErrorModeOn} class
 * */
public class MyLogger {

	/**
	 * Flag which indicate whether logs should be printed or not for debugging 
	 * purpose.
	 */
	private static boolean isDebugModeOn = true;
	/**
	 * Flag which indicate whether logs should be printed or not for information 
	 * purpose.
	 */
	private static boolean isInfoModeOn = true;
	/**
	 * Flag which indicate whether logs should be printed or not for error 
	 * purpose.
	 */
	private static boolean isErrorModeOn = true;

	public static void d(Object object,String message){
		if(isDebugModeOn){
			Log.d(getTag(object),message);
		}
	}

	public static void d(Object object,String key,int value){
		if(isDebugModeOn){
			Log.d(getTag(object),key+" = "+value);
		}
	}

	public static void d(Object object,int value){
		if(isDebugModeOn){
			Log.d(getTag(object),value+"");
		}
	}

	public static void i(Object object, String message){
		if(isInfoModeOn){
			Log.i(getTag(object),message);
		}
	}

	public static void i(Object object,String key,int value){
		if(isInfoModeOn){
			Log.i(getTag(object),key+" = "+value);
		}
	}

	public static void i(Object object,int value){
		if(isInfoModeOn){
			Log.i(getTag(object),value+"");
		}
	}

	public static void e(Object object,Exception e){
		if(isErrorModeOn){
			Log.e(getTag(object),e.toString());
		}
	}

	public static void e(Object object,String error_message){
		if(isErrorModeOn){
			Log.e(getTag(object),error_message);
		}
	}

	private static String getTag(Object object){
		// The object must not be null, or getClass throws.
		Class oClass = object.getClass();
		// A String passed as the object is used as the tag itself; anything else is tagged with
		// its simple class name.
		return ( oClass.getSimpleName().compareToIgnoreCase("string") == 0)?object.toString():oClass.getSimpleName()+"";
	}

	/**
	 * Sets all three levels at once; they start on, and when off the calls return without logging.
	 */
	public static void setMode(boolean _isDebugModeOn,boolean _isInfoModeOn,boolean _isErrorModeOn){
		isDebugModeOn = _isDebugModeOn;
		isInfoModeOn = _isInfoModeOn;
		isErrorModeOn = _isErrorModeOn;
	}

}
