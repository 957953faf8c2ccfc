// Part of the replacement of the maker's cloud SDK (stand-in): JSON helpers.
package galbetia.matrix.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    /** The array under key of a JSON object; empty if the key is absent. */
    public static <T> List<T> parseList(String json, String key, TypeToken<List<T>> type) {
        JsonElement list = JsonParser.parseString(json).getAsJsonObject().get(key);
        if (list == null || list.isJsonNull()) return new ArrayList<>();
        return new Gson().fromJson(list, type.getType());
    }
}
