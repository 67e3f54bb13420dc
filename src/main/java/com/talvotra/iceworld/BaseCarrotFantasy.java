/*
 * Main game activity. It sets up a fullscreen landscape window, starts the AppLogger analytics and
 * the SDKs in Util, and forwards lifecycle and activity-result events to them. Its static fields
 * are shared by every helper class: the current activity, the two Handler instances that move
 * queued work onto their looper thread, and the WeChat registration flag. Native libraries load
 * when the class initializes, so they are in place before any native method is called.
 */
package com.talvotra.iceworld;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.talvotra.iceworld.sdk.Util;
import com.tianti.AppLogger;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseCarrotFantasy extends Cocos2dxActivity {

    
    /**
     * Assigned in onCreate; until then, every static helper that reads it would get null.
     */
    public static BaseCarrotFantasy activity;
    
    /**
     * Like shareHelper, it is created during class initialization, so a no-argument Handler binds
     * to the looper of the thread that first initializes this class.
     */
    static umHelper umHandler = new ResetMessageHandler(); 
    
    public static AdHelper adHelper = new AdHelperImpl();          
    public static ShareHelper shareHelper = new ShareMessageHandler();
    
    /**
     * Dialogs must be built on the UI thread, so the work goes through runOnUiThread. This needs
     * activity to be set already.
     */
    public static void tipPayError() {
        activity.runOnUiThread(new PayFailDialogRunnable());
    }
    
    public static boolean wxRegistered = false;
    
    public static void tipDebug() {
        activity.runOnUiThread(new DebugTipRunnable());
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the SDKs so that their own started activities can finish.
        Util.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕长亮

        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE exists only from API level 9, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        
        AppLogger.setDebugLog(3, 0);
        AppLogger.init(this);
        AppLogger.setSessionInterval(10);/* 设置session时长 */
        AppLogger.enableOnlineConfig();
        // Set before super.onCreate, so static helpers can reach the activity from this point on.
        activity = this;
        super.onCreate(savedInstanceState);
        Util.initSdks(this);

        
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Paired with AppLogger.onStart in onResume so that each session is bounded by the
        // activity being visible.
        AppLogger.onEnd();
        Util.onPauseSdks();
    }



    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.onStart();
        Util.onResumeSdks();
    }

    static 
    {
        // Libraries load in the listed order, with game last.
        System.loadLibrary("KTPlay");
        System.loadLibrary("KTAccountmanager");
        System.loadLibrary("KTChat");
        System.loadLibrary("KTFriendship");
        System.loadLibrary("KTLeaderboard");
        System.loadLibrary("KTTagging");
       System.loadLibrary("ImmEndpointWarpJ");
       System.loadLibrary("logger");
       System.loadLibrary("game");
    }

    
    /**
     * A shared dialog listener that posts message code 8, which resets the game.
     */
    static DialogInterface.OnClickListener resetClickListener = new ResetClickListener();
    
}
