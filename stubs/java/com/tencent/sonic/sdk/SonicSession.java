/* Stand-in for VasSonic: a session type only; pages go to the WebView as they are. */
package com.tencent.sonic.sdk;

public class SonicSession {
}
