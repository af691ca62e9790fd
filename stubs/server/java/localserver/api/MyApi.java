/* Local backend stand-in: the My area's endpoints (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

public final class MyApi {
    private MyApi() {
    }

    public static void register(LocalServer s) {
    }
}
