/*
 * Item content chosen by kind. Each of the four shared instances draws one Placeholder with fixed
 * arguments, and only kind 0 uses the item index: the first item gets 150 where the others get 86.
 * Every branch checks bits of the changed mask and composer.C(), and calls composer.P() instead of
 * drawing when both tests pass.
 */
package app.ui

class ListItemsContent(val kind: Int) : a5.f_2 {

    override fun b(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as O.p_2
        val changed = (changedArg as Number).toInt()

        if (kind == 0) {
            val index = (indexArg as Number).toInt()
            // Adds the "index changed" bits when the caller did not provide them
            val dirty = if ((changed and 0x30) == 0) changed or (if (composer.e(index)) 32 else 16) else changed
            // Example: changed 0 with composer.e(index) false makes dirty 16. Since 16 and 0x91 is
            // 16, not 144, the placeholder is drawn.
            if ((dirty and 0x91) == 144 && composer.C()) {
                composer.P()
            } else {
                Placeholders.Placeholder(if (index == 0) 150 else 86, null, null, 22, composer, 3072, 6)
            }
            return Unit
        } else {
            // Unlike kind 0, these kinds ignore the index and test bits 0x81 of changed directly.
            val skippable = (changed and 0x81) == 128
            when (kind) {
                1 -> {
                    if (!skippable || !composer.C()) {
                        Placeholders.Placeholder(146, null, T0.e(198f), 20, composer, 3462, 2)
                    } else {
                        composer.P()
                    }
                }
                2 -> {
                    if (!skippable || !composer.C()) {
                        Placeholders.Placeholder(110, null, null, 18, composer, 3078, 6)
                    } else {
                        composer.P()
                    }
                }
                else -> {
                    if (!skippable || !composer.C()) {
                        Placeholders.Placeholder(92, null, null, 20, composer, 3078, 6)
                    } else {
                        composer.P()
                    }
                }
            }
            return Unit
        }
    }

    /**
     * One shared instance per kind. Any kind value above 2 draws the same Placeholder as kind 3.
     */
    companion object {
        val ITEM_FIRST = ListItemsContent(0)
        val ITEM_SECOND = ListItemsContent(1)
        val ITEM_THIRD = ListItemsContent(2)
        val ITEM_FOURTH = ListItemsContent(3)
    }
}
