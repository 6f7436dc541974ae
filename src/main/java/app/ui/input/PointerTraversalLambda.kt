/*
 * A single callback class serves several walks, chosen by kind. Each call gets one node or value,
 * may write resultRef, and returns what the caller's walk reads next.
 */
package app.ui.input

import android.os.Bundle
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import v.J_2
import v.X_2
import y0.o0_2

// kind selects which traversal or lookup this callback serves.
class PointerTraversalLambda(
    val resultRef: Ref.ObjectRef<Any?>,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // The first hovering node is kept; a later one replaces it only if it also has
            // hasHoverIcon.
            0 -> { val node = arg as PointerHoverIconNode
                val found = resultRef.element
                if (found == null && node.isHovering) {
                    resultRef.element = node
                } else if (found != null && node.hasHoverIcon && node.isHovering) {
                    resultRef.element = node
                }
                true
            }
            // Every hovering node overwrites the result, so the last one seen wins; a node with
            // hasHoverIcon also stops descent into its subtree.
            1 -> { val node = arg as PointerHoverIconNode
                var action = o0_2.ContinueTraversal
                if (node.isHovering) {
                    resultRef.element = node
                    if (node.hasHoverIcon) {
                        action = o0_2.SkipSubtreeAndContinueTraversal
                    }
                }
                action
            }
            // The last node seen that is both hovering and has hasHoverIcon wins.
            2 -> { val node = arg as PointerHoverIconNode
                if (node.hasHoverIcon && node.isHovering) {
                    resultRef.element = node
                }
                true
            }
            // Collects t from each X_2 into a list created on the first hit.
            3 -> { val c = (arg as X_2).t
                val current = resultRef.element as MutableList<J_2>?
                if (current != null) {
                    current.add(c)
                } else {
                    resultRef.element = mutableListOf(c)
                }
                o0_2.SkipSubtreeAndContinueTraversal
            }
            else -> { val key = arg as String
                // Returns true when there is no bundle or it lacks the key.
                val bundle = resultRef.element as Bundle?
                bundle?.containsKey(key) != true
            }
        }
    }
}
