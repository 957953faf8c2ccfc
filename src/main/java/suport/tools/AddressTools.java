/*
 * When a region name ends with 市, 县, 自治区 or 州 (checked in that order), every occurrence of that
 * suffix is removed, e.g. "广州市" becomes "广州"; null comes back unchanged.
 */
package suport.tools;

public class AddressTools {
    public static String getCity(String city) {
        if (city != null) {
            if (city.endsWith("市")) {
                city = city.replace("市", "");
            } else if (city.endsWith("县")) {
                city = city.replace("县", "");
            } else if (city.endsWith("自治区")) {
                city = city.replace("自治区", "");
            } else if (city.endsWith("州")) {
                city = city.replace("州", "");
            }
        }
        return city;
    }
}
