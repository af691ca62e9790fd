/* Local backend stand-in: the Approve area's endpoints (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

public final class ApproveApi {
    private ApproveApi() {
    }

    public static void register(LocalServer s) {
    }
}
