/* Stand-in for the Tencent IM SDK's legacy TIMMessage: used only as a field type. */
package com.tencent.imsdk;

public class TIMMessage {
}
