/*
 * Provides two fixed bodies for a three-argument call, picked by caseIndex. Each casts its
 * arguments to a scope, a composer and an int flag word, then either calls composer.P() or passes
 * pickerState to K.l1_2.b. Case 0 passes null in the fourth slot. Every other index passes
 * DatePickerDefaults.title there, with different trailing ints, and both branches return N4.A_2.a.
 */
package app.ui

class DatePickerLambda(
    @JvmField val pickerState: K.m1_2,
    @JvmField val caseIndex: Int,
) : a5.e {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (caseIndex) {
            0 -> {
                val dialogScope = p1 as s.v_2
                val composer = p2 as O.p_2
                val changedFlags = (p3 as Number).toInt()
                // Masking with 0x11 gives 16 only when bit 0x10 is set and bit 0x01 is clear:
                // flags 0x12 give 16, while 0x13 give 17.
                if ((changedFlags and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    K.l1_2.b(
                        pickerState,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        composer,
                        0,
                        126
                    )
                }
            }
            else -> {
                val dialogScope = p1 as s.v_2
                val composer = p2 as O.p_2
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val title = DatePickerDefaults.title
                    K.l1_2.b(
                        pickerState,
                        null,
                        null,
                        title,
                        null,
                        false,
                        null,
                        composer,
                        3072,
                        118,
                    )
                }
            }
        }
        return N4.A_2.a
    }
}
