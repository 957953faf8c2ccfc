/*
 * Static lookup tables describe each supported device model for the UI and the connection flow. A
 * picker can use the parallel arrays: category names, then per-category model labels, icons and
 * sub-domain names, all indexed by the same [category][model] pair. Each model is identified both
 * by a string sub-domain name and by a numeric sub-domain id. Display data (logo, brand, model
 * code, manual, colours, units) is keyed by id, while property bean class, pairing help and filter
 * data are keyed by name, and subDomainNameMap converts an id into that name. Adding a model means
 * touching the arrays, both constant holders and each relevant map, keeping positions aligned.
 */
package galbetia.lingwei.constant;

import galbetia.lingwei.R;

import java.util.HashMap;
import java.util.Map;

import suport.bean.property.AirPropertyBean;
import suport.bean.property.BaseProperty;
import suport.bean.property.CF25PropertyBean;
import suport.bean.property.HuPropertyBean;
import suport.bean.property.SKCPropertyBean;

public class DeviceConfig {

    /**
     * Five category names, and their positions are the category indexes used by every
     * two-dimensional array below.
     */
    public static final String[] BRAND_NAME_ARRAYS = {"空气净化器", "加湿器", "除湿机", "空气检测仪", "新风机"};

    /**
     * The ids equal the array positions 0 to 4, so a category id can index BRAND_NAME_ARRAYS,
     * PURIFIS, PURIFIS_ICON and SUB_DOMAIN_NAMES directly.
     */
    public static final int[] BRAND_ID_ARRAYS = {0, 1, 2, 3, 4};

    /**
     * One row of model labels per category, in BRAND_NAME_ARRAYS order. The last two rows are
     * empty, so those categories list no models but still keep five rows. For example,
     * PURIFIS[2][1] is the second dehumidifier label.
     */
    public static final String[][] PURIFIS = {
            {"海尔空气净化器KJ800F-M800A", "海尔空气净化器KJ500F-EMA", "海尔空气净化器KJ510F-EAA","海尔空气净化器KJ820F-N800C","海尔空气净化器KJ450F-M900A","海尔空气净化器KJ800F-ECA","海尔空气净化器KJ520F-HMA"},
            {"海尔加湿器SCK-PJ745A","海尔加湿器SCK-6507A","海尔加湿器SCK-8301/02"},
            {"海尔除湿机CF25-N800","海尔除湿机CF40-N800"},{},{}};

    /**
     * Drawable ids laid out like PURIFIS, so PURIFIS_ICON[c][m] is the picture for label
     * PURIFIS[c][m], and each row must match the length of its PURIFIS row.
     */
    public static final int[][] PURIFIS_ICON = {
            {R.drawable.airpurifier_m800, R.drawable.airpurifier_ema, R.drawable.airpurifier_kj510f, R.drawable.airpurifier_n800c, R.drawable.airpurifier_kj450f, R.drawable.airpurifier_eaa, R.drawable.airpurifier_ema},
            {R.drawable.humidifier_745,R.drawable.humidifier_6507a,R.drawable.humidifier_6507a},
            {R.drawable.airpurifier_cf25,R.drawable.airpurifier_cf40},{},{}};

    /**
     * An annotation type is used only as a holder for constants. Its fields are implicitly public
     * static final, so they are compile-time strings usable in the array and map initialisers.
     */
    public @interface SubDomainName {
        String M800 = "m800";
        String PJ745 = "pj745a";
        String EMA = "mfema";
        String KJ510F = "kj510f";
        String CF25 = "cf25";
        String CF40 = "cf40";
        String N800 = "n800";
        String KJ620F = "kj620";
        String SCK6507A = "sck6507a";
        String SCK8301 = "sck6507a";
        String EAA = "kjeaa800";
        String HMA = "hma";
    }

    /**
     * Numeric counterparts of SubDomainName, declared long. When they are put into the maps they
     * box to Long, so lookups must pass a long or Long, because an Integer key never equals a Long
     * key.
     */
    public @interface SubDomainId {
        long M800 = 6243;
        long PJ745 = 6245;
        long EMA = 6247;
        long KJ510F = 6248;
        long CF25 = 6249;
        long CF40 = 6251;
        long N800 = 6244;
        long KJ620F = 6257;
        long SCK6507A = 6261;
        long SCK8301 = 6261;
        long EAA = 6292;
        long HMA = 6302;
    }

    /**
     * Laid out like PURIFIS, so SUB_DOMAIN_NAMES[c][m] gives the name for the label at the same
     * position. For example, [2][1] yields the CF40 name, which then keys classMap, wifiTipMap and
     * the other name-keyed maps.
     */
    public static final String[][] SUB_DOMAIN_NAMES = {
            {SubDomainName.M800, SubDomainName.EMA, SubDomainName.KJ510F, SubDomainName.N800, SubDomainName.KJ620F, SubDomainName.EAA, SubDomainName.HMA},
            {SubDomainName.PJ745, SubDomainName.SCK6507A, SubDomainName.SCK8301},
            {SubDomainName.CF25,SubDomainName.CF40},
            {}, {}};

    /**
     * Converts a numeric id into the string name, linking the id-keyed maps below to the
     * name-keyed ones. Like every map here, it is a HashMap anonymous subclass filled by an
     * instance initialiser. The field is public, static and not final, so any code can replace or
     * change it, and get returns null for an unknown id.
     */
    public static Map<Long, String> subDomainNameMap = new HashMap<Long, String>() {
        {
            put(SubDomainId.M800, SubDomainName.M800);
            put(SubDomainId.PJ745, SubDomainName.PJ745);
            put(SubDomainId.EMA, SubDomainName.EMA);
            put(SubDomainId.KJ510F, SubDomainName.KJ510F);
            put(SubDomainId.CF25, SubDomainName.CF25);
            put(SubDomainId.CF40, SubDomainName.CF40);
            put(SubDomainId.N800, SubDomainName.N800);
            put(SubDomainId.KJ620F, SubDomainName.KJ620F);
            put(SubDomainId.SCK6507A, SubDomainName.SCK6507A);
            put(SubDomainId.SCK8301, SubDomainName.SCK6507A);
            put(SubDomainId.EAA, SubDomainName.EAA);
            put(SubDomainId.HMA, SubDomainName.HMA);
        }
    };

    /**
     * Category name per id, using the same texts that appear in BRAND_NAME_ARRAYS.
     */
    public static Map<Long, String> deviceNameMap = new HashMap<Long, String>() {
        {
            put(SubDomainId.M800, "空气净化器");
            put(SubDomainId.PJ745, "加湿器");
            put(SubDomainId.EMA, "空气净化器");
            put(SubDomainId.KJ510F, "空气净化器");
            put(SubDomainId.CF25, "除湿机");
            put(SubDomainId.CF40, "除湿机");
            put(SubDomainId.N800, "空气净化器");
            put(SubDomainId.KJ620F, "空气净化器");
            put(SubDomainId.SCK6507A, "加湿器");
            put(SubDomainId.SCK8301, "加湿器");
            put(SubDomainId.EAA, "空气净化器");
            put(SubDomainId.HMA, "空气净化器");
        }
    };

    /**
     * Logo drawable per id. Some ids share a picture, such as EMA and HMA, so the values are not
     * unique.
     */
    public static Map<Long, Integer> logoMap = new HashMap<Long, Integer>() {
        {
            put(SubDomainId.M800, R.drawable.airpurifier_m800);
            put(SubDomainId.PJ745, R.drawable.humidifier_745);
            put(SubDomainId.EMA, R.drawable.airpurifier_ema);
            put(SubDomainId.KJ510F, R.drawable.airpurifier_kj510f);
            put(SubDomainId.CF25, R.drawable.airpurifier_cf25);
            put(SubDomainId.CF40, R.drawable.airpurifier_cf40);
            put(SubDomainId.N800, R.drawable.airpurifier_n800c);
            put(SubDomainId.KJ620F, R.drawable.airpurifier_kj450f);
            put(SubDomainId.SCK6507A, R.drawable.humidifier_6507a);
            put(SubDomainId.SCK8301, R.drawable.humidifier_6507a);
            put(SubDomainId.EAA, R.drawable.airpurifier_eaa);
            put(SubDomainId.HMA, R.drawable.airpurifier_ema);
        }
    };

    /**
     * Brand text per id, and every current entry holds the same value.
     */
    public static Map<Long, String> brandMap = new HashMap<Long, String>() {
        {
            put(SubDomainId.M800, "海尔");
            put(SubDomainId.PJ745, "海尔");
            put(SubDomainId.EMA, "海尔");
            put(SubDomainId.KJ510F, "海尔");
            put(SubDomainId.CF25, "海尔");
            put(SubDomainId.CF40, "海尔");
            put(SubDomainId.N800, "海尔");
            put(SubDomainId.KJ620F, "海尔");
            put(SubDomainId.SCK6507A, "海尔");
            put(SubDomainId.SCK8301, "海尔");
            put(SubDomainId.EAA, "海尔");
            put(SubDomainId.HMA, "海尔");
        }
    };

    /**
     * Model code string per id. These are the model part of the matching PURIFIS labels without
     * the brand and category prefix.
     */
    public static Map<Long, String> typeMap = new HashMap<Long, String>() {
        {
            put(SubDomainId.M800, "KJ800F-M800A");
            put(SubDomainId.PJ745, "SCK-PJ745A");
            put(SubDomainId.EMA, "KJ500F-EMA");
            put(SubDomainId.KJ510F, "KJ510F-EAA");
            put(SubDomainId.CF25, "CF25-N800");
            put(SubDomainId.CF40, "CF40-N800");
            put(SubDomainId.N800, "KJ820F-N800C");
            put(SubDomainId.KJ620F, "KJ450F-M900A");
            put(SubDomainId.SCK6507A, "SCK-6507A");
            put(SubDomainId.SCK8301, "SCK-8301/02");
            put(SubDomainId.EAA, "KJ800F-ECA");
            put(SubDomainId.HMA, "KJ520F-HMA");
        }
    };

    /**
     * String-array resource id of the manual per id. CF25 and CF40 share one array, and KJ510F
     * uses the EAA-named array.
     */
    public static Map<Long, Integer> manualMap = new HashMap<Long, Integer>() {
        {
            put(SubDomainId.M800, R.array.Manual_M800);
            put(SubDomainId.PJ745, R.array.Manual_PJ745);
            put(SubDomainId.EMA, R.array.Manual_EMA);
            put(SubDomainId.KJ510F, R.array.Manual_EAA);
            put(SubDomainId.CF25, R.array.Manual_CF25);
            put(SubDomainId.CF40, R.array.Manual_CF25);
            put(SubDomainId.N800, R.array.Manual_N800);
            put(SubDomainId.KJ620F, R.array.Manual_KJ620);
            put(SubDomainId.SCK6507A, R.array.Manual_SCK6507A);
            put(SubDomainId.SCK8301, R.array.Manual_SCK8301);
            put(SubDomainId.EAA, R.array.KJ800F_ECA);
            put(SubDomainId.HMA, R.array.Manual_HMA);
        }
    };

    /**
     * Theme colour per id: M800 alone maps to one colour resource and every other id to a second
     * one, matching the green and blue split in buttonBgMap.
     */
    public static Map<Long, Integer> primaryColorMap = new HashMap<Long, Integer>() {
        {
            put(SubDomainId.M800, R.color.color_00c88d);
            put(SubDomainId.PJ745, R.color.color_4d98f2);
            put(SubDomainId.EMA, R.color.color_4d98f2);
            put(SubDomainId.KJ510F, R.color.color_4d98f2);
            put(SubDomainId.CF25, R.color.color_4d98f2);
            put(SubDomainId.CF40, R.color.color_4d98f2);
            put(SubDomainId.N800, R.color.color_4d98f2);
            put(SubDomainId.KJ620F, R.color.color_4d98f2);
            put(SubDomainId.SCK6507A, R.color.color_4d98f2);
            put(SubDomainId.SCK8301, R.color.color_4d98f2);
            put(SubDomainId.EAA, R.color.color_4d98f2);
            put(SubDomainId.HMA, R.color.color_4d98f2);
        }
    };

    /**
     * Button background per id, green for M800 and blue for the rest, so it stays consistent with
     * primaryColorMap.
     */
    public static Map<Long, Integer> buttonBgMap = new HashMap<Long, Integer>() {
        {
            put(SubDomainId.M800, R.drawable.shape_green_bt_bg);
            put(SubDomainId.PJ745, R.drawable.shape_blue_bt_bg);
            put(SubDomainId.EMA, R.drawable.shape_blue_bt_bg);
            put(SubDomainId.KJ510F, R.drawable.shape_blue_bt_bg);
            put(SubDomainId.CF25, R.drawable.shape_blue_bt_bg);
            put(SubDomainId.CF40, R.drawable.shape_blue_bt_bg);
            put(SubDomainId.N800, R.drawable.shape_blue_bt_bg);
            put(SubDomainId.KJ620F, R.drawable.shape_blue_bt_bg);
            put(SubDomainId.SCK6507A, R.drawable.shape_blue_bt_bg);
            put(SubDomainId.SCK8301, R.drawable.shape_blue_bt_bg);
            put(SubDomainId.EAA, R.drawable.shape_blue_bt_bg);
            put(SubDomainId.HMA, R.drawable.shape_blue_bt_bg);
        }
    };

    /**
     * Unit text for each model's main reading: "μg/m³" for the purifier ids and "%" for the
     * dehumidifier and the SCK humidifier ids.
     */
    public static Map<Long, String> unitMap = new HashMap<Long, String>() {
        {
            put(SubDomainId.M800, "μg/m³");
            put(SubDomainId.PJ745, "");
            put(SubDomainId.EMA, "μg/m³");
            put(SubDomainId.KJ510F, "μg/m³");
            put(SubDomainId.CF25, "%");
            put(SubDomainId.CF40, "%");
            put(SubDomainId.N800, "μg/m³");
            put(SubDomainId.KJ620F, "μg/m³");
            put(SubDomainId.SCK6507A, "%");
            put(SubDomainId.SCK8301, "%");
            put(SubDomainId.EAA, "μg/m³");
            put(SubDomainId.HMA, "μg/m³");
        }
    };

    /**
     * Keyed by name, not id. It gives the BaseProperty subclass that represents each model's
     * state, so all purifiers share AirPropertyBean, and CF25 and CF40 share CF25PropertyBean.
     */
    public static Map<String, Class<? extends BaseProperty>> classMap = new HashMap<String, Class<? extends BaseProperty>>() {
        {
            put(SubDomainName.M800, AirPropertyBean.class);
            put(SubDomainName.PJ745, HuPropertyBean.class);
            put(SubDomainName.EMA, AirPropertyBean.class);
            put(SubDomainName.KJ510F, AirPropertyBean.class);
            put(SubDomainName.CF25, CF25PropertyBean.class);
            put(SubDomainName.CF40, CF25PropertyBean.class);
            put(SubDomainName.N800, AirPropertyBean.class);
            put(SubDomainName.KJ620F, AirPropertyBean.class);
            put(SubDomainName.SCK6507A, SKCPropertyBean.class);
            put(SubDomainName.SCK8301, SKCPropertyBean.class);
            put(SubDomainName.EAA, AirPropertyBean.class);
            put(SubDomainName.HMA, AirPropertyBean.class);
        }
    };

    /**
     * Pairing illustration per name. CF40 reuses the CF25 image.
     */
    public static Map<String, Integer> wifiIconMap = new HashMap<String, Integer>() {
        {
            put(SubDomainName.M800, R.drawable.wifi_control_m800);
            put(SubDomainName.PJ745, R.drawable.wifi_control_745);
            put(SubDomainName.EMA, R.drawable.wifi_control_ema);
            put(SubDomainName.KJ510F, R.drawable.wifi_control_kj510f);
            put(SubDomainName.CF25, R.drawable.wifi_control_cf25);
            put(SubDomainName.CF40, R.drawable.wifi_control_cf25);
            put(SubDomainName.N800, R.drawable.wifi_control_n800);
            put(SubDomainName.KJ620F, R.drawable.wifi_control_kj620f);
            put(SubDomainName.SCK6507A, R.drawable.wifi_control_sck6507a);
            put(SubDomainName.SCK8301, R.drawable.wifi_control_sck6507a);
            put(SubDomainName.EAA, R.drawable.wifi_control_kj800eca);
            put(SubDomainName.HMA, R.drawable.wifi_control_hma);
        }
    };

    /**
     * Two-step pairing instructions per name, split into lines by \n. The button, hold time and
     * whether the device starts on or off differ by model.
     */
    public static Map<String, String> wifiTipMap = new HashMap<String, String>() {
        {
            put(SubDomainName.M800, "1.接通电源，开启设备\n2.长按设备的WiFi键3秒钟，WiFi指示灯闪烁进入配网状态。");
            put(SubDomainName.PJ745, "1.接通电源，开启设备\n2.长按设备的雾量键3秒钟，WiFi指示灯闪烁进入配网状态。");
            put(SubDomainName.EMA, "1.接通电源，开启设备\n2.长按设备的风速键3秒钟，WiFi指示灯闪烁进入配网状态。");
            put(SubDomainName.KJ510F, "1.接通电源，开启设备\n2.长按定时键3秒钟，蜂鸣一声，WiFi指示灯快速闪烁，进入配网状态。");
            put(SubDomainName.CF25, "1.接通电源，开启设备\n2.长按设备的WiFi键3秒钟，WiFi指示灯闪烁进入配网状态。");
            put(SubDomainName.CF40, "1.接通电源，开启设备\n2.长按设备的WiFi键3秒钟，WiFi指示灯闪烁进入配网状态。");
            put(SubDomainName.N800, "1.接通电源，开启设备\n2.同时按滤网键+负离子键3秒，WiFi指示灯闪烁进入配网状态。");
            put(SubDomainName.KJ620F, "1.接通电源，开启设备\n2.长按设备的模式键3秒钟，WiFi指示灯闪烁进入配网状态。");
            put(SubDomainName.SCK6507A, "1.接通电源，设备处于关机状态\n2.长按设备的恒湿键3秒钟，蜂鸣两声后，WiFi指示灯快速闪烁，进入配网状态");
            put(SubDomainName.SCK8301, "1.接通电源，设备处于关机状态\n2.长按设备的恒湿键3秒钟，蜂鸣两声后，WiFi指示灯快速闪烁，进入配网状态");
            put(SubDomainName.EAA, "1.接通电源，设备处于关机状态\n2.长按设备的风速键5秒，WiFi指示灯快速闪烁进入配网状态。");
            put(SubDomainName.HMA, "1.接通电源，开启设备\n2.长按设备的风速键3秒钟，WiFi指示灯闪烁进入配网状态。");
        }
    };

    /**
     * Filter-change layout per name. Only purifier names have entries, so humidifier and
     * dehumidifier names get null from get.
     */
    public static Map<String, Integer> filterLayoutMap = new HashMap<String, Integer>() {
        {
            put(SubDomainName.M800, R.layout.fragment_device_air_m800_filter_change);
            put(SubDomainName.EMA, R.layout.fragment_device_air_ema_filter_change);
            put(SubDomainName.KJ510F, R.layout.fragment_device_air_kj510f_filter_change);
            put(SubDomainName.N800, R.layout.fragment_device_air_n800_filter_change);
            put(SubDomainName.KJ620F, R.layout.fragment_device_air_kj620f_filter_change);
            put(SubDomainName.EAA, R.layout.fragment_device_air_kj800f_filter_change);
            put(SubDomainName.HMA, R.layout.fragment_device_air_ema_filter_change);
        }
    };

    /**
     * One integer per purifier name. Two are written as products, 365 * 12 = 4380 and 200 * 20 =
     * 4000. The others are literals such as 2000 and 2600, and non-purifier names get null.
     */
    public static Map<String, Integer> timingMap = new HashMap<String, Integer>() {
        {
            put(SubDomainName.M800, 365 * 12);
            put(SubDomainName.EMA, 2000);
            put(SubDomainName.KJ510F, 2600);
            put(SubDomainName.N800, 2000);
            put(SubDomainName.KJ620F, 2000);
            put(SubDomainName.EAA, 200 * 20);
            put(SubDomainName.HMA, 2000);
        }
    };

    /**
     * Filter picture per purifier name. Only M800 has its own picture, and the other entries share
     * one drawable.
     */
    public static Map<String, Integer> filterIconMap = new HashMap<String, Integer>() {
        {
            put(SubDomainName.M800, R.drawable.filter_m800);
            put(SubDomainName.EMA, R.drawable.filter_ema);
            put(SubDomainName.KJ510F, R.drawable.filter_ema);
            put(SubDomainName.N800, R.drawable.filter_ema);
            put(SubDomainName.KJ620F, R.drawable.filter_ema);
            put(SubDomainName.EAA, R.drawable.filter_ema);
            put(SubDomainName.HMA, R.drawable.filter_ema);
        }
    };

    /**
     * A web address string per purifier name, where several names share the same address. Like the
     * other filter maps, it holds no entries for the other categories.
     */
    public static Map<String, String> filterUrlMap = new HashMap<String, String>() {
        {
            put(SubDomainName.M800, "http://item.jd.com/100000081319.html");
            put(SubDomainName.EMA, "https://detail.tmall.com/item.htm?id=570173149041&_u=t2dmg8j26111");
            put(SubDomainName.KJ510F, "http://item.jd.com/100000081347.html");
            put(SubDomainName.N800, "http://item.jd.com/100000081347.html");
            put(SubDomainName.KJ620F, "http://wx.em365.net/app/index.php?i=43&c=entry&m=agent_shopv2&do=mobile&wxref=mp.weixin.qq.com#wechat_redirect");
            put(SubDomainName.EAA, "http://item.jd.com/100000081347.html");
            put(SubDomainName.HMA, "https://detail.tmall.com/item.htm?id=570173149041&_u=t2dmg8j26111");
        }
    };

}
