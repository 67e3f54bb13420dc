/*
 * Payment bridge. pay hands the payload to whatever PayCallback is installed in channelPay, and
 * payok reports the result back into native code.
 */
package com.talvotra.iceworld;

import android.util.Log;

public class PayHelper {

    
    public interface PayCallback 
    {
        void onPay(String payload);
    }
    
    public static void pay(String payload)
    {
        Log.d("carrotTest", "----- to pay : " +payload);
        // With no callback installed, the request is only logged and dropped.
        if (channelPay != null)
        {
            channelPay.onPay(payload);
        }
     
    }
    
    public static PayCallback channelPay = null;
    
    public static native void payok(String payload);
}
