// Stand-in for Play Billing, which is not served here: a plain store held in this process.
// It is unpaid: it sells or holds a purchase only after a test's own call to sell or grant.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static final Set<String> onSale = new HashSet<>();
    private static final Map<String, String[]> details = new HashMap<>();

    /** A test's call: the store sells sku when its billing flow is launched. */
    public static void sell(String sku) {
        onSale.add(sku);
    }

    /** A test's call: the store already holds an acknowledged purchase of sku. */
    public static void grant(String sku) {
        Purchase purchase = new Purchase(sku, "granted-" + sku);
        purchase.acknowledged = true;
        owned.add(purchase);
    }

    /** A test's call: the price and description that the store lists for sku. */
    public static void describe(String sku, String price, String description) {
        details.put(sku, new String[]{price, description});
    }

    /** A test's call: the store as it starts, unpaid. */
    public static void reset() {
        owned.clear();
        onSale.clear();
        details.clear();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            String[] d = details.getOrDefault(sku, new String[]{"", ""});
            list.add(new SkuDetails(sku, d[0], d[1]));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        int code = BillingResponseCode.USER_CANCELED;
        List<Purchase> bought = null;
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(sku)) {
                code = BillingResponseCode.ITEM_ALREADY_OWNED;
            }
        }
        if (code == BillingResponseCode.USER_CANCELED && onSale.contains(sku)) {
            Purchase purchase = new Purchase(sku, "token-" + owned.size());
            owned.add(purchase);
            code = BillingResponseCode.OK;
            bought = Collections.singletonList(purchase);
        }
        BillingResult result = new BillingResult(code);
        List<Purchase> purchases = bought;
        main.post(() -> listener.onPurchasesUpdated(result, purchases));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }
}
