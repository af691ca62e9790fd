/* Stand-in for the Tencent IM SDK's legacy TIMConversation: names the peer of a C2C conversation. */
package com.tencent.imsdk;

public class TIMConversation {
    private final String peer;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }
}
