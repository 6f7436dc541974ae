package app.campus

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.restorePurchasesWith

/**
 * Rappels RevenueCat de l'écran Premium (chargement des offres : 20 et 21, restauration : 22 et
 * 23) ; [a] choisit le rappel. Autrefois fusionnés dans C5.o_2.
 */
class PremiumCallback(@JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
       return when (a) {
           20 -> run {
                input as PurchasesError
                PremiumManager.showMessage("Les offres sont momentanément indisponibles. Vérifie ta connexion.")
           }
           21 -> run {
                val offerings = (input as Offerings).current
                // A missing current offering clears the list instead of leaving earlier packages
                // visible.
                PremiumManager.availablePackages.value = offerings?.availablePackages ?: emptyList()
           }
           22 -> run {
                input as PurchasesError
                // Loading is cleared on both the error and success paths of a restore.
                PremiumManager.setLoading(value = false)
                PremiumManager.showMessage("La restauration a échoué. Réessaie plus tard.")
           }
           23 -> run {
                input as CustomerInfo
                PremiumManager.setLoading(value = false)
                PremiumManager.applyInfo(customerInfo = input)
                // applyInfo runs first so that isPremium reflects the restored customer info.
                PremiumManager.showMessage(if (PremiumManager.isPremium()) "Tes achats ont été restaurés." else "Aucun achat Premium n'a été trouvé.")
           }
           else -> Unit
       }
    }
}

/**
 * Lance la restauration des achats quand l'élève l'a demandée. Autrefois la branche par défaut
 * de C5.p_2.
 */
class RestorePurchases : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Nothing happens unless a restore was requested, and loading is set before the
        // asynchronous call.
        if (PremiumManager.restoreRequested) {
            PremiumManager.setLoading(value = true)
            // Callbacks PremiumCallback(22) and (23) clear loading and report the result.
            Purchases.sharedInstance.restorePurchasesWith(
                onError = PremiumCallback(22) as (PurchasesError) -> Unit,
                onSuccess = PremiumCallback(23) as (CustomerInfo) -> Unit
            )
        }
        return Unit
    }
}
