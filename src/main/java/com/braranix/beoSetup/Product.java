/*
 * Holds one discovered device's service name, host address, device type and port in mutable
 * package-visible fields with a getter and setter for each.
 */
package com.braranix.beoSetup;

public class Product implements IProduct
{

     String serviceName;
    public String getServiceName()
    {
        return serviceName;
    }
    public void setServiceName(String value)
    {
        serviceName = value;
    }

    String hostAddress;
    public String getHostAddress()
    {

        return hostAddress;
    }
    public void setHostAddress(String value)
    {
        hostAddress = value;
    }

    String deviceType;
    public String getDeviceType()
    {
        return deviceType;
    }
    public void setDeviceType(String value)
    {
        deviceType = value;
    }

    int portNumber;
    public int getPortNumber()
    {
        return portNumber;
    }
    public void setPortNumber(int value)
    {

        portNumber = value;
    }
   /**
    * Strings start empty rather than null, so name, host and type comparisons on a fresh object
    * don't fail until a setter stores null.
    */
   public Product(){
        serviceName="";
        hostAddress="";
        deviceType="";
        portNumber=0;
   }
}
