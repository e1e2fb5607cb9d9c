package com.galvivel.app.coto.note.plus.billing;

/**
 * 購入サービス
 *
 */
public interface BillingService {
    /**
     * In BillingManager, the code from the latest connection attempt; 0 means connected.
     */
    int getResponseCode();

    /**
     * 購入
     * @param productId 商品ID
     * @param productType 商品タイプ
     */
    void launchPurchase(String productId, String productType);

    /**
     * 購入結果をオブザーバーに通知する
     */
    void queryPurchases();

    /**
     * 購入サービスの終了（オブジェクトのクローズ）
     */
    void endConnection();
}
