// Library code merged by R8 into GradeViews.kt, moved here unchanged so that the app part stands alone: Compose
// foundation's LazyColumn/LazyRow bodies, navigation's LocalOwnersProvider and SaveableStateProvider, Modifier.border,
// Firebase's LibraryVersionComponent, a Size shrink, kotlin.time's saturated duration maths, emoji2's
// MetadataListReader, bringIntoView and WindowCompat.setDecorFitsSystemWindows. It stays out of the build (the
// served libraries are the copies built).
package app.chat

import A.a0_2
import O.n0_2
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.P_2
import h0.V_2
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import p.W_2
import s.N_2

object GradeViewsLibrary {

    /**
     * Builds a bitmask, dirty, from changed and defaults, replaces defaulted arguments, then calls
     * g1.a_2.b with the mask bits moved into that call's layout. Afterwards it stores a t.a_2 made
     * from the resolved arguments, changed, defaults and a final 0 in the d field of what
     * composer.u() returns.
     */
    @JvmStatic
    fun showSettingsCard(
        modifier: a0.q_2,
        shape: t.v_2?,
        colors: s.M_2?,
        border: Boolean,
        arrangement: s.i_2?,
        alignment: a0.c_2?,
        flingBehavior: W_2?,
        scrollEnabled: Boolean,
        content: a5.b_2,
        composer: O.p_2,
        changed: Int,
        defaults: Int,
    ) {
        composer.W(-740714857)
        // Each parameter owns a bit group in dirty. When changed leaves modifier's group (6) at
        // zero, composer.g picks 4 or 2. Otherwise changed is kept. Example: changed=0 and g true
        // gives dirty=4.
        var dirty = if ((changed and 6) == 0) (if (composer.g(modifier)) 4 else 2) or changed else changed
        var state = shape
        if ((changed and 0x30) == 0) {
            // shape records 32 only when defaults bit 2 is clear and composer.g returns true. A
            // defaulted shape always records 16.
            dirty = dirty or (if ((defaults and 2) == 0 && composer.g(shape)) 32 else 16)
        }
        val paddingDefault = defaults and 4
        var padding = colors
        // A defaulted colors is replaced further down, so its group is forced to 0x180 without
        // calling composer.g.
        if (paddingDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.g(colors)) 256 else 128)
        }
        // border's group is forced to 0xc00 on every call. border is never passed to composer.g.
        dirty = dirty or 0xc00
        var arrangementValue = arrangement
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if ((defaults and 0x10) == 0 && composer.g(arrangement)) 16384 else 8192)
        }
        val alignmentDefault = defaults and 0x20
        var alignmentValue = alignment
        if (alignmentDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.g(alignment)) 131072 else 65536)
        }
        // flingBehavior's group takes 0x80000 only when changed leaves it blank, and 0xc00000 is
        // forced for scrollEnabled. Unlike showDefaultCard, this group never reads defaults.
        dirty = (if ((0x180000 and changed) == 0) dirty or 0x80000 else dirty) or 0xc00000
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or (if (composer.i(content)) 67108864 else 33554432)
        }
        var reverse = border
        var enabled = scrollEnabled
        val fling: W_2?
        if ((0x2492493 and dirty) == 38347922 && composer.C()) {
            composer.P()
            fling = flingBehavior
        } else {
            composer.R()
            val effective: Int
            // With changed bit 1 set and composer.A() false, defaults are not recomputed. Only the
            // groups of defaulted shape (0x70) and arrangement (0xe000) are cleared, and 0x380000
            // is always cleared.
            if ((changed and 1) != 0 && !composer.A()) {
                composer.P()
                if ((defaults and 2) != 0) {
                    dirty = dirty and 0x70.inv()
                }
                effective = (if ((defaults and 0x10) != 0) dirty and 0xe000.inv() else dirty) and 0x380000.inv()
                fling = flingBehavior
            } else {
                if ((defaults and 2) != 0) {
                    // A defaulted shape is taken from t.y_2.a(0, composer, 3).
                    state = t.y_2.a(0, composer, 3)
                    dirty = dirty and 0x70.inv()
                }
                if (paddingDefault != 0) {
                    val zero = 0f
                    // A defaulted colors becomes an N_2 with all four values 0f.
                    padding = N_2(zero, zero, zero, zero)
                }
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                    arrangementValue = s.k_2.c
                }
                if (alignmentDefault != 0) {
                    alignmentValue = a0.b_2.s
                }
                // A new p.n_2 is built and passed to composer.e0 only if composer.g(overscroll) is
                // true or composer.L() returned O.l_2.a. Otherwise the value from L is reused.
                val overscroll = l.T_2.a(composer)
                val overscrollChanged = composer.g(overscroll)
                var remembered = composer.L()
                if (overscrollChanged || remembered === O.l_2.a) {
                    remembered = p.n_2(overscroll)
                    composer.e0(remembered)
                }
                effective = dirty and 0x380000.inv()
                fling = remembered as p.n_2
                // On this path scrollEnabled and border become true and false, whatever the caller
                // passed.
                enabled = true
                reverse = false
            }
            composer.r()
            // The first mask copies the groups up to 0x1c00 and forces 0x6000. It also moves bits
            // right by 3 into 0x380000, left by 9 into 0xe000000 and left by 15 into 0x70000000.
            // The second mask takes effective shr 18 masked by 0x380. Example: effective=0x4 gives
            // 0x6004 and 0.
            g1.a_2.b(modifier, state, padding, reverse, true, fling, enabled, 0, alignmentValue, arrangementValue, null, null, content, composer,
                (effective and 0xe) or 0x6000 or (effective and 0x70) or (effective and 0x380) or (effective and 0x1c00)
                    or ((effective shr 3) and 0x380000) or ((effective shl 9) and 0xe000000) or ((effective shl 15) and 0x70000000),
                (effective shr 18) and 0x380, 3200)
        }
        // If composer.u() returns null, nothing is stored. The stored t.a_2 holds the resolved
        // shape, colors, arrangement, alignment and fling, not the ones passed in.
        composer.u()?.let {
            it.d = t.a_2(modifier, state, padding, reverse, arrangementValue, alignmentValue, fling, enabled, content, changed, defaults, 0)
        }
    }

    /**
     * Follows the same scheme as showSettingsCard, with these differences. modifier can be
     * defaulted (defaults bit 1). flingBehavior honours defaults bit 0x40. g1.a_2.b receives false
     * where showSettingsCard passes true, with alignment and arrangement in other argument slots.
     * The stored t.a_2 ends with 1.
     */
    @JvmStatic
    fun showDefaultCard(
        modifier: a0.q_2?,
        shape: t.v_2?,
        colors: s.M_2?,
        border: Boolean,
        arrangement: s.f_2?,
        alignment: a0.h_2?,
        flingBehavior: W_2?,
        scrollEnabled: Boolean,
        content: a5.b_2,
        composer: O.p_2,
        changed: Int,
        defaults: Int,
    ) {
        composer.W(-1724297413)
        val modifierDefault = defaults and 1
        var modifierValue = modifier
        // A defaulted modifier forces group 6 without calling composer.g.
        var dirty = if (modifierDefault != 0) {
            changed or 6
        } else if ((changed and 6) == 0) {
            (if (composer.g(modifier)) 4 else 2) or changed
        } else {
            changed
        }
        var state = shape
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((defaults and 2) == 0 && composer.g(shape)) 32 else 16)
        }
        val paddingDefault = defaults and 4
        var padding = colors
        if (paddingDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.g(colors)) 256 else 128)
        }
        dirty = dirty or 0xc00
        var arrangementValue = arrangement
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if ((defaults and 0x10) == 0 && composer.g(arrangement)) 16384 else 8192)
        }
        // alignment's group is forced to 0x30000 on every call.
        dirty = dirty or 0x30000
        var fling = flingBehavior
        if ((0x180000 and changed) == 0) {
            // flingBehavior records 1048576 only when defaults bit 0x40 is clear and composer.g
            // returns true. Otherwise it records 524288.
            dirty = dirty or (if ((defaults and 0x40) == 0 && composer.g(flingBehavior)) 1048576 else 524288)
        }
        dirty = dirty or 0xc00000
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or (if (composer.i(content)) 67108864 else 33554432)
        }
        var reverse = border
        var enabled = scrollEnabled
        val alignmentValue: a0.h_2?
        if ((0x2492493 and dirty) == 38347922 && composer.C()) {
            composer.P()
            alignmentValue = alignment
        } else {
            composer.R()
            if ((changed and 1) != 0 && !composer.A()) {
                composer.P()
                if ((defaults and 2) != 0) {
                    dirty = dirty and 0x70.inv()
                }
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                }
                if ((defaults and 0x40) != 0) {
                    dirty = dirty and 0x380000.inv()
                }
                alignmentValue = alignment
            } else {
                // A defaulted modifier becomes a0.n_2.a. A passed one is kept.
                modifierValue = if (modifierDefault != 0) a0.n_2.a else modifierValue
                if ((defaults and 2) != 0) {
                    state = t.y_2.a(0, composer, 3)
                    dirty = dirty and 0x70.inv()
                }
                if (paddingDefault != 0) {
                    val zero = 0f
                    padding = N_2(zero, zero, zero, zero)
                }
                if ((defaults and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                    arrangementValue = s.k_2.a
                }
                // No defaults bit guards this line, so every pass through this branch sets
                // alignment to a0.b_2.p.
                alignmentValue = a0.b_2.p
                if ((defaults and 0x40) != 0) {
                    val overscroll = l.T_2.a(composer)
                    val overscrollChanged = composer.g(overscroll)
                    var remembered = composer.L()
                    if (overscrollChanged || remembered === O.l_2.a) {
                        remembered = p.n_2(overscroll)
                        composer.e0(remembered)
                    }
                    fling = remembered as p.n_2
                    dirty = dirty and 0x380000.inv()
                }
                enabled = true
                reverse = false
            }
            composer.r()
            // shifted is dirty moved down 3 bits. Example: fling's bit 0x80000 becomes 0x10000,
            // which the 0x70000 mask keeps.
            val shifted = dirty shr 3
            g1.a_2.b(modifierValue, state, padding, reverse, false, fling, enabled, 0, null, null, alignmentValue, arrangementValue, content, composer,
                (dirty and 0xe) or 0x6000 or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or (0x70000 and shifted)
                    or (shifted and 0x380000),
                ((dirty shr 15) and 0xe) or ((dirty shr 9) and 0x70) or ((dirty shr 18) and 0x380), 896)
        }
        composer.u()?.let {
            it.d = t.a_2(modifierValue, state, padding, reverse, arrangementValue, alignmentValue, fling, enabled, content, changed, defaults, 1)
        }
    }

    /**
     * Calls O.d_2.b with an array of three n0_2 values, each made by calling .a(signInClient) on
     * s1.b_2.a, q1.b_2.a and AndroidCompositionLocals_androidKt.e. The content comes from W.f_2.b
     * wrapping E.z_2(gsoName, cs, 20).
     */
    @JvmStatic
    fun withProviders(signInClient: x1.l_2, gsoName: X.g_2, cs: W.a_2, composer: O.p_2, changed: Int) {
        composer.W(-1579360880)
        var dirty = if ((changed and 6) == 0) (if (composer.i(signInClient)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(gsoName)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.i(cs)) 256 else 128)
        }
        // Skips only when the groups under 0x93 equal 146 and composer.C() is true.
        if ((dirty and 0x93) == 146 && composer.C()) {
            composer.P()
        } else {
            O.d_2.b(arrayOf<n0_2>(s1.b_2.a.a(signInClient), q1.b_2.a.a(signInClient), AndroidCompositionLocals_androidKt.e.a(signInClient)),
                W.f_2.b(-52928304, E.z_2(gsoName, cs, 20), composer), composer, 56)
        }
        // The stored a0_2 carries the three arguments, changed and 11.
        composer.u()?.let { it.d = a0_2(signInClient, gsoName, cs, changed, 11) }
    }

    /**
     * Gets a y1.a_2 through an i4.c_2 built from the owner that s1.b_2.a returns. It puts a weak
     * reference to stateHolder in that object's d field, then calls stateHolder.a with the
     * object's c, content and a repacked mask.
     */
    @JvmStatic
    fun provideSaveableState(stateHolder: X.g_2, content: W.a_2, composer: O.p_2, changed: Int) {
        composer.W(1211832233)
        var dirty = if ((changed and 6) == 0) (if (composer.i(stateHolder)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(content)) 32 else 16)
        }
        if ((dirty and 0x13) == 18 && composer.C()) {
            composer.P()
        } else {
            composer.V(1729797275)
            // A null owner throws IllegalStateException before any view model lookup.
            val owner = s1.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // An owner of type androidx.lifecycle.i_2 supplies its factory from c() and its extras
            // from d(). Other owners get t1.b_2.a_3 and r1.a_2.c.
            val hasDefaults = owner is androidx.lifecycle.i_2
            val extras: D4.o0_2 = if (hasDefaults) (owner as androidx.lifecycle.i_2).d() else r1.a_2.c
            val modelClass = kotlin.jvm.internal.z_2.a(y1.a_2::class.java)
            composer.V(1673618944)
            val provider: i4.c_2
            if (hasDefaults) {
                val store = owner.e()
                val factory = (owner as androidx.lifecycle.i_2).c()
                provider = i4.c_2(store, factory, extras)
            } else {
                // hasDefaults is false in this branch, so both conditionals always take the
                // fallback values.
                val factory: androidx.lifecycle.S_2 = if (hasDefaults) (owner as androidx.lifecycle.i_2).c() else t1.b_2.a_3
                val ownerExtras: D4.o0_2 = if (hasDefaults) (owner as androidx.lifecycle.i_2).d() else r1.a_2.c
                provider = i4.c_2(owner.e(), factory, ownerExtras)
            }
            // Throws IllegalArgumentException when modelClass.b() is null. Otherwise the key is a
            // fixed prefix plus the class name, so it is identical on every call for this class.
            val className = modelClass.b() ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className
            val viewModel: P_2 = (provider.b as T1.m_2).t(modelClass, key)
            // One composer.q(false) follows each of the two composer.V calls above.
            composer.q(false)
            composer.q(false)
            val idViewModel = viewModel as y1.a_2
            // A WeakReference leaves stateHolder collectable even while the view model holds it.
            idViewModel.d = WeakReference(stateHolder)
            // The shl 6 moves stateHolder's group (6) up to 0x180, and content's 0x70 group stays
            // where it is. Example: dirty=0x24 gives 0x100 or 0x20, which is 0x120.
            stateHolder.a(idViewModel.c, content, composer, ((dirty shl 6) and 0x380) or (dirty and 0x70))
        }
        composer.u()?.let { it.d = A.i_2(stateHolder, changed, 14, content) }
    }

    /**
     * Calls k on modifier with a BorderModifierNodeElement built from width, color wrapped in V_2,
     * and shape, and returns that result.
     */
    @JvmStatic
    fun withBorder(modifier: a0.q_2, width: Float, color: Long, shape: h0.T_2): a0.q_2
        = modifier.k(BorderModifierNodeElement(width, V_2(color), shape))


    /**
     * Builds a C3.c_2 for i4.a_2::class.java with e set to 1 and f set to C3.a_2 holding an i4.a_2
     * made from n and s.
     */
    @JvmStatic
    fun createComponent(n: String, s: String): C3.c_2 {
        val version = i4.a_2(n, s)
        val b = C3.c_2.b(i4.a_2::class.java)
        b.e = 1
        b.f = C3.a_2(version, 0)
        return b.b()
    }

    /**
     * Plain equality of two ints.
     */
    @JvmStatic
    fun intsEqual(x: Int, y: Int): Boolean = x == y

    @JvmStatic
    fun shrinkSize(wearHourPx: Float, constraints: Long): Long {
        return R4.g_2.a(
            maxOf(0f, g0.a_2.b(constraints) - wearHourPx),
            maxOf(0f, g0.a_2.c(constraints) - wearHourPx))
    }

    /**
     * Differs from createComponent in two ways. It adds C3.l_2.b(Context::class.java) through b.a,
     * and f is C3.s_2(8, n, context) instead of a fixed i4.a_2.
     */
    @JvmStatic
    fun createComponentWithContext(n: String, context: i2.o_2): C3.c_2 {
        val b = C3.c_2.b(i4.a_2::class.java)
        b.e = 1
        b.a(C3.l_2.b(Context::class.java))
        b.f = C3.s_2(8, n, context)
        return b.b()
    }

    /**
     * A negative ms returns j5.b_2.d. Zero and positive values return j5.b_2.c.
     */
    @JvmStatic
    fun infinityFor(ms: Long): Long = if (ms < 0L) j5.b_2.d else j5.b_2.c

    @JvmStatic
    @Throws(IOException::class)
    fun readMetadata(dataSource: MappedByteBuffer): o1.b_2 {
        // duplicate() has its own position and byte order, so the caller's buffer keeps both.
        val slice = dataSource.duplicate()
        slice.order(ByteOrder.BIG_ENDIAN)
        (slice as Buffer).position(slice.position() + 4)
        // Skips the 4-byte version and reads the unsigned 16-bit table count. The next step skips
        // the 6 bytes that follow it.
        val recordsOffset = slice.short.toInt() and 0xFFFF
        // A count above 100 is rejected with IOException.
        val diff = if (recordsOffset > 100) throw IOException("Cannot read metadata.") else recordsOffset

        (slice as Buffer).position(slice.position() + 6)

        // Look up the "meta" table in the font's table directory
        var tag: Long
        var i = 0
        while (true) {
            if (i >= diff) {
                tag = -1L
                break
            }
            // Each 16-byte record is read as tag, skipped checksum, unsigned offset and skipped
            // length. Here recordOffset holds the tag and tag holds the offset.
            val recordOffset = slice.int
            (slice as Buffer).position(slice.position() + 4)
            tag = slice.int.toLong() and 0xFFFFFFFF
            (slice as Buffer).position(slice.position() + 4)
            // On a match, tag keeps that record's offset. If no record matches, tag ends as -1 and
            // the method throws.
            if (1835365473 == recordOffset) {
                break
            }
            i++
        }
        if (tag != -1L) {
            // Moving by tag minus the current position lands at the table's absolute offset, then
            // 12 bytes are skipped. Example: position 60 and tag 200 move by 140 to 200, then to
            // 212.
            val recordLength = (tag - slice.position()).toInt()
            (slice as Buffer).position(slice.position() + recordLength)
            (slice as Buffer).position(slice.position() + 12)
            val count = slice.int.toLong() and 0xFFFFFFFF
            var j = 0
            // Each entry is three ints: type, unsigned offset and an ignored third value. Entries
            // with other types are stepped over.
            while (j < count) {
                val type = slice.int
                val offset = slice.int.toLong() and 0xFFFFFFFF
                slice.int
                if (1164798569 != type && 1701669481 != type) {
                    j++
                    continue
                }
                (slice as Buffer).position((offset + tag).toInt())
                // The entry offset is relative to the table, so the position is tag plus offset.
                // There the int read little-endian is added to find the root, and the int stored
                // at the root is subtracted to find the vtable. Example: position 500 holding 12
                // gives root 512, and 8 stored at 512 gives vtable 504.
                val metadata = o1.b_2()
                slice.order(ByteOrder.LITTLE_ENDIAN)
                val int = slice.getInt(slice.position())
                val position = slice.position() + int
                metadata.d = slice
                metadata.a = position
                val vtable = position - slice.getInt(position)
                metadata.b = vtable
                metadata.c = (metadata.d as ByteBuffer).getShort(vtable)
                return metadata
            }
        }
        // Reached when the table is absent or none of its entries has an accepted type.
        throw IOException("Cannot read metadata.")
    }

    /**
     * Adds j5.b_2.j(rhs, unit), called rhsInUnit, to lhs. (x - 1) or 1 equals Long.MAX_VALUE only
     * for Long.MAX_VALUE and Long.MIN_VALUE, and those extremes are handled before normal
     * addition.
     */
    @JvmStatic
    fun plusDuration(lhs: Long, rhs: Long, unit: j5.d_2): Long {
        val rhsInUnit = j5.b_2.j(rhs, unit)
        val max = Long.MAX_VALUE
        // An extreme lhs is returned unchanged. It throws only when j5.b_2.f(rhs) holds and lhs
        // and rhsInUnit differ in sign.
        if (((lhs - 1L) or 1L) == Long.MAX_VALUE) {
            if (j5.b_2.f(rhs) && (lhs xor rhsInUnit) < 0L) {
                throw IllegalArgumentException("Summing infinities of different signs")
            }
            return lhs
        }
        // When rhsInUnit is extreme, half of rhs is added first and the rest second. If half
        // itself maps to an extreme, that value is returned instead.
        if (((rhsInUnit - 1L) or 1L) == Long.MAX_VALUE) {
            // Split the duration in two halves and add them one after the other
            val half: Long = if ((rhs.toInt() and 1) == 0) {
                // When the low bit of rhs is clear, rhs shr 1 is halved and passed to h.e.k.
                h.e.k((rhs shr 1) / 2)
            } else if (j5.b_2.f(rhs)) {
                j5.b_2.i(Integer.signum(2), rhs)
            } else {
                val millis = rhs shr 1
                val divisor = 2L
                val halfMillis = millis / divisor
                // The multiply by 1000000 runs only inside this range, where the product fits in a
                // Long. Outside it, h.e.i takes halfMillis directly.
                if (-4611686018426L <= halfMillis && halfMillis < 4611686018427L) {
                    val nanosPerMilli = 1000000L
                    // The odd millisecond is kept as half a million. Example: millis=7 gives
                    // halfMillis=3, then 3000000 + 1000000/2 = 3500000.
                    h.e.k(halfMillis * nanosPerMilli + (millis - halfMillis * divisor) * nanosPerMilli / divisor)
                } else {
                    h.e.i(halfMillis)
                }
            }
            val halfInUnit = j5.b_2.j(half, unit)
            return if ((1L or (halfInUnit - 1L)) != Long.MAX_VALUE) {
                // Adds half to lhs, then adds j5.b_2.h(rhs, j5.b_2.k(half)) to that result, with
                // both steps going through this same method.
                plusDuration(plusDuration(lhs, half, unit), j5.b_2.h(rhs, j5.b_2.k(half)), unit)
            } else {
                halfInUnit
            }
        }
        val sum = lhs + rhsInUnit
        // The sum overflowed only if its sign differs from both operands. It then saturates by
        // lhs's sign. Example: lhs=MAX-5 and rhsInUnit=10 wrap negative, so MAX is returned.
        if (((rhsInUnit xor sum) and (lhs xor sum)) < 0L) {
            return if (lhs < 0L) Long.MIN_VALUE else max
        }
        return sum
    }

    /**
     * Subtracts subtrahend from minuend and passes the difference to h.e.G with otherUnit. A
     * different path runs if the raw difference overflows.
     */
    @JvmStatic
    fun minusDuration(minuend: Long, subtrahend: Long, otherUnit: j5.d_2): Long {
        val difference = minuend - subtrahend
        // Overflow is flagged when the difference's sign differs from minuend and matches
        // subtrahend.
        if (((difference xor minuend) and (difference xor subtrahend).inv()) < 0L) {
            val millisUnit = j5.d_2.MILLISECONDS
            // For units ordered before MILLISECONDS, each operand is split by g_2.A(1,
            // MILLISECONDS, otherUnit) into quotient and remainder. The two parts are differenced
            // separately and joined by j5.b_2.h, so neither subtraction wraps.
            if (otherUnit.compareTo(millisUnit) < 0) {
                val unitsPerMilli = g_2.A(1L, millisUnit, otherUnit)
                val quotientDiff = minuend / unitsPerMilli - subtrahend / unitsPerMilli
                val remainderDiff = minuend % unitsPerMilli - subtrahend % unitsPerMilli
                return j5.b_2.h(h.e.G(quotientDiff, millisUnit), h.e.G(remainderDiff, otherUnit))
            }
            // Otherwise infinityFor receives the wrapped difference and its result goes through
            // j5.b_2.k.
            return j5.b_2.k(infinityFor(difference))
        }
        return h.e.G(difference, otherUnit)
    }

    /**
     * Returns N4.A_2.a unless node's a_3.s is true, a parent is found and parent.m returns
     * COROUTINE_SUSPENDED. In that case the suspension marker is returned.
     */
    @JvmStatic
    fun bringIntoView(node: y0.m_2, rect: g0.d_2, continuation: T4.c_2): Any? {
        val attached = (node as a0.p_2).a_3.s
        var result: Any? = N4.A_2.a
        if (attached) {
            val coordinates = y0.f_2.u(node)
            // a_3.s is read again. Since the outer check already passed, the null branch is not
            // taken here.
            val parent: x.a_2? = if (!(node as a0.p_2).a_3.s) {
                null
            } else {
                // If y0.f_2.j finds nothing under x.i_2.v, x.j_2(node) is used, so parent is never
                // null on this path.
                val found = y0.f_2.j(node, x.i_2.v) as x.a_2?
                found ?: x.j_2(node)
            }
            if (parent != null) {
                // parent.m receives coordinates, A.n_2(21, rect, coordinates) and the
                // continuation. Any result other than the suspension marker is dropped.
                val outcome = parent.m(coordinates, A.n_2(21, rect, coordinates), continuation)
                if (outcome === S4.a_2.COROUTINE_SUSPENDED) {
                    result = outcome
                }
            }
        }
        return result
    }

    @JvmStatic
    fun setEdgeToEdge(window: Window, insets: Boolean) {
        // On API 35 and above only setDecorFitsSystemWindows runs.
        if(Build.VERSION.SDK_INT >=35) {
            window.setDecorFitsSystemWindows(insets)
        } else {
            @Suppress("DEPRECATION")
            val flags = window.decorView.systemUiVisibility
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = if(insets) {
                flags.and(View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv())} else flags.or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.setDecorFitsSystemWindows(insets)
        }
    }
}
