/* Stand-in for the Tencent IM SDK's V2TIMSDKListener: a class whose callbacks do nothing by default. */
package com.tencent.imsdk.v2;

/**
 * Only two callbacks exist here; the real listener also has onConnecting, onKickedOffline,
 * onUserSigExpired and onSelfInfoUpdated.
 */
public abstract class V2TIMSDKListener {
    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }
}
