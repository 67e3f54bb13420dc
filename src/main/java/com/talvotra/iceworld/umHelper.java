/*
 * Handler base for umHandler with static analytics hooks that do nothing. getConfigParams returns
 * an empty string for every key.
 */
package com.talvotra.iceworld;

import android.os.Handler;

public class umHelper extends Handler {
	public umHelper(){

	}
	
	public static void onEvent(String arg1,String arg2){
	}
	
	public static String getConfigParams(String key) {
		return "";
	}

	public static void updateOnlineConfig(){
	}

}
