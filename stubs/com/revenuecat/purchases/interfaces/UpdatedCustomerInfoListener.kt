// Stand-in for RevenueCat's UpdatedCustomerInfoListener (same shape as the SDK's interface).
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo

fun interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}
