/*
 * Turns JSON text into objects or lists with one shared Gson instance, mapping any runtime failure
 * to null.
 */
package valtavik.beizhi.lib.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Gson parsing that returns null instead of throwing on text that does not fit.
 */
public class JsonUtil {

    /**
     * One Gson is reused for every call; Gson instances can be shared between threads.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * @return the elements of a JSON array, or null when json is not an array of clazz
     */
    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        try {
            ArrayList<T> list = new ArrayList<T>();
            // The text is parsed to a tree first and each element is converted on its own, so no
            // generic List type has to be given to Gson.
            for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, clazz));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
