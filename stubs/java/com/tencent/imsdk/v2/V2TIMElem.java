/* Stand-in for the Tencent IM SDK's V2TIMElem: the base of a message's element, with its progress info. */
package com.tencent.imsdk.v2;

public class V2TIMElem {
    public static class V2ProgressInfo {
        public long getCurrentSize() {
            return 0;
        }

        public long getTotalSize() {
            return 0;
        }
    }
}
