/*
 * Holds a list of groups, each an initial and the city names under it.
 */
package suport.bean;

import java.util.List;

/**
 * assets/cityList.json 的城市列表，按首字母分组
 */
public class CityInfo {
    /**
     * There is no setter or constructor, so field names must match the JSON keys for a reflective
     * parser to fill them.
     */
    private List<AllCityBean> allCity;

    public List<AllCityBean> getAllCity() {
        return allCity;
    }

    public static class AllCityBean {
        private String cityInitial;
        private List<String> cityList;

        public String getCityInitial() {
            return cityInitial;
        }

        public List<String> getCityList() {
            return cityList;
        }
    }
}
