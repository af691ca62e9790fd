/* Local backend stand-in: the Login area's endpoints (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

public final class LoginApi {
    private LoginApi() {
    }

    public static void register(LocalServer s) {
    }
}
