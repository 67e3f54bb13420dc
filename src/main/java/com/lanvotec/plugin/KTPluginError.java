/*
 * Holds a fixed error value: a numeric code plus description, reason and suggestion texts, all set
 * once in the constructor and only read back through getters. Failure callbacks receive it, and
 * the Facebook tests read codes such as 11005, 11006 and 11009 from it.
 */
package com.lanvotec.plugin;

import android.content.Context;

/**
 * An error that a plugin hands to its caller: a code and the texts that explain it.
 */
public class KTPluginError {
    private final int code;
    private final String description;
    private final String reason;
    private final String suggestion;

    public KTPluginError(int code, String description, String reason, String suggestion, Context context) {
        this.code = code;
        this.description = description;
        this.reason = reason;
        this.suggestion = suggestion;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getReason() {
        return reason;
    }

    public String getSuggestion() {
        return suggestion;
    }
}
