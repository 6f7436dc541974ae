package app.ui

import app.draw.ShapePaths

/**
 * kind picks the output: 0 and 1 set a text label on the semantics receiver, any other value draws
 * the gauge shape.
 */
class GaugeDrawer(val kind: Int, val value: Float) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // toInt truncates toward zero, so a value of 17.9 is labelled "Note sur 17".
            0 -> F0.v_2.d(p1 as F0.k_2, "Note sur " + value.toInt())
            1 -> F0.v_2.d(p1 as F0.k_2, "Coefficient " + NumberFormatting.format(value))
            else -> {
                val drawScope = p1 as j0.d_2
                // The radius is half the smaller side so the shape fits. For a 300 by 200 area,
                // radius is 100 and center is (150, 100).
                val min = Math.min(g0.f_2.d(drawScope.d()), g0.f_2.b(drawScope.d()))
                val divisor = 2f
                val radius = min / divisor
                val center = c5.a_2.a(g0.f_2.d(drawScope.d()) / divisor, g0.f_2.b(drawScope.d()) / divisor)
                val path = ShapePaths.build(radius, value, center)
                // Radial highlight clipped to the shape, then a gradient outline around it.
                val drawContext = drawScope.F()
                // The state saved here is restored in finally, so the clip set inside try ends
                // before the outline is drawn, even if the fill throws.
                val previousSize = drawContext.q()
                drawContext.m().l()
                val base: Long
                try {
                    ((drawContext.b as i4.c_2).b as T1.s_2).m().j(path, 1)
                    base = h0.v_2.d
                    val highlight = arrayOf(h0.v_2(h0.v_2.c(0.35f, base)), h0.v_2(h0.v_2.g))
                    j0.d_2.C(
                        drawScope,
                        L4.c_2.j(
                            O4.n_2.o0(highlight),
                            c5.a_2.a(g0.c_2.e(center) - 0.4f * radius, g0.c_2.f(center) - 0.6f * radius),
                            0.64f * radius,
                        ),
                        radius,
                    )
                } finally {
                    kotlin.jvm.internal.k_2.n(drawContext, previousSize)
                }
                // The outline width is 2.4% of the radius, so a radius of 100 gives a width of
                // 2.4.
                val outline = arrayOf(h0.v_2(h0.v_2.c(0.55f, base)), h0.v_2(h0.v_2.c(0.05f, base)))
                j0.d_2.j0(
                    drawScope,
                    path,
                    L4.c_2.l(O4.n_2.o0(outline)),
                    0.0f,
                    j0.h_2(radius * 0.024f, 0.0f, 0, 0, 30),
                    52,
                )
            }
        }
        return Unit
    }
}
