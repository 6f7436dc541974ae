// Stand-in for RevenueCat's store models (StoreProduct, Price, StoreTransaction): plain data.
package com.revenuecat.purchases.models

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class StoreProduct(val id: String, val title: String, val price: Price, val period: String?)

class StoreTransaction(val productIds: List<String>) {
    constructor(productId: String) : this(listOf(productId))
}
