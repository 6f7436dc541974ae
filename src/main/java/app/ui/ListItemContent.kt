/*
 * Registers a selection effect for one list item. It creates an ItemSelectionEffect from
 * isSelected, onOpen, item, viewModel and scope, keeps that instance through composer.e0, and
 * passes it to O.d_2.g with the item id and selection flag as keys. A null item gives a null id.
 */
package app.ui

import app.campus.CloudItem
import app.navigation.SessionRepository

class ListItemContent(
    val item: CloudItem?,
    val isSelected: Boolean,
    val viewModel: SessionRepository,
    val onOpen: Y.x_2,
    val scope: O.Z_2,
) : a5.e {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val composer = o2 as O.p_2
        val changed = (o3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.C()) {
            composer.P()
        } else {
            val item = this.item
            val itemId = item?.id
            val isSelected = this.isSelected
            composer.U(-1689512226)
            val selectedChanged = composer.h(isSelected)
            // Only item, isSelected and viewModel are compared; a change in onOpen or scope alone
            // keeps the stored effect.
            val invalid = composer.i(item) or selectedChanged or composer.i(this.viewModel)
            var effect = composer.L()
            if (invalid || effect === O.l_2.a) {
                effect = ItemSelectionEffect(this.isSelected, this.onOpen, this.item, this.viewModel, this.scope, null)
                composer.e0(effect)
            }
            composer.q(false)
            // Re-runs the effect whenever the item or its selection changes
            O.d_2.g(itemId, isSelected, effect as a5.d_2, composer)
        }
        return N4.A_2.a
    }
}
