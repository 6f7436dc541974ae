/*
 * Defers building a descriptor until it is first needed. The forwarding methods call e(), which
 * runs the function once through lazy. Annotations, f() and isInline() answer without forcing it.
 */
package C5

/**
 * This class is a lazy delegate for descriptor.
 */
class r_2(function: () -> Any?) : z5.f_2 {
    @JvmField
    val a: Lazy<Any?> = lazy(function)

    override fun a(name: String): Int = e().a(name)

    override fun b(): String = e().b()

    override fun c(): Int = e().c()

    override fun d(i: Int): String = e().d(i)

    /**
     * A result that is not a descriptor throws ClassCastException here.
     */
    fun e(): z5.f_2 = a.value as z5.f_2

    override fun f(): Boolean = false

    override fun g(i: Int): List<*> = e().g(i)

    override fun getAnnotations(): List<*> = emptyList<Any>()

    override fun getKind(): h.e = e().getKind()

    override fun h(i: Int): z5.f_2 = e().h(i)

    override fun i(i: Int): Boolean = e().i(i)

    override fun isInline(): Boolean = false
}
