/*
 * Holds one operator application entry parsed from JSON: its id, name, input list, early-tune flag
 * and type. The id is copied through OpAppId.clone both when stored and when returned, so callers
 * never share the stored instance. The input list is stored and returned as given.
 */
package com.amazon.ftvopappmanager.api;

import com.amazon.ftvopappmanager.JsonHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpApp {
    private OpAppId id;
    private String name;
    private List<String> input;
    private Boolean requireEarlyTune;
    private int type;

    public OpApp() {}

    public OpApp(OpAppId id, String name, List<String> input, Boolean requireEarlyTune, int type) {
        this.id = OpAppId.clone(id);
        this.name = name;
        this.input = input;
        this.requireEarlyTune = requireEarlyTune;
        this.type = type;
    }

    public static OpApp fromJson(JSONObject json) {
        try {
            return new OpApp(
                    OpAppId.fromJson(json.getJSONObject("id")),
                    json.getString("name"),
                    JsonHelper.jsonArrayToStringList(json.getJSONArray("input")),
                    json.getBoolean("require_early_tune"),
                    json.getInt("type"));
        } catch (JSONException exception) {
            // A missing or mistyped key becomes an unchecked RuntimeException wrapping the
            // JSONException, so OpAppList.fromJson cannot catch it as a JSONException.
            throw new RuntimeException(exception);
        }
    }

    public OpAppId getId() {
        return OpAppId.clone(this.id);
    }

    public List<String> getInput() {
        return this.input;
    }
}
