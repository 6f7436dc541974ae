/*
 * A function object whose argument type depends on kind. With kind 1, the secondary constructor's
 * default, the argument must be a LazyListScope, and one theme settings item is added to it. With
 * any other kind it must be an Int index into names, and that pair's first value goes to
 * setAppearance.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.navigation.SessionRepository
import kotlin.jvm.functions.Function1

class ItemClickAction(
    private val kind: Int,
    private val names: List<Pair<String, *>>,
    private val onClick: SessionRepository,
) : Function1<Any?, Unit> {
    constructor(
        names: List<Pair<String, *>>,
        onClick: SessionRepository,
    ) : this(1, names, onClick)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> onClick.setAppearance(names[(p1 as Int)].first)
            1 -> {
                p1 as LazyListScope
                p1.item {
                    @Suppress("UNCHECKED_CAST")
                    ThemeSettingsSection(
                        items = names as List<Pair<String, String>>,
                        state = onClick,
                    )
                }
            }
            else -> onClick.setAppearance(names[(p1 as Int)].first)
        }
    }
}
