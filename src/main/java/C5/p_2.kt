/*
 * Produces a value that the constructor integer selects. Most branches create a new Compose state
 * holder with a fixed starting value. A few return plain numbers, and one throws. The fallback may
 * start a purchase restore through RevenueCat, using o_2 instances as its callbacks.
 */
package C5

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import app.campus.PremiumManager
import app.ui.FeedType
import app.ui.HomeworkFilter
import app.ui.ItemFilter
import app.ui.TimeRange
import app.ui.pages
import app.ui.startOfWeek
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.restorePurchasesWith
import java.time.LocalDate
import kotlin.jvm.functions.Function0

/**
 * Supplier whose body is selected by [a].
 */
class p_2(@JvmField val a: Int) : Function0<Any?> {
    /**
     * The suppression is needed to cast the o_2 callbacks to typed function types below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (a) {
            // Invoking this branch fails with an IllegalStateException.
            5 -> throw IllegalStateException("AppState manquant")
            6 -> return mutableStateOf("home", structuralEqualityPolicy())
            7 -> return mutableStateOf("", structuralEqualityPolicy())
            8 -> return mutableIntStateOf(0)
            9 -> return mutableFloatStateOf(1.0f)
            10 -> return mutableStateOf(null, structuralEqualityPolicy())
            11 -> return mutableStateOf(FeedType.OFFICIAL, structuralEqualityPolicy())
            12 -> return mutableStateOf(null, structuralEqualityPolicy())
            13 -> return mutableStateOf(TimeRange.MONTH, structuralEqualityPolicy())
            14 -> return mutableStateOf(emptySet<Any?>(), structuralEqualityPolicy())
            // Today's date is read at call time, so the week start depends on when this runs.
            15 -> return mutableStateOf(startOfWeek(date = LocalDate.now()), structuralEqualityPolicy())
            16 -> return 10000
            17 -> return mutableStateOf(false, structuralEqualityPolicy())
            18 -> return mutableStateOf(HomeworkFilter.ALL, structuralEqualityPolicy())
            19 -> return mutableStateOf(false, structuralEqualityPolicy())
            20 -> return mutableStateOf(false, structuralEqualityPolicy())
            21 -> return mutableStateOf("", structuralEqualityPolicy())
            22 -> return mutableStateOf("", structuralEqualityPolicy())
            23 -> return mutableStateOf("received", structuralEqualityPolicy())
            24 -> return mutableIntStateOf(0)
            25 -> return mutableStateOf(ItemFilter.ALL, structuralEqualityPolicy())
            26 -> return mutableStateOf("", structuralEqualityPolicy())
            // The size is read from pages on each call, not fixed when the object is built.
            27 -> return pages.size
            28 -> return mutableIntStateOf(0)
            else -> {
                // Nothing happens unless a restore was requested. In that case loading is switched
                // on first, and o_2(22) or o_2(23) switches it off when RevenueCat reports the
                // outcome.
                if (PremiumManager.restoreRequested) {
                    PremiumManager.setLoading(value = true)
                    Purchases.sharedInstance.restorePurchasesWith(
                        onError = o_2(22) as (PurchasesError) -> Unit,
                        onSuccess = o_2(23) as (CustomerInfo) -> Unit
                    )
                }
                return Unit
            }
        }
    }
}
