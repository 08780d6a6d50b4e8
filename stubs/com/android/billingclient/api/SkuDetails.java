// Stand-in for Play Billing, which is not served here; the store itself is in BillingClient.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String price;
    private final String description;

    SkuDetails(String sku, String price, String description) {
        this.sku = sku;
        this.price = price;
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
