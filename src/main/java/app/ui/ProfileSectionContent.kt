/*
 * Composes the profile section, picked by kind. Any nonzero kind emits a SectionHeader whose
 * content is a kind-0 instance sharing the same client and states. Kind 0 emits a padded column
 * with two text fields bound to nameState and secondState. Each field's change callback is a
 * ProfileFieldUpdater stored in the composer and rebuilt only when client changes or nothing is
 * stored yet. Both paths skip their work and call composer.P() when the masked flags equal 16 and
 * composer.C() returns true.
 */
package app.ui

import app.navigation.SessionRepository

public class ProfileSectionContent(
    public val client: SessionRepository,
    public val nameState: O.Z_2<String>,
    public val secondState: O.Z_2<String>,
    public val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as O.p_2
        val flags = (changed as Number).toInt()
        if (kind == 0) {
            invokeColumn(composer, flags)
        } else {
            invokeItem(composer, flags)
        }
        return Unit
    }

    // Padded column holding the two text fields, emitted through the composer directly.
    @Suppress("UNCHECKED_CAST")
    private fun invokeColumn(composer: O.p_2, flags: Int) {
        if (flags and 0x11 != 16 || !composer.C()) {
            val modifier = a0.n_2.a
            val padded = androidx.compose.foundation.layout.a_2.k(modifier, 14)
            val measurePolicy = s.t_2.a(s.k_2.g(10), a0.b_2.s, composer, 6)
            // Read before the node is opened so it can be compared with the stored value and
            // written again only when it differs or composer.O_3 is set.
            val keyHash = composer.P_3
            val locals = composer.n()
            val materialized = a0.a_2.d(composer, padded)
            val factory = y0.j_2.b
            // This Y() call is closed by the final q(true), and each U call by the q(false) that
            // follows it, so added content must keep these pairs balanced.
            composer.Y()
            if (composer.O_3) {
                composer.m(factory)
            } else {
                composer.h0()
            }
            O.d_2.W(composer, y0.j_2.f, measurePolicy)
            O.d_2.W(composer, y0.j_2.e, locals)
            val setKeyHash = y0.j_2.g
            if (composer.O_3 || composer.L() != keyHash) {
                kotlin.jvm.internal.k_2.k(keyHash, composer, keyHash, setKeyHash)
            }
            O.d_2.W(composer, y0.j_2.d, materialized)

            val name = nameState.value as String
            val nameModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            composer.U(645584775)
            val clientChanged = composer.i(client)
            var onName = composer.L()
            val empty = O.l_2.a
            // O.l_2.a marks that nothing is stored yet, so the first composition always creates
            // the updater.
            if (clientChanged || onName === empty) {
                onName = ProfileFieldUpdater(client, nameState, secondState, 0)
                composer.e0(onName)
            }
            composer.q(false)
            K.D2_2.b(
                name, onName as (String) -> Unit, nameModifier, false, false, null, ProfileComposables.nameLabel,
                null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null,
                composer, 1573248, 12582912, 0, 8257464,
            )

            val second = secondState.value as String
            val secondModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            composer.U(645590598)
            val clientChangedAgain = composer.i(client)
            var onSecond = composer.L()
            if (clientChangedAgain || onSecond === empty) {
                // The states are passed in swapped order with kind 1, mirroring the name field's
                // updater.
                onSecond = ProfileFieldUpdater(client, secondState, nameState, 1)
                composer.e0(onSecond)
            }
            composer.q(false)
            K.D2_2.b(
                second, onSecond as (String) -> Unit, secondModifier, false, false, null, ProfileComposables.secondLabel,
                null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null,
                composer, 1573248, 12582912, 0, 8257464,
            )
            composer.q(true)
        } else {
            composer.P()
        }
    }

    private fun invokeItem(composer: O.p_2, flags: Int) {
        if (flags and 0x11 != 16 || !composer.C()) {
            // The description is fixed French text; the content lambda wraps a kind-0 instance, so
            // the header holds the column of two fields.
            SectionHeader(
                "Profil",
                "Le nom affich\u00e9 dans Campus et dans la messagerie. Ton compte \u00c9coleDirecte n'est pas modifi\u00e9.",
                W.f_2.b(-473025595, ProfileSectionContent(client, nameState, secondState, 0), composer),
                composer,
                438,
                0,
            )
        } else {
            composer.P()
        }
    }
}
