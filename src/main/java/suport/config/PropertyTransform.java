/*
 * Converts a raw attribute map into a typed bean: the map is written to a Gson tree and the tree
 * is read into the bean class. Each public method only picks the class.
 */
package suport.config;

import com.google.gson.Gson;

import java.util.Map;

import suport.bean.property.AirPropertyBean;
import suport.bean.property.CF25PropertyBean;
import suport.bean.property.HuPropertyBean;
import suport.bean.property.SKCPropertyBean;

/**
 * 把云端设备属性（键为属性类的字段名）转换为属性对象
 */
public class PropertyTransform {
    /**
     * One Gson instance is shared by every call; it keeps no state between conversions.
     */
    private static final Gson GSON = new Gson();

    public static AirPropertyBean getPropertyForAir(Map attributes) {
        return transform(attributes, AirPropertyBean.class);
    }

    public static HuPropertyBean getPropertyForPJ745(Map attributes) {
        return transform(attributes, HuPropertyBean.class);
    }

    public static CF25PropertyBean getPropertyForCF25(Map attributes) {
        return transform(attributes, CF25PropertyBean.class);
    }

    public static SKCPropertyBean getPropertyForSKC6507(Map attributes) {
        return transform(attributes, SKCPropertyBean.class);
    }

    private static <T> T transform(Map attributes, Class<T> beanClass) {
        // Keys without a matching field are ignored and fields without a key keep their defaults;
        // a value of the wrong type, such as "abc" for an int field, makes Gson throw.
        return GSON.fromJson(GSON.toJsonTree(attributes), beanClass);
    }
}
