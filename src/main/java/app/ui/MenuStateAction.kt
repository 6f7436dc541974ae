package app.ui

import androidx.compose.runtime.MutableState

/**
 * Ouvre ou ferme le menu [menu] : les genres pairs l'ouvrent, les impairs le ferment. Avec un dialogue
 * ([dialog]), ferme le menu et ouvre le dialogue.
 */
class MenuStateAction(val kind: Int, val menu: MutableState<Boolean>, val dialog: MutableState<Boolean>? = null) : () -> Unit {
    constructor(menu: MutableState<Boolean>, dialog: MutableState<Boolean>, kind: Int) : this(kind, menu, dialog)

    override fun invoke() {
        if (dialog != null) {
            menu.value = false
            dialog.value = true
        } else {
            menu.value = kind % 2 == 0
        }
    }
}
