// Stand-in for RevenueCat Purchases over Google Play Billing (not served here): only the members the app calls; no payment can complete, so it answers unpaid.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.StoreTransaction

/** Réglages passés à [Purchases.configure]. */
class PurchasesConfiguration(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class PurchaseParams(val activity: Activity, val packageToPurchase: Package) {
    class Builder(private val activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(activity, packageToPurchase)
    }
}

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    /** Reçoit les infos client à l'enregistrement puis à chaque changement, comme le SDK. */
    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null
        set(value) {
            field = value
            value?.onReceived(StandInStore.customerInfo())
        }

    internal fun offerings(): Offerings = StandInStore.offerings()

    internal fun purchase(params: PurchaseParams): Result<CustomerInfo> {
        val product = params.packageToPurchase.product
        // Sans Play Billing, le paiement n'aboutit que si un test l'a déclaré payé.
        if (!StandInStore.paid) {
            return Result.failure(PurchasesException(PurchasesError(PurchasesErrorCode.StoreProblemError,
                "Google Play Billing indisponible : ${product.id} non acheté")))
        }
        val info = StandInStore.customerInfo()
        updatedCustomerInfoListener?.onReceived(info)
        return Result.success(info)
    }

    internal fun restore(): CustomerInfo {
        val info = StandInStore.customerInfo()
        updatedCustomerInfoListener?.onReceived(info)
        return info
    }

    companion object {
        private var instance: Purchases? = null

        val isConfigured: Boolean get() = instance != null

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Make sure you configure Purchases before trying to get the default instance.")

        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }
}

internal class PurchasesException(val error: PurchasesError) : Exception(error.message)

fun Purchases.getOfferingsWith(
    onError: (error: PurchasesError) -> Unit = {},
    onSuccess: (offerings: Offerings) -> Unit,
) {
    // onError is never called here and onSuccess runs before this returns, unlike RevenueCat,
    // which fetches offerings and can fail.
    onSuccess(offerings())
}

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> },
    onSuccess: (purchase: StoreTransaction?, customerInfo: CustomerInfo) -> Unit,
) {
    // No purchase screen opens and userCancelled is always false here, unlike RevenueCat, which
    // runs the Play purchase flow and reports cancellation.
    purchase(purchaseParams).fold(
        onSuccess = { onSuccess(StoreTransaction(purchaseParams.packageToPurchase.product.id), it) },
        onFailure = { onError((it as PurchasesException).error, false) },
    )
}

fun Purchases.restorePurchasesWith(
    onError: (error: PurchasesError) -> Unit = {},
    onSuccess: (customerInfo: CustomerInfo) -> Unit,
) {
    // Restoring never fails here, unlike RevenueCat, whose restore can report an error.
    onSuccess(restore())
}
