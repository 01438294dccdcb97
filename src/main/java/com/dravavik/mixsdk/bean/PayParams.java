/*
 * Carries a payment's product id, its price as text and an integer pay type, all set only through
 * the setters.
 */
package com.dravavik.mixsdk.bean;

import java.io.Serializable;

public class PayParams implements Serializable {

    private String productId;
    private String price;
    private int payType;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
