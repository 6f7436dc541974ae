// Library code that R8 merged into DispatchLambda beside its two app kinds: compose-foundation's
// LazySaveableStateHolder, navigation's deep-link options and lifecycle owner, navigation-compose's NavHost,
// compose-ui's resource caches, AndroidUiDispatcher, AndroidUiFrameClock and WrappedComposition. Moved here
// unchanged so that the app part stands alone; it stays out of the build (the libraries are the copies built).
package app.ui

import android.content.Context
import android.view.Choreographer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import java.util.NoSuchElementException

/**
 * Picks a branch by kind, casting the captured first and second, and the call's arg, to that
 * branch's own types; a kind paired with other values fails with ClassCastException. Kind 2, and
 * any kind not listed, falls to the else branch. Each branch returns either Unit or a built
 * object.
 */
internal fun DispatchLambda.invokeLibrary(arg: Any?): Any? {
        when (kind) {
            1 -> {
                val tracked = first as v.T_2
                val key = second
                // Removes key from tracked.c before returning an A.U0_2 built with tag 7 and the
                // same two values.
                tracked.c.remove(key)
                return A.U0_2(7, tracked, key)
            }
            3 -> {
                val builder = arg as x1.F
                val options = builder.a
                // Both options fields are zeroed before the graph check, so they are reset even
                // when graph is not an x1.y_2.
                options.g = 0
                options.h = 0
                val graph = first as x1.w_2
                if (graph is x1.y_2) {
                    // The loop stops early when a hierarchy node equals the b of the back entry's
                    // b. Only when the hierarchy runs out does it fall into the branch that writes
                    // the builder.
                    val hierarchy = g4.p_2.p(graph).iterator()
                    // Unless the current destination's parent lies in the target's hierarchy,
                    // pop up to the last node of the controller's graph chain and save state.
                    while (true) {
                        val controller = second as x1.B_2
                        if (!hierarchy.hasNext()) {
                            val root = controller.g()
                            // Walks the whole sequence to keep only its last element. An empty
                            // sequence throws NoSuchElementException before anything is written to
                            // the builder.
                            val chain = h5.h_2.F(x1.b_2.o, root).iterator()
                            if (!chain.hasNext()) {
                                throw NoSuchElementException("Sequence is empty.")
                            }
                            var last = chain.next()
                            while (chain.hasNext()) {
                                last = chain.next()
                            }
                            // builder.d, f and g are set together, and only on this path.
                            builder.d = (last as x1.w_2).f
                            builder.f = false
                            builder.g = true
                            break
                        }
                        val node = hierarchy.next() as x1.w_2
                        // A null entry makes backTop null, so the comparison is false and the walk
                        // moves on to the next node.
                        val entry = controller.g.h() as x1.l_2?
                        val backTop = entry?.b
                        if (node == backTop?.b) {
                            break
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val nav = first as x1.B_2
                val owner = second as LifecycleOwner
                // Re-observing only when the owner changes keeps cb on a single lifecycle. For
                // example, with owner A and then B, cb is removed from A and added to B; passing A
                // twice adds nothing.
                if (owner != nav.o) {
                    val prev = nav.o
                    val cb = nav.s
                    if (prev != null) {
                        prev.lifecycle?.removeObserver(cb)
                    }
                    nav.o = owner
                    owner.lifecycle.addObserver(cb)
                }
                // Returned whether or not the owner changed.
                return m.w0_2(1)
            }
            5 -> {
                val shown = first as O.S0_2
                val cur = second as y1.i_2
                return A.U0_2(10, shown, cur)
            }
            6 -> {
                val context = first as Context
                val book = second as z0.O_2
                // Registers on the application context, not on the given one. The returned object
                // keeps both values.
                context.applicationContext.registerComponentCallbacks(book)
                return A.U0_2(11, context, book)
            }
            7 -> {
                val context = first as Context
                val book = second as z0.P_2
                context.applicationContext.registerComponentCallbacks(book)
                return A.U0_2(12, context, book)
            }
            8 -> {
                val block = second as z0.T_2
                // Wraps block through m.I with tag 21, then pairs that callback with source.
                val cb = m.I(block, 21)
                val source = first as C.D_2
                return z0.p0_2(source, cb)
            }
            9 -> {
                val holder = first as z0.p0_2
                // Everything up to holder.d.g() runs while holding holder.c. Cleared weak
                // references and registrations whose b is null are skipped. Each live registration
                // receives its b once, and b is then nulled so a repeat pass does nothing. When
                // size is 0, the loop is skipped.
                synchronized(holder.c) {
                    holder.e = true
                    val reg = holder.d
                    val size = reg.c
                    var i = 0
                    if (size > 0) {
                        val refs = reg.a
                        do {
                            val registration = (refs[i] as WeakReference<*>).get() as N0.q_2?
                            if (registration != null) {
                                val data = registration.b
                                if (data != null) {
                                    registration.a(data)
                                    registration.b = null
                                }
                            }
                        } while (++i < size)
                    }
                    holder.d.g()
                }
                (second as z0.T_2).b.a.g()
                return Unit
            }
            10 -> {
                val connector = first as z0.X_2
                val listener = second as O.B_2
                // The listener is removed while holding connector.e.
                synchronized(connector.e) {
                    connector.m.remove(listener)
                }
                return Unit
            }
            11 -> {
                val provider = first as O.i0_2
                (provider.b as Choreographer).removeFrameCallback(second as O.B_2)
                return Unit
            }
            else -> {
                val panel = arg as z0.l_2
                val wrapper = first as z0.e1_2
                // Does nothing once wrapper.c is true. The first call only stores and observes the
                // lifecycle. A later call whose lifecycle is at least CREATED (for example
                // STARTED) passes the content to wrapper.b.j at once.
                if (!wrapper.c) {
                    val lifecycle = panel.a.lifecycle
                    val container = second as W.a_2
                    // The newest container is stored even when the lifecycle is still below
                    // CREATED.
                    wrapper.e = container
                    if (wrapper.d == null) {
                        wrapper.d = lifecycle
                        lifecycle.addObserver(wrapper)
                    } else if (lifecycle.currentState >= Lifecycle.State.CREATED) {
                        val content = z0.d1_2(wrapper, container, 1)
                        wrapper.b.j(
                            W.a_2(-2000640158, content, true)
                        )
                    }
                }
                return Unit
            }
        }
}
