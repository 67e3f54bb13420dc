/*
 * Static queries that native or game code uses to read device, SIM, locale, network and package
 * details through the current activity. Several methods only post message codes to the shared
 * handler, and downFile starts a background download. Every method except getLanguage and
 * getPhoneNumberType dereferences BaseCarrotFantasy.activity, so none of those may run before
 * onCreate.
 */
package com.talvotra.iceworld;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.talvotra.iceworld.helper.CryptoUtil;
import com.talvotra.iceworld.helper.DeviceInfo;
import com.talvotra.iceworld.helper.NetworkUtil;
import com.talvotra.iceworld.helper.SignatureUtil;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class DeviceOrChannelHelper 
{

	public static String getLanguage ()
	{
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Reads the UMENG_CHANNEL application meta-data value. It returns null when the package lookup
	 * fails.
	 */
	public static String getChannelId() {  
		ApplicationInfo appInfo = null;  
		try {  
			appInfo = BaseCarrotFantasy.activity.getPackageManager()  
					.getApplicationInfo(BaseCarrotFantasy.activity.getPackageName(), PackageManager.GET_META_DATA);  
		} catch (PackageManager.NameNotFoundException e) {  
			e.printStackTrace();  
		}  

		if(null == appInfo)
			return null;

		return appInfo.metaData.getString("UMENG_CHANNEL");  
	}


	/**
	 * Same lookup as getChannelId, but for the EGAME_CHANNEL meta-data key.
	 */
	public static String getEgameChannelId() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = BaseCarrotFantasy.activity.getPackageManager()
					.getApplicationInfo(BaseCarrotFantasy.activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if(null == appInfo) {
			return null;
		}

		return appInfo.metaData.getString("EGAME_CHANNEL");
	}
	
	public static String getPhoneNumberType()
	{
		return "";
	}

	/**
	 * True only when the SIM state is READY. Any exception, such as a missing telephony service,
	 * gives false.
	 */
	public static boolean isCanUseSim() 
	{  
		try {  
			TelephonyManager telephonyManager = (TelephonyManager) BaseCarrotFantasy.activity 
					.getSystemService(Context.TELEPHONY_SERVICE);  
			return TelephonyManager.SIM_STATE_READY == telephonyManager  
					.getSimState();  
		} catch (Exception e) {  
			e.printStackTrace();  
		}  
		return false;  
	}  

	public static String getDEVICE_ID()
	{	
		return DeviceInfo.getSerialNumber(BaseCarrotFantasy.activity);
	}

	/**
	 * Returns the subscriber ID after passing it through CryptoUtil.encryptAes, not in plain form.
	 */
	public static String getImsi() 
	{
		TelephonyManager tm = (TelephonyManager) BaseCarrotFantasy.activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		String imsiKey = "YOUR_IMSI_KEY";
		return CryptoUtil.encryptAes(tm.getSubscriberId(), imsiKey);
	}

	public static String getImei()
	{
		return DeviceInfo.getImei(BaseCarrotFantasy.activity);
	}

	public static String getMac()
	{
		return DeviceInfo.getMacAddress(BaseCarrotFantasy.activity);
	}
	

	
	/**
	 * Posts message code 7 to the shared handler.
	 */
	public static void reset_Game()
	{
		Message msg = new Message();
		msg.what = 7;
		BaseCarrotFantasy.shareHelper.sendMessage(msg);
	}
	
	
	public static void I9100_Game()
	{
		Message msg = new Message();
		msg.what = 14;
		BaseCarrotFantasy.shareHelper.sendMessage(msg);
	}
	
	
	
	
	/**
	 * Collapses NetworkUtil's result to 1 or 0: for example, 1 stays 1, while 2 or -1 becomes 0.
	 */
	public static int isNetWorkOk()
	{
		int state = NetworkUtil.isNetworkConnected(BaseCarrotFantasy.activity);
		if(state != 1)
		{
			state = 0;
		}
		else
		{
			state = 1;
		}
		
		return(state);
	}
	
	
	/**
	 * Gives null if the package info cannot be read.
	 */
	public static String versionName()
	{ 
		PackageManager pm = BaseCarrotFantasy.activity.getPackageManager();
		String versionName = null;
	   try
	   {
		   PackageInfo pi =pm.getPackageInfo(BaseCarrotFantasy.activity.getPackageName(), 0);
		   versionName =	pi.versionName; 
	   }
	   catch(Exception e) {}
	   return versionName;
	}
	
	
	
	/**
	 * Gives "" on failure; otherwise the integer as text, so versionCode 12 becomes "12".
	 */
	public static String versionCode()
	{ 
		PackageManager pm = BaseCarrotFantasy.activity.getPackageManager();
		String versionCode = "";
	   try
	   {
		   PackageInfo pi = pm.getPackageInfo(BaseCarrotFantasy.activity.getPackageName(), 0);
		   versionCode = "" + pi.versionCode;
	   }
	   catch(Exception e) {}
	   return versionCode;
	}
	
	/**
	 * Returns without downloading unless the network state is exactly 1.
	 */
	public static void downFile(byte[] urlBytes,byte[] filePathBytes)
	{
		String url = null;
		String filePath = null;
		
		int state = NetworkUtil.isNetworkConnected(BaseCarrotFantasy.activity);
		if(state != 1)
		{
			return;
		}
		
		try {
			// Both arguments arrive as raw bytes and are decoded as UTF-8.
			url = new String(urlBytes, "UTF-8");
			filePath = new String(filePathBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The download runs on its own thread, so the caller returns at once.
		FileDownloadThread t = new FileDownloadThread(url, filePath);
		t.start();
	}	
	
	/**
	 * Returns the hash computed by SignatureUtil.
	 */
	public static String getStr()
	{
		return new SignatureUtil().getSignatureHash();
	}
	
	public static String getAndroidId()
	{
		return  DeviceInfo.getAndroidId(BaseCarrotFantasy.activity);
	}

}
