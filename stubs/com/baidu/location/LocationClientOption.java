// Replacement of the Baidu location SDK's request options (the called setters).
package com.baidu.location;

public class LocationClientOption {

    boolean isNeedAddress;
    boolean openGps;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /**
     * openGps is stored but never read by this stub client.
     */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
