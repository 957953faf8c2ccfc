// Part of the replacement of the maker's cloud SDK (stand-in): an appliance found on the LAN while linking.
package galbetia.matrix.local;

public class LocalDevice {
    public String physicalDeviceId;
    public long subDomainId;
}
