/*
 * Forwards JSON parsing to JsonUtil, so failures yield null.
 */
package valtavik.beizhi.lib.tools;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtil.fromJson(json, clazz);
    }
}
