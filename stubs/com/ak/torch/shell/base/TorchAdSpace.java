/* Stand-in for the qihoo ad SDK (com.ak.torch): only what QihooModule calls, no network, no ad content. */
package com.ak.torch.shell.base;

public class TorchAdSpace {

    private final String adSpaceKey;

    public TorchAdSpace(String adSpaceKey) {
        this.adSpaceKey = adSpaceKey;
    }

    public String getAdSpaceKey() {
        return adSpaceKey;
    }
}
