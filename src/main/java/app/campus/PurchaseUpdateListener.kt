/*
 * Passes each RevenueCat customer info update on to PremiumManager.applyInfo.
 */
package app.campus

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener

class PurchaseUpdateListener : UpdatedCustomerInfoListener {
  override fun onReceived(customerInfo: CustomerInfo) {
    PremiumManager.applyInfo(customerInfo)
  }
}
