/* Stand-in for the OpenInstall attribution SDK: no attribution service here, reports are dropped. */
package com.fm.openinstall;

public class OpenInstall {
    public static void reportRegister() {
    }
}
