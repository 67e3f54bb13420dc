/*
 * Handler for umHandler; message code 9 triggers the native resetGame, and every other code is
 * ignored.
 */
package com.talvotra.iceworld;

import android.os.Message;

final class ResetMessageHandler extends umHelper {
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 9:
        	ShareHelper.resetGame();
            break;
        default:
            break;
        }
    }
}
