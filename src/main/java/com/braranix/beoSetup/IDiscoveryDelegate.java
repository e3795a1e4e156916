package com.braranix.beoSetup;

/*
 * This is a delegate class used to communicate different callbacks of ProductDiscovery
 * like, discovery, disappearance, etc.
 * */
public interface IDiscoveryDelegate {
	/**
	 * Called for each product found on the network.
	 */
	public void productDiscovered(Product product);
	/**
	 * Called when a previously reported product is no longer seen.
	 */
	public void productDisappeared(Product product);
}
