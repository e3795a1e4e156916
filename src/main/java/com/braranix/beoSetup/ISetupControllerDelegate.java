/*
 * Single callback for a listener that is handed a boolean Wi-Fi state.
 */
package com.braranix.beoSetup;

public interface ISetupControllerDelegate {
	public void wifiStateChanged(boolean state);
}
