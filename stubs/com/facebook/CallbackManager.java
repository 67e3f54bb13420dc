/*
 * Stand-in for the Facebook SDK: hands the Facebook screen's activity result to the login or share
 * callback registered for its request code.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
