/* Local backend stand-in: the Wallet area's endpoints (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

public final class WalletApi {
    private WalletApi() {
    }

    public static void register(LocalServer s) {
    }
}
