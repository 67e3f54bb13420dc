/*
 * Ad hooks for the game, where most methods are empty stubs. cb_showAD is the only one that does
 * work: it posts message code 5 to the shared handler in BaseCarrotFantasy, and
 * ShareMessageHandler then calls showADView on the handler's thread.
 */
package com.talvotra.iceworld;

import android.os.Message;

public class AdHelper {

    public static void sendEvent(final String key, final String value) {

    }

	/**
	 * Returns false for every key.
	 */
	public static boolean isOpenAD(String key) {
		return false;
	}

    public static void cb_initAD(int mark, int timeout)  {

    }

    public static void cb_showAD(String playTime) {
		// obj carries playTime through to the handler's case 5.
		Message msg = new Message();
		msg.what = 5;
		msg.obj = playTime;
		BaseCarrotFantasy.shareHelper.sendMessage(msg);
    }

    static void showADView(String playTime) {
    }

    static void initAD() {
    }
}
