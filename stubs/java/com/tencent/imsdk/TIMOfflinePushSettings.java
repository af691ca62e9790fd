/* Stand-in for the Tencent IM SDK's legacy TIMOfflinePushSettings (no offline push here). */
package com.tencent.imsdk;

public class TIMOfflinePushSettings {
    public void setEnabled(boolean enabled) {
    }
}
