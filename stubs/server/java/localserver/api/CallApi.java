/* Local backend stand-in: the Call area's endpoints (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

public final class CallApi {
    private CallApi() {
    }

    public static void register(LocalServer s) {
    }
}
