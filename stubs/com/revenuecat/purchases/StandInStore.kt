// Stand-in's own store (no RevenueCat dashboard or Play account here): its product list, and whether the student has paid.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct

object StandInStore {
    /** Droit accordé par chaque produit, comme le configure le tableau de bord RevenueCat. */
    const val ENTITLEMENT = "premium"

    /** Produits en vente (offering courante "default"). */
    val products = listOf(
        PackageType.MONTHLY to StoreProduct("campus_premium_monthly", "Campus Premium (mensuel)",
            Price("2,99 €", 2_990_000, "EUR"), "P1M"),
        PackageType.ANNUAL to StoreProduct("campus_premium_yearly", "Campus Premium (annuel)",
            Price("19,99 €", 19_990_000, "EUR"), "P1Y"),
    )

    /**
     * Faux par défaut : aucun paiement ne peut aboutir ici, l'élève n'a pas payé.
     * Seul le code de test le passe à vrai (src/test).
     */
    @Volatile
    var paid: Boolean = false

    internal fun offerings(): Offerings {
        val current = Offering("default", "Campus Premium",
            products.map { (type, product) -> Package(type.identifier ?: product.id, type, product, "default") })
        return Offerings(current, mapOf(current.identifier to current))
    }

    internal fun customerInfo(): CustomerInfo {
        val product = products.first().second.id
        val entitlement = EntitlementInfo(ENTITLEMENT, paid, product)
        return CustomerInfo(EntitlementInfos(if (paid) mapOf(ENTITLEMENT to entitlement) else emptyMap()))
    }
}
