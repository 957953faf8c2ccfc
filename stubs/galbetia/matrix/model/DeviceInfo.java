// Part of the replacement of the maker's cloud SDK (stand-in): where an appliance stands.
package galbetia.matrix.model;

public class DeviceInfo {
    public String city;
}
