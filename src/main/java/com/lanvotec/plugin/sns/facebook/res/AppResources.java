/*
 * Fills static int fields with resource ids looked up at run time, so plugin code can refer to
 * resources without a generated R class. init walks four nested groups by reflection, and each
 * group stands for one resource type. Until init runs every field is 0. Resources.getIdentifier
 * also gives 0 when no resource matches, so a misspelled or missing resource surfaces later, when
 * the id is used, not during init. A field added to a group needs a resource of the same name and
 * type in the host.
 */
package com.lanvotec.plugin.sns.facebook.res;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * The plugin's resource ids. They live in the host app's package, so init resolves each by name:
 * a field X of StringRes is the string "kt_facebook_X", and likewise for the other groups.
 */
public class AppResources {

    public static class StringRes {
        public static int name;
        public static int category;
        public static int version;
        public static int region;
        public static int localizedName;
        public static int imageType;
        public static int imagePathType;
        public static int disabledActions;
        public static int loginFailed;
        public static int userInfoFailed;
        public static int userInfoFailureReason;
        public static int noNetworkDescription;
        public static int noNetworkReason;
        public static int noNetworkSuggestion;
        public static int missingMetaDataDescription;
        public static int missingMetaDataReason;
        public static int missingMetaDataSuggestion;
        public static int missingActivityDescription;
        public static int missingActivityReason;
        public static int missingActivitySuggestion;
        public static int missingProviderDescription;
        public static int missingProviderReason;
        public static int missingProviderSuggestion;
    }

    public static class DrawableRes {
        public static int icon;
    }

    public static class StringArrayRes {
        public static int shareableTargets;
    }

    public static class IntegerRes {
        public static int priority;
    }

    /**
     * Has to run before any field is read; calling it again is harmless, since every field is
     * simply overwritten.
     */
    public static void init(Context context) {
        resolve(context, StringRes.class, "string");
        resolve(context, DrawableRes.class, "drawable");
        resolve(context, StringArrayRes.class, "array");
        resolve(context, IntegerRes.class, "integer");
    }

    private static void resolve(Context context, Class<?> group, String type) {
        Resources resources = context.getResources();
        // getFields returns only public fields, so a non-public field added here would stay 0.
        for (Field field : group.getFields()) {
            try {
                // A null target is how reflection writes a static field; the package name comes
                // from the context, so ids are looked up in the host's own package.
                field.setInt(null, resources.getIdentifier("kt_facebook_" + field.getName(), type, context.getPackageName()));
            } catch (IllegalAccessException e) {
                // Turned into an unchecked exception so that init and its callers need no throws
                // clause.
                throw new IllegalStateException(e);
            }
        }
    }
}
