package app.campus

import com.revenuecat.purchases.PackageType

/**
 * Formules Campus Premium proposées sur l'écran Premium ; chacune correspond au paquet RevenueCat
 * du même type dans l'offre courante.
 */
enum class PremiumPlan(val title: String, val period: String, val packageType: PackageType) {
    MONTHLY("Mensuel", "par mois", PackageType.MONTHLY),
    YEARLY("Annuel", "par an", PackageType.ANNUAL),
}
