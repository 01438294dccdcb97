/* Stand-in for the vivo ad SDK (com.vivo.ad, com.vivo.mobilead): only what VivoModule calls, no network, no ad content. */
package com.vivo.mobilead.model;

public class VivoAdError {

    public final String mErrorMsg;

    public VivoAdError(String errorMsg) {
        this.mErrorMsg = errorMsg;
    }
}
