package C5

import l4.M_2

/**
 * Serializer for [m_2] that delegates to the serializer of the element's concrete type.
 */
object q_2 : x5.a_2<m_2> {
    @JvmField
    val b: z5.g_2 = g4.u_2.g("kotlinx.serialization.json.JsonElement", z5.c_2.b, arrayOf<z5.f_2>(), o_2Library(0))

    override fun deserialize(decoder: A5.c_2): m_2 = M_2.e(decoder).v()

    override fun getDescriptor(): z5.f_2 = b

    override fun serialize(encoder: A5.d_2, value: m_2) {
        M_2.d(encoder)
        // Only three subtypes are encoded; any other m_2 throws B4.U_2.
        when (value) {
            is F -> encoder.h(G.a, value)
            is A_2 -> encoder.h(D_2.a, value)
            is e -> encoder.h(g_2.a, value)
            else -> throw B4.U_2(0)
        }
    }
}
