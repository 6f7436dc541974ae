// Library code merged by R8 into p_2.kt (kotlinx.serialization: the descriptors of JsonPrimitive, JsonNull,
// JsonLiteral, JsonObject and JsonArray that JsonElementSerializer resolves lazily, kinds 0 to 4), moved here unchanged
// so that the app part stands alone; it stays out of the build (the served kotlinx-serialization is the copy built).
package C5

class p_2Library(@JvmField val a: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        when (a) {
            0 -> return G.b
            1 -> return y_2.b
            2 -> return v_2.b
            3 -> return D_2.b
            4 -> return g_2.b
            else -> error(a)
        }
    }
}
