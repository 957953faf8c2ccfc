// Part of the replacement of the maker's cloud SDK (stand-in): a Wi-Fi network an appliance sees.
package galbetia.matrix.local;

public class MatrixWifiInfo {
    public String ssid;
}
