package app.purchase

import app.campus.PremiumManager
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

/**
 * Rappels d'un achat RevenueCat : 9 en cas d'échec (erreur, annulé par l'élève), 10 en cas de
 * réussite (transaction, infos client).
 */
class PurchaseCallback(val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        PremiumManager.setLoading(false)
        if (kind == 9) {
            first as PurchasesError
            // Une annulation par l'élève n'est pas une erreur à montrer.
            if (second != true) {
                PremiumManager.showMessage("L'achat n'a pas abouti. Réessaie plus tard.")
            }
        } else {
            PremiumManager.applyInfo(customerInfo = second as CustomerInfo)
            if (PremiumManager.isPremium()) PremiumManager.showMessage("Bienvenue dans Campus Premium !")
        }
    }
}
