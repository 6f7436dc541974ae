package app.campus

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package

/**
 * Statut Campus Premium (RevenueCat), seul détenteur du statut : les portes (simulateur,
 * statistiques, coach), les réglages et l'écran Premium lisent isPremium().
 * (Les appelants le nommaient aussi CampusFeatures.isEnabled, Premium.isActive(), PremiumStatus.)
 */
object PremiumManager {
    private var premium by mutableStateOf(false)

    /** Formules de l'offre courante, affichées par l'écran Premium. */
    val availablePackages = mutableStateOf<List<Package>>(emptyList())

    /** Un achat ou une restauration est en cours. */
    val loading = mutableStateOf(false)

    /** Message à montrer sur l'écran Premium (erreur ou résultat), null s'il n'y en a pas. */
    var message by mutableStateOf<String?>(null)
        private set

    /** L'élève a demandé de restaurer ses achats. */
    var restoreRequested by mutableStateOf(false)

    fun isPremium(): Boolean = premium

    /** Premium quand RevenueCat rapporte un droit actif. */
    fun applyInfo(customerInfo: CustomerInfo) {
        premium = customerInfo.entitlements.active.isNotEmpty()
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun showMessage(text: String?) {
        message = text
    }
}
