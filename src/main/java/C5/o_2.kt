/*
 * Maps an input to a result by a branch that the constructor integer selects. Some branches build
 * Compose enter, exit and content transitions, some cast or reformat a value, and the rest
 * configure navigation or JSON builders or update PremiumManager from RevenueCat results. Branch 6
 * returns its input unchanged and is the offset function inside branches 7 and 8. Branches 22 and
 * 23 are the restore callbacks that p_2 registers. Any code not listed falls to the Period code
 * lookup.
 */
package C5

import app.campus.CampusEntry
import app.campus.CloudItem
import app.campus.Period
import app.campus.PremiumManager
import app.ui.GradeRecord
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.navigation.NavOptionsBuilder
import java.util.Locale
import kotlinx.serialization.json.JsonBuilder

/**
 * One-argument function whose body is selected by [a].
 */
class o_2(@JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
       return when (a) {
           3 -> input == null
           5 -> fadeIn() togetherWith fadeOut()
           6 -> input as Int
           7 -> run {
                val tween = tween<androidx.compose.ui.unit.IntOffset>(420)
                val offset = o_2(6)
                // The offset function gets the full width and returns it unchanged, so the content
                // enters from the right edge over 420 ms.
                slideInHorizontally(tween, offset as (Int) -> Int)
           }
           8 -> run {
                val tween = tween<androidx.compose.ui.unit.IntOffset>(320)
                val offset = o_2(6)
                // The same identity offset is used here, so the content leaves toward the right
                // edge over 320 ms.
                slideOutHorizontally(tween, offset as (Int) -> Int)
           }
           9 -> scaleIn(tween(320), 0.92f).plus(fadeIn(tween(240), 0.0f))
           10 -> fadeOut(tween(200))
           11 -> scaleIn(tween(320), 0.92f).plus(fadeIn(tween(240), 0.0f))
           12 -> fadeOut(tween(200))
           // This gives a quarter of the width to the left, truncated toward zero: a width of 402
           // gives -100.
           13 -> run { -(input as Int) / 4 }
           14 -> run { -(input as Int) / 4 }
           15 -> (
                fadeIn(tween(220, 60), 0.0f).plus(scaleIn(tween(260), 0.985f))
           ) togetherWith (
                fadeOut(tween(120))
           )
           16 -> run {
                // Pops the back stack up to and including "newchat".
                val builder = input as NavOptionsBuilder
                if ("newchat".isBlank()) {
                    throw IllegalArgumentException("Cannot pop up to an empty route")
                }
                builder.popUpTo("newchat") { inclusive = true; saveState = false }
                Unit
           }
           17 -> (input as CampusEntry).item
           // Java formats a negative Byte as its unsigned value, so 10 gives "0a" and -1 gives
           // "ff".
           18 -> "%02x".format(input as Byte)
           19 -> run {
                val builder = input as JsonBuilder
                builder.isLenient = true
                builder.ignoreUnknownKeys = true
                Unit
           }
           20 -> run {
                input as PurchasesError
                PremiumManager.showMessage("Les offres sont momentanément indisponibles. Vérifie ta connexion.")
           }
           21 -> run {
                val offerings = (input as Offerings).current
                // With no current offering, the list is set to empty rather than keeping the
                // earlier packages.
                PremiumManager.availablePackages.value = offerings?.availablePackages ?: emptyList()
           }
           22 -> run {
                input as PurchasesError
                // Loading is cleared on failure as well, which undoes the flag that p_2 sets
                // before it starts a restore.
                PremiumManager.setLoading(value = false)
                PremiumManager.showMessage("La restauration a échoué. Réessaie plus tard.")
           }
           23 -> run {
                input as CustomerInfo
                PremiumManager.setLoading(value = false)
                PremiumManager.applyInfo(customerInfo = input)
                PremiumManager.showMessage(if (PremiumManager.isPremium()) "Tes achats ont été restaurés." else "Aucun achat Premium n'a été trouvé.")
           }
           24 -> "%02x".format(input as Byte)
           25 -> (input as CloudItem).sortKey
           // Locale.ROOT keeps the lowercasing independent of the device locale.
           26 -> (input as CloudItem).name.lowercase(Locale.ROOT)
           27 -> Unit
           28 -> (input as GradeRecord).name
           else -> (input as Period).code
       }
    }
}
