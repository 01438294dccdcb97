/* Stand-in for the gdt ad SDK (com.qq.e): only what GDTModule calls, no network, no ad content. */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
