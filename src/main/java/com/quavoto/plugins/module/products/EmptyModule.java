package com.quavoto.plugins.module.products;

import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

/**
 * Stands for a product whose SDK is not in the app: it has no types and nothing is ever ready.
 */
public class EmptyModule extends Module {

    /**
     * One shared instance, since it holds no state.
     */
    private static final EmptyModule instance = new EmptyModule();

    public static Module getInstance() {
        return instance;
    }

    @Override
    public SProduct getProduct() {
        return SProduct.EMPTY;
    }

    @Override
    public boolean hasType(SType type) {
        return false;
    }

    /**
     * Loading does nothing, so isLoadReady never turns true for this product.
     */
    @Override
    protected void loadAd(ControlItem item) {
    }

    @Override
    public boolean isLoadReady(ControlItem item) {
        return false;
    }
}
