/*
 * Tracks whether this node is hovered and keeps the shown pointer icon in step. X reacts only on
 * the Main pass: an enter event marks hovering and runs checkHoverAndUpdate, and an exit event
 * runs onHoverExited, as do F0 and k0. PointerTraversalLambda callbacks fill a Ref with the node
 * whose icon should apply. The chosen icon is then passed to K_2.a.a along with the a field of the
 * value that y0.f_2.i returns. isHovering and hasHoverIcon are read by those callbacks on this and
 * other nodes.
 */
package app.ui.input

import E.S_2
import kotlin.jvm.internal.Ref
import app.ui.input.a_2
import app.ui.input.i_2
import app.ui.input.j_2
import app.ui.input.p_2
import app.ui.input.q_2
import y0.k0_2
import y0.p0_2
import z0.K_2
import z0.g0_2

class PointerHoverIconNode :
    a0.p_2(),
    p0_2,
    k0_2,
    y0.l_2 {
    var pointerIcon: a_2? = null
    /**
     * In kind 0 and kind 2 a hovering node with this set is recorded; in kind 1 its subtree is
     * skipped.
     */
    var hasHoverIcon: Boolean = false
    var isHovering: Boolean = false

    override fun F0() {
        onHoverExited()
    }

    fun updatePointerIcon() {
        val hoveredRef = Ref.ObjectRef<Any?>()
        y0.f_2.y(this, PointerTraversalLambda(hoveredRef, 2))
        // If the kind 2 callback recorded no node, this node's own pointerIcon is used.
        val hoveredNode = hoveredRef.element as PointerHoverIconNode?

        val icon =
            if (hoveredNode == null) {
                pointerIcon
            } else {
                (hoveredNode as PointerHoverIconNode).pointerIcon
            }

        // When this lookup returns null, no icon is set.
        val service = y0.f_2.i(this, g0_2.s) as p_2?
        if (service != null) {
            K_2.a.a(
                (service as z0.q_2).a,
                icon
            )
        }
    }

    fun checkHoverAndUpdate() {
        val shouldUpdate = Ref.BooleanRef()
        shouldUpdate.element = true
        // With hasHoverIcon set, the walk is skipped and the update always runs.
        if (!hasHoverIcon) {
            // The ancestor walk may clear shouldUpdate.
            y0.f_2.z(this, S_2(shouldUpdate, 3))
        }
        if (shouldUpdate.element) {
            this.updatePointerIcon()
        }
    }

    fun onHoverExited() {
        // The guard makes repeated exits no-ops, since F0, k0 and exit events can all reach here.
        if (!isHovering) return

        isHovering = false
        if (!s) {
            return
        }

        // Let another hovered node set the icon; otherwise reset it.
        val hoveredRef = Ref.ObjectRef<Any?>()
        // Kind 0 records the first hovering node, which a later node that also has hasHoverIcon
        // may replace.
        y0.f_2.y(this, PointerTraversalLambda(hoveredRef, 0))
        val hoveredNode = hoveredRef.element as PointerHoverIconNode?
        hoveredNode?.updatePointerIcon()
            ?: (y0.f_2.i(this, g0_2.s) as p_2?)?.let {
                K_2.a.a(
                    (it as z0.q_2).a,
                    q_2.a
                )
            }
    }

    override fun X(
        pointerEvent: i_2,
        pass: j_2,
        bounds: Long
    ) {
        if (pass != j_2.Main) {
            return
        }

        // Type 4 starts hovering, type 5 ends it.
        if (q_2.d(pointerEvent.d, 4)) {
            isHovering = true
            checkHoverAndUpdate()
        } else if (q_2.d(pointerEvent.d, 5)) {
            onHoverExited()
        }
    }

    override fun k0() {
        onHoverExited()
    }

    override fun s(): Any = "androidx.compose.ui.input.pointer.PointerHoverIcon"
}
