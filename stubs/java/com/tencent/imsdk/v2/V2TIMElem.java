/* Stand-in for the Tencent IM SDK's V2TIMElem: the base of a message's element, and the progress type download callbacks name. */
package com.tencent.imsdk.v2;

public class V2TIMElem {
    /**
     * Empty here; the SDK's reports current and total size.
     */
    public static class V2ProgressInfo {
    }
}
