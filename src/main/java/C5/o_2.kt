package C5

import D5.I
import app.campus.CampusEntry
import app.campus.CloudItem
import app.campus.Period
import app.campus.PremiumManager
import app.ui.GradeRecord
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError
import java.util.Locale
import l.S_2
import l.U_2

/**
 * One-argument function whose body is selected by [a].
 */
class o_2(@JvmField val a: Int) : (Any?) -> Any? {
    /**
     * Each value of a selects an unrelated body, and unknown values fall through to the Period
     * branch.
     */
    override fun invoke(input: Any?): Any? {
       return when (a) {
           0 -> run {
                // Registers the element descriptors, each resolved lazily.
                val builder = input as z5.a_2
                z5.a_2.a(builder, "JsonPrimitive", r_2(p_2(0)))
                z5.a_2.a(builder, "JsonNull", r_2(p_2(1)))
                z5.a_2.a(builder, "JsonLiteral", r_2(p_2(2)))
                z5.a_2.a(builder, "JsonObject", r_2(p_2(3)))
                z5.a_2.a(builder, "JsonArray", r_2(p_2(4)))
                Unit
           }
           1 -> run {
                // Key and element are cast before use, so an entry of any other shape throws
                // ClassCastException.
                val (key, element) = input as Map.Entry<*, *>
                key as String
                element as m_2
                val builder = StringBuilder()
                // Writes the key through I.a, the same routine u_2 uses for its quoted form, then
                // a colon and the element text.
                I.a(builder, key)
                builder.append(':').append(element).toString()
           }
           2 -> f.f_2.a.invoke()
           3 -> input == null
           4 -> (input as R4.h_2) as? m5.y_2
           5 -> g4.e.u(l.z_2.b(null, 0.0f, 3), l.z_2.c(null, 3))
           // Returns its Int input unchanged; cases 7 and 8 pass it as the offset function.
           6 -> input as Int
           7 -> run {
                val tween = m.d_2.r(420, 0, null, 6)
                val offset = o_2(6)
                l.E_2(U_2(null, S_2(Y.c_2(4, offset), tween), null, null, false, null, 61))
           }
           8 -> run {
                val tween = m.d_2.r(320, 0, null, 6)
                val offset = o_2(6)
                l.F(U_2(null, S_2(Y.c_2(6, offset), tween), null, null, false, null, 61))
           }
           9 -> l.z_2.d(m.d_2.r(320, 0, null, 6), 0.92f).a(l.z_2.b(m.d_2.r(240, 0, null, 6), 0.0f, 2))
           10 -> l.z_2.c(m.d_2.r(200, 0, null, 6), 2)
           11 -> l.z_2.d(m.d_2.r(320, 0, null, 6), 0.92f).a(l.z_2.b(m.d_2.r(240, 0, null, 6), 0.0f, 2))
           12 -> l.z_2.c(m.d_2.r(200, 0, null, 6), 2)
           // Integer division truncates toward zero: 100 gives -25, and 10 gives -2.
           13 -> run { -(input as Int) / 4 }
           14 -> run { -(input as Int) / 4 }
           15 -> g4.e.u(
                l.z_2.b(m.d_2.r(220, 60, null, 4), 0.0f, 2).a(l.z_2.d(m.d_2.r(260, 0, null, 6), 0.985f)),
                l.z_2.c(m.d_2.r(120, 0, null, 6), 2)
           )
           16 -> run {
                // Pops the back stack up to and including "newchat".
                val builder = input as x1.F
                if (i5.n_2.d0("newchat")) {
                    throw IllegalArgumentException("Cannot pop up to an empty route")
                }
                builder.e = "newchat"
                builder.d = -1
                builder.f = true
                builder.g = false
                Unit
           }
           17 -> (input as CampusEntry).item
           // %x on a Byte adds 256 to negative values, so -1 gives "ff" and 10 gives "0a".
           18 -> "%02x".format(input as Byte)
           19 -> run {
                val builder = input as h_2
                builder.c = true
                builder.d = true
                Unit
           }
           // 20–23: callbacks of the premium screen, moved to app/campus/PremiumCallbacks.kt (PremiumCallback).
           24 -> "%02x".format(input as Byte)
           25 -> (input as CloudItem).sortKey
           // Locale.ROOT keeps ordering independent of the device locale, for example Turkish
           // dotted and dotless i.
           26 -> (input as CloudItem).name.lowercase(Locale.ROOT)
           27 -> Unit
           28 -> (input as GradeRecord).name
           else -> (input as Period).code
       }
    }
}
