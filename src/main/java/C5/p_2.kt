package C5

import O.T_2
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
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (a) {
            0 -> return G.b
            1 -> return y_2.b
            2 -> return v_2.b
            3 -> return D_2.b
            4 -> return g_2.b
            // This case never returns a value; calling it always throws.
            5 -> throw IllegalStateException("AppState manquant")
            6 -> return O.d_2.N("home", T_2.f)
            7 -> return O.d_2.N("", T_2.f)
            8 -> return O.d_2.L(0)
            9 -> return O.d_2.K(1.0f)
            10 -> return O.d_2.N(null, T_2.f)
            11 -> return O.d_2.N(FeedType.OFFICIAL, T_2.f)
            12 -> return O.d_2.N(null, T_2.f)
            13 -> return O.d_2.N(TimeRange.MONTH, T_2.f)
            14 -> return O.d_2.N(O4.x_2.a, T_2.f)
            // The date is read on each call, so the week start follows the current day.
            15 -> return O.d_2.N(startOfWeek(date = LocalDate.now()), T_2.f)
            // A plain number, not wrapped like the neighbouring values.
            16 -> return 10000
            17 -> return O.d_2.N(false, T_2.f)
            18 -> return O.d_2.N(HomeworkFilter.ALL, T_2.f)
            19 -> return O.d_2.N(false, T_2.f)
            20 -> return O.d_2.N(false, T_2.f)
            21 -> return O.d_2.N("", T_2.f)
            22 -> return O.d_2.N("", T_2.f)
            23 -> return O.d_2.N("received", T_2.f)
            24 -> return O.d_2.L(0)
            25 -> return O.d_2.N(ItemFilter.ALL, T_2.f)
            26 -> return O.d_2.N("", T_2.f)
            // Read on each call, so it follows the current size of pages.
            27 -> return pages.size
            28 -> return O.d_2.L(0)
            // The restore action is app code, moved to app/campus/PremiumCallbacks.kt (RestorePurchases).
            else -> {
                return Unit
            }
        }
    }
}
