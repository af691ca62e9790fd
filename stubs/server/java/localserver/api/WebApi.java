/* Local backend stand-in: the Web area's endpoints (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

public final class WebApi {
    private WebApi() {
    }

    public static void register(LocalServer s) {
    }
}
