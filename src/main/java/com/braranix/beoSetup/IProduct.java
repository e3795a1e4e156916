package com.braranix.beoSetup;

/*This is interface which will define properties of a product.
 * getter and setter are implemented for - ServiceName, HostAddress and PortNumber
 */
public interface IProduct {

	/**
	 * Service name, host address and port describe where a discovered product can be reached.
	 */
	public void setServiceName(String serviceName);
	public void setHostAddress(String hostAddress);
    public void setPortNumber(int portNo);
    public String getServiceName();
    public String getHostAddress();
    public int getPortNumber();
}
