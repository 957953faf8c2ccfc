// Part of the replacement of the maker's cloud SDK (stand-in): current weather of a city.
package galbetia.matrix.ext;

import galbetia.matrix.MatrixCallback;
import galbetia.matrix.cloud.Cloud;

public class WeatherHelper {

    /** JSON {condTxt, temperature, humidity, pm25}; an unknown city is an error. */
    public static void getCurrent(String service, String city, MatrixCallback<String> cb) {
        Cloud.call(cb, c -> c.weather(service, city));
    }
}
