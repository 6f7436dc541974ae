/*
 * Renders one of three read-only account cards in a lazy list item, picked by kind: 0 for login
 * details, 1 for contact details, and any other value for the secret question. Each branch reads
 * text fields from account through accountField, replaces empty values with placeholder text, and
 * passes a title, label/value rows and an optional footnote to InfoCard.
 */
package app.assistant

import androidx.compose.foundation.lazy.LazyItemScope

// kind selects which account card is shown
class AccountFormItemsLambda(
    val account: C5.m_2,
    val kind: Int
) : (LazyItemScope, O.p_2, Int) -> Unit {
    override fun invoke(lazyList: LazyItemScope, composer: O.p_2, bits: Int) {
        when (kind) {
            0 -> {
                // All three branches use the same guard. When bit 0x10 of bits is set, bit 0x01 is
                // clear and composer.C() returns true, only composer.P() is called and no card is
                // built.
                if ((bits and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val identifier = accountField(account, "identifiant")
                    // The password row is a fixed mask, and no password is read from account.
                    InfoCard("Connexion", listOf("Identifiant" to identifier, "Mot de passe" to "••••••••"), null, composer, 6, 4)
                }
            }
            1 -> {
                if ((bits and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val email = accountField(account, "email")
                    val emailText = if (email.length == 0) "Non renseigné" else email
                    val emailRow = "E-mail" to emailText
                    val phone = accountField(account, "portable")
                    val phoneText = if (phone.length != 0) phone else "Non renseigné"
                    InfoCard("Coordonnées", listOf(emailRow, "Portable" to phoneText), "L'e-mail sert à récupérer ton compte et à recevoir les notifications de l'établissement.", composer, 390, 0)
                }
            }
            else -> {
                if ((bits and 0x11) == 16 && composer.C()) {
                    composer.P()
                } else {
                    val question = accountField(account, "questionSecrete")
                    val questionText = if (question.length == 0) "Aucune question choisie" else question
                    val questionRow = "Question" to questionText
                    // The answer itself is never shown, only whether one is stored.
                    val answerText = if (accountField(account, "reponse").length == 0) "Non renseignée" else "Enregistrée"
                    InfoCard("Question secrète", listOf(questionRow, "Réponse" to answerText), null, composer, 6, 4)
                }
            }
        }
    }
}
