package app.assistant

class UsageBarDrawer(
    @JvmField val counts: ArrayList<*>,
    @JvmField val total: Int,
    @JvmField val color: Long
) : a5.b_2<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as j0.d_2
        // The width is split into 7 bars.
        val barWidth = g0.f_2.d(scope.d()) / 7
        counts.forEachIndexed { index, count ->
            val ratio = (count as Number).toInt().toFloat() / total
            val barHeight = g0.f_2.b(scope.d()) * ratio
            // Bars are bottom-aligned: top = height − barHeight.
            val topLeft = c5.a_2.a(index * barWidth + 6, g0.f_2.b(scope.d()) - barHeight)
            val size = r3.b_2.d(barWidth - 12, barHeight)
            val cornerRadius = R4.g_2.a(10.0f, 10.0f)
            j0.d_2.P(scope, color, topLeft, size, cornerRadius, 240)
        }
        return N4.A_2.a
    }
}
