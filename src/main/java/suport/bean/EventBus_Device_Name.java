/*
 * Carries a sub-domain id and a device name, set once by the constructor and only read afterward.
 */
package suport.bean;

/**
 * 修改设备名称
 */

public class EventBus_Device_Name {
    private long subDomainId;
    private String name;

    public EventBus_Device_Name(long subDomainId, String name) {
        this.subDomainId = subDomainId;
        this.name = name;
    }

    public long getSubDomainId() {
        return subDomainId;
    }

    public String getName() {
        return name;
    }
}
