/*
 * Wraps a parsed JSON object and reads its fields only when asked, mapping absent or JSON-null
 * fields to defaults instead of throwing.
 */
package valtavik.beizhi.lib.retrofit.convert;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A server response {"errcode": .., "errmsg": .., "data": .., ...} kept as parsed JSON.
 */
public class ResultJsonModel {

    private final JsonObject json;

    public ResultJsonModel(JsonObject json) {
        this.json = json;
    }

    public int getErrcode() {
        JsonElement value = json.get("errcode");
        // A missing or null errcode gives 0, which reads the same as an explicit 0.
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    public String getErrmsg() {
        JsonElement value = json.get("errmsg");
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The "data" value as JSON text (a string value as its text); null when absent. */
    public String getData() {
        JsonElement value = json.get("data");
        if (value == null || value.isJsonNull()) {
            return null;
        }
        // A string value comes back without its quotes and an object or array as compact JSON; for
        // example, "data":{"a":1} gives {"a":1} and "data":"x" gives x.
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The whole response as JSON. */
    @Override
    public String toString() {
        return json.toString();
    }
}
