package app.ui

/**
 * Scrolls the list to the item just before the selected key.
 */
class ScrollToCurrentItem(
    val listState: t.v_2,
    val keys: List<Any?>,
    val selectedKey: O.Z_2,
) : suspend (m5.C_2) -> Unit {

    override suspend fun invoke(coroutineScope: m5.C_2) {
        // Index 3 scrolls to 2 and index 0 stays 0; an absent key gives -1, so -2 is clamped to 0.
        val index = maxOf(keys.indexOf(selectedKey.value) - 1, 0)
        t.v_2.f(listState, index)
    }
}
