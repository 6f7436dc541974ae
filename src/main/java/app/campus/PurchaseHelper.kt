package app.campus

import com.revenuecat.purchases.Package

object PurchaseHelper {
    /** Paquet de l'offre courante pour cette formule, null tant que les offres ne sont pas chargées. */
    fun findPackage(plan: PremiumPlan): Package? =
        PremiumManager.availablePackages.value.firstOrNull { it.packageType == plan.packageType }
}
