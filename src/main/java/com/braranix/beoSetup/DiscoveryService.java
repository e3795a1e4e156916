/*
 * Holds what discovery learned about one service instance: name, friendly name, address, port,
 * type and a list of MAC addresses. product() turns part of it into the Product handed to the
 * delegate. Only the MAC methods share this object's monitor, so copying and comparing do not see
 * the list while it is being changed.
 */
package com.braranix.beoSetup;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryService {
	private String serviceName;
	private String friendlyName;
	private int portNumber;
	private String hostName;
	private String jabberID;
	private boolean updatesIgnored;
	private ArrayList<String> macAddress = new ArrayList<String>();
	private String type;
	private boolean disappearing;
	private String typeNumber;
	private String itemNumber;

	public String getJabberID() {
		return jabberID;
	}

	public void setJabberID(String jabberID) {
		this.jabberID = jabberID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * Only the MAC list is locked, also while it is copied or compared; the other fields have no
	 * locking.
	 */
	public synchronized void addMacAddress(List<String> addresses) {
		macAddress.addAll(addresses);
	}

	public synchronized void clearMacAddresses() {
		macAddress.clear();
	}

	public String getTypeNumber() {
		return typeNumber;
	}

	public void setTypeNumber(String typeNumber) {
		this.typeNumber = typeNumber;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public boolean isDisappearing() {
		return disappearing;
	}

	public void setDisappearing(boolean disappearing) {
		this.disappearing = disappearing;
	}

	public boolean isUpdatesIgnored(boolean isIgnore) {
		return updatesIgnored;
	}

	public void setUpdatesIgnored(boolean updatesIgnored) {
		this.updatesIgnored = updatesIgnored;
	}

	/**
	 * Carries only the friendly name (as the service name), the host address, the port and the
	 * type; the MAC list, type number and item number stay behind.
	 */
	public Product product() {
		Product p = new Product();
		p.setServiceName(friendlyName);
		p.setHostAddress(hostName);
		p.setPortNumber(portNumber);
		p.setDeviceType(type);
		return p;
	}

	/**
	 * Builds a new MAC list by adding this list's entries. The type, Jabber ID, disappearing flag
	 * and updates flag are not carried over.
	 */
	public synchronized DiscoveryService copy() {
		DiscoveryService discoveryService = new DiscoveryService();
		discoveryService.setServiceName(serviceName);
		discoveryService.setFriendlyName(friendlyName);
		discoveryService.setHostName(hostName);
		discoveryService.setPortNumber(portNumber);
		discoveryService.addMacAddress(macAddress);
		discoveryService.setTypeNumber(typeNumber);
		discoveryService.setItemNumber(itemNumber);
		return discoveryService;
	}

	/**
	 * A null address returns false.
	 */
	public synchronized boolean compareByMac(String macAddress) {
		if ((macAddress != null)
				&& this.macAddress.contains(macAddress)) {
			return true;
		}
		return false;
	}

	/**
	 * True only if every given address is in this service's list; a null or empty argument gives
	 * false. Example: with own list [a, b, c], [a, c] gives true, and [a, d] stops at d and gives
	 * false. Each lookup takes the monitor on its own, not the whole loop.
	 */
	public boolean compareMacList(ArrayList<String> macAddress) {
		if ((macAddress != null) && macAddress.size() > 0) {
			for (int index = 0; index < macAddress.size(); index++) {
				if (compareByMac(macAddress.get(index)) == false) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public ArrayList<String> getMacAddress() {
		return macAddress;
	}

}
