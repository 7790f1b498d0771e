// Stand-in for OPPO's game-center SDK (com.nearme.game.sdk): the order handed to doPay.
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {

    private final String order;
    private final String attach;
    private final int amount;
    private String productName;
    private String productDesc;
    private String callbackUrl;

    public PayInfo(String order, String attach, int amount) {
        this.order = order;
        this.attach = attach;
        this.amount = amount;
    }

    public String getOrder() {
        return order;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
