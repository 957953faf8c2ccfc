// Part of the replacement of the maker's cloud SDK (stand-in): a bound appliance as the cloud lists it.
package galbetia.matrix.model;

import java.util.Map;

public class Device {
    public long deviceId;
    public String physicalDeviceId;
    public String name;
    public long subDomainId;
    public String subDomainName;
    public String aesKey;
    /** userId of the owner */
    public long owner;
    /** 1 online, 0 offline */
    public int status;
    /** UTC, "yyyy-MM-dd'T'HH:mm:ss'Z'" */
    public String bindTime;
    /** the appliance's state, keyed by the property beans' field names */
    public Map<String, Object> attributes;
}
