/* Stand-in for the Tencent IM SDK's legacy TIMConversationType. */
package com.tencent.imsdk;

public enum TIMConversationType {
    /**
     * Only C2C here; the SDK also has Group.
     */
    C2C
}
