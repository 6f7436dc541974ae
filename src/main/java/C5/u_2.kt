package C5

import D5.I
import java.io.Serializable

/**
 * [F] holding the text of [body]; when [a] is set it is printed quoted.
 * A given descriptor [b] must be an inline one.
 */
class u_2(body: Serializable, @JvmField val a: Boolean, @JvmField val b: z5.f_2?) : F() {

    @JvmField
    val c: String = body.toString()

    init {
        // A descriptor that is not inline throws IllegalArgumentException.
        require(b == null || b.isInline())
    }

    override fun a(): String = c

    override fun d(): Boolean = a

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so subclasses never equal a u_2.
        if (other == null || this::class != other::class) return false

        other as u_2

        // b is ignored: equal flag and text make two instances equal whatever their descriptor.
        if (a != other.a) return false
        if (c != other.c) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields equals compares; keep them in step.
        var result = a.hashCode()
        result = 31 * result + c.hashCode()
        return result
    }

    override fun toString(): String =
        if (a) buildString { I.a(this, c) } else c
}
