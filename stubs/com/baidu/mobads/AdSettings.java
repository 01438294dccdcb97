/* Stand-in for the baidu ad SDK (com.baidu.mobads): only what BDModule calls, no network, no ad content. */
package com.baidu.mobads;

public class AdSettings {
    public static void setSupportHttps(boolean support) {
    }
}
