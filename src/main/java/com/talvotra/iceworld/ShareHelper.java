/*
 * Sharing, web and account-flow entry points for the game. Static methods post message codes to
 * BaseCarrotFantasy.shareHelper, whose ShareMessageHandler subclass runs the matching action on
 * its looper thread; the share and OAuth methods themselves are empty. Native methods report share
 * results and game actions back to the engine. Static fields hold the pending share text, path and
 * flags.
 */
package com.talvotra.iceworld;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talvotra.iceworld.helper.NetworkUtil;

import java.io.File;

public class ShareHelper extends Handler {

	public static void ShareToTencent(  ){ }
	
	public static void shareToTencent( byte[] str2, byte[] str3, boolean time ) {  }
	
	public static void shareToWX( byte[] str1, byte[] str2, boolean time )  {  }
	
	public void ShareToSina(){}
	
	public static void shareToWX_Go(String str2, String str3){ }
	
	public static void ShareToWeiXin( )  { }
	
	public static  void WeiboOauth_ing( )  { }
	
	/**
	 * Opens the URL in an external viewer only when the network state is 1 and the channel is not
	 * "oppo" (case-insensitive). Any failure to start the activity is swallowed.
	 */
	public static void intentWebView(String url)
	{
		if (NetworkUtil.isNetworkConnected(BaseCarrotFantasy.activity) == 1
				&& !DeviceOrChannelHelper.getChannelId().equalsIgnoreCase("oppo")) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				BaseCarrotFantasy.activity.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Without a network, it posts code 12 with the state in arg1, which reports a network change.
	 * With a network, it posts code 23, which starts the Weibo flow.
	 */
	public static void oauthWeb()
	{
		int state = NetworkUtil.isNetworkConnected(BaseCarrotFantasy.activity);
		if (state != 1) {
			Message msg = new Message();
			msg.what = 12;
			msg.arg1 = state;
			BaseCarrotFantasy.shareHelper.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 23;
			BaseCarrotFantasy.shareHelper.sendMessage(msg);
		}
	}
	
	
	
	public static void shareToSina(byte[] str1,byte[] str3,boolean flag) {}
	
	

	public void revokeOauth_ing() {

	}
	public static void revokeOauth_msg() {
	
		Message msg = new Message();
		msg.what = 24;
		BaseCarrotFantasy.shareHelper.sendMessage(msg);
	
	}

    private static final int THUMB_SIZE = 100;
	static String sText; 
	static String sPath;
	public static boolean needSend = false;
	public static boolean isSharing = false;
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    String APP_ID = "YOUR_WX_APP_ID"; //应用ID
	private static String SHARE_PIC_FOLDER = "/CarrotFantasy/sharePic";
	static String downUrl = null;
	
	public static native void onShare(boolean success);
	public static native void snsGiveNest();
	public static native void SendCode(String token, String refreshToken, String startTime);
	public static native void bbs(boolean isOpen,int score);//论坛
	public static native void resetGame();
	public static native void setWxShare();
	public static native void setWeiboShare();



	/**
	 * Builds the share folder under external storage, whatever the argument is. It returns true
	 * only when the folder was missing and mkdirs succeeded, so an existing folder also gives
	 * false.
	 */
	public static boolean buildPath(String path){
		boolean result = false;
		try {
			path = Environment.getExternalStorageDirectory().toString() + SHARE_PIC_FOLDER ;
			File dirFile = new File(path);
			if(!(null == dirFile) && !dirFile.exists()) {
				result = dirFile.mkdirs();
			}
		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	
	/**
	 * Appends the current millisecond time to type: "img" at time 1234 gives "img1234", and a null
	 * type gives just "1234".
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	public static native void closeAD();
	
	public static void feedback()
	{
		Message msg = new Message();
		msg.what = 21;
		BaseCarrotFantasy.shareHelper.sendMessage(msg);
	}
	
	public static void onNativeCrashed()
	{
		Log.e("CF_JNI_CRASH", "-------------------------onNativeCrashed()---------------------");
	}
	/**
	 * Reports BaseCarrotFantasy.wxRegistered as 1 or 0 for callers that need an int.
	 */
	public static int regToWX(){		
		if(BaseCarrotFantasy.wxRegistered){
			return 1;
		}else{
			return 0;
		}		
	}

	
	
}
