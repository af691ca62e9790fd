/* Local backend stand-in: the Dating area's endpoints (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

public final class DatingApi {
    private DatingApi() {
    }

    public static void register(LocalServer s) {
    }
}
