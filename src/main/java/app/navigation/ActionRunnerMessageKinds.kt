package app.navigation

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.MutableState
import app.chat2.ChatMessage

/**
 * Le genre 18 (« Copier » du menu d'un message) de ActionRunner.kt, seul, tant que ce fichier reste hors du
 * build (ses autres genres attendent les noms de l'accueil, des notes et des réglages). Il part quand
 * ActionRunner.kt entre : le constructeur de l'appel (cible, charge, état, genre) y est le quatrième.
 */
class ActionRunner(val target: Any?, val payload: Any?, val state: Any?, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        if (kind == 18) {
            val msg = payload as ChatMessage
            (target as ClipboardManager).setText(AnnotatedString(msg.text))
            (state as MutableState<Any?>).value = null
        }
        return Unit
    }
}
