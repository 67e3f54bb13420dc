/*
 * Stand-in for the Facebook SDK: a Graph answer, both null when the request failed.
 */
package com.facebook;

import org.json.JSONObject;

/**
 * Lacks the Facebook SDK's getError, so a failure shows only as null fields.
 */
public class GraphResponse {
    private final String rawResponse;
    private final JSONObject jsonObject;

    GraphResponse(String rawResponse, JSONObject jsonObject) {
        this.rawResponse = rawResponse;
        this.jsonObject = jsonObject;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
