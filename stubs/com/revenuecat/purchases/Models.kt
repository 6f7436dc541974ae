// Stand-in for RevenueCat's models (CustomerInfo, Offerings, Package, PurchasesError): plain data built by StandInStore.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

/**
 * Only three error codes exist in this stub, unlike RevenueCat, whose enum has many more.
 */
enum class PurchasesErrorCode { StoreProblemError, PurchaseCancelledError, NetworkError }

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = underlyingErrorMessage ?: code.name
    override fun toString() = "PurchasesError(code=$code, message=$message)"
}

class EntitlementInfo(val identifier: String, val isActive: Boolean, val productIdentifier: String)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class CustomerInfo(val entitlements: EntitlementInfos)

/**
 * Only four package types exist in this stub, unlike RevenueCat, which also has UNKNOWN, WEEKLY
 * and the two-, three- and six-month types.
 */
enum class PackageType(val identifier: String?) { MONTHLY("\$rc_monthly"), ANNUAL("\$rc_annual"), LIFETIME("\$rc_lifetime"), CUSTOM(null) }

class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct, val offering: String)

class Offering(val identifier: String, val serverDescription: String, val availablePackages: List<Package>) {
    val monthly: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.MONTHLY }
    val annual: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.ANNUAL }
    val lifetime: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.LIFETIME }
    fun getPackage(identifier: String): Package =
        availablePackages.firstOrNull { it.identifier == identifier } ?: throw NoSuchElementException(identifier)
}

class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    operator fun get(identifier: String): Offering? = all[identifier]
}
