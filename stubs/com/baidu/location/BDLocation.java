// Replacement of the Baidu location SDK's location result (address parts; null when unknown).
package com.baidu.location;

/**
 * Only country, city and addrStr are ever filled, by LocationClient.start. Province, district and
 * street stay null, whereas the Baidu SDK fills them when an address is asked for.
 */
public class BDLocation {

    String addrStr;
    String country;
    String province;
    String city;
    String district;
    String street;

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
