/* Local backend stand-in: the Profile area's endpoints (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

public final class ProfileApi {
    private ProfileApi() {
    }

    public static void register(LocalServer s) {
    }
}
