package com.braranix.beoSetup;

/*
 * 
 * This class is used for global declarations.
 * 
 * */
public class Global {
	/**
	 * Starts true; nothing in these files writes it.
	 */
	public static boolean IsLogout = true;
}
