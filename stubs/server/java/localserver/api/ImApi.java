/* Local backend stand-in: the Im area's endpoints (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

public final class ImApi {
    private ImApi() {
    }

    public static void register(LocalServer s) {
    }
}
