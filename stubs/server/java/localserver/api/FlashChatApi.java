/* Local backend stand-in: the FlashChat area's endpoints (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

public final class FlashChatApi {
    private FlashChatApi() {
    }

    public static void register(LocalServer s) {
    }
}
