/* Stand-in for the Tencent IM SDK's legacy TIMUserProfile: used only as a field type. */
package com.tencent.imsdk;

public class TIMUserProfile {
}
