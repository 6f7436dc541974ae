// Library code merged by R8 into o_2.kt (kotlinx.serialization: the JsonElement descriptor's elements, kind 0, and
// JsonObject.toString's entry text, kind 1; kotlinx.coroutines: the CoroutineDispatcher key's cast, kind 4; kind 2 calls
// an unidentified library Function0 singleton, f.f_2), moved here unchanged so that the app part stands alone; it stays
// out of the build (the served libraries are the copies built).
package C5

import D5.I

class o_2Library(@JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
       return when (a) {
           0 -> run {
                // Registers the element descriptors, each resolved lazily.
                val builder = input as z5.a_2
                z5.a_2.a(builder, "JsonPrimitive", r_2(p_2Library(0)))
                z5.a_2.a(builder, "JsonNull", r_2(p_2Library(1)))
                z5.a_2.a(builder, "JsonLiteral", r_2(p_2Library(2)))
                z5.a_2.a(builder, "JsonObject", r_2(p_2Library(3)))
                z5.a_2.a(builder, "JsonArray", r_2(p_2Library(4)))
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
           4 -> (input as R4.h_2) as? m5.y_2
           else -> error(a)
       }
    }
}
