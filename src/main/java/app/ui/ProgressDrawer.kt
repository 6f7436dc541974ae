package app.ui

import app.assistant.AssistantScreen

class ProgressDrawer(val progress: O.c0_2, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val newValue = value as Float
                val stops = CalendarScreen.stops
                progress.i(newValue)
            }
            1 -> {
                // Rotating sweep gradient with a radial highlight and a thin outline.
                val scope = value as j0.d_2
                // Radius is half the shorter side. For a 200 by 100 area, radius is 50 and the
                // center is (100, 50).
                val radius = Math.min(g0.f_2.d(scope.d()), g0.f_2.b(scope.d())) / 2f
                val center = c5.a_2.a(g0.f_2.d(scope.d()) / 2f, g0.f_2.b(scope.d()) / 2f)
                // The angle grows with progress. A progress of 2 gives 90 degrees.
                val rotation = progress.value * 45.0f
                val pivot = scope.W()
                val context = scope.F()
                val previousSize = context.q()
                // The finally block restores the saved state even if drawing throws. This keeps
                // the rotation out of the highlight and outline.
                context.m().l()
                try {
                    (context.b as i4.c_2).y(rotation, pivot)
                    j0.d_2.C(scope, h0.W_2(center, AssistantScreen.gradientColors), radius)
                } finally {
                    kotlin.jvm.internal.k_2.n(context, previousSize)
                }
                val highlight = listOf(h0.v_2(h0.v_2.c(0.65f, h0.v_2.d)), h0.v_2(h0.v_2.g))
                // With radius 50, the highlight centers at (32, 28) and spreads over 55.
                j0.d_2.C(scope, L4.c_2.j(highlight, c5.a_2.a(0.64f * radius, 0.56f * radius), 1.1f * radius), radius)
                // The outline sits half a unit inside the radius.
                j0.d_2.y0(scope, h0.v_2.c(0.35f, h0.v_2.d), radius - 0.5f, 0L, j0.h_2(1.0f, 0.0f, 0, 0, 30), 0, 108)
            }
            2 -> {
                val layer = value as h0.P_2
                // The value passed on is progress scaled by 0.9.
                layer.m(s.e(progress.value * 0.9f))
                layer.e(true)
            }
            else -> {
                // Rotating sweep gradient with three orbiting dots.
                val scope = value as j0.d_2
                val radius = Math.min(g0.f_2.d(scope.d()), g0.f_2.b(scope.d())) / 2f
                val center = c5.a_2.a(g0.f_2.d(scope.d()) / 2f, g0.f_2.b(scope.d()) / 2f)
                val spin = progress.value * 40.0f
                val pivot = scope.W()
                val context = scope.F()
                val previousSize = context.q()
                context.m().l()
                try {
                    (context.b as i4.c_2).y(spin, pivot)
                    // The gradient is drawn at 1.2 times the radius, so it extends past the
                    // inscribed circle.
                    j0.d_2.C(scope, h0.W_2(center, AssistantScreen.gradientColors), 1.2f * radius)
                } finally {
                    kotlin.jvm.internal.k_2.n(context, previousSize)
                }
                var directions = 0
                while (directions < 3) {
                    val phase = progress.value
                    val index = directions.toFloat()
                    val centerX = g0.c_2.e(center)
                    // Dots start 2.1 apart. They move at 0.5, 0.7 and 0.9 times the phase, so
                    // their spacing changes over time.
                    val angle = (index * 2.1f + (0.2f * index + 0.5f) * phase).toDouble()
                    val xOffset = Math.cos(angle).toFloat() * radius * 0.44f + centerX
                    val centerY = g0.c_2.f(center)
                    val dotCenter = c5.a_2.a(xOffset, Math.sin(angle).toFloat() * radius * 0.44f + centerY)
                    // The counter is incremented before indexing, so the colors used are 1 to 3.
                    // gradientColors needs at least four entries.
                    directions++
                    val dotColor = h0.v_2.c(0.85f, AssistantScreen.gradientColors[directions].a)
                    // Dots orbit at 0.44 times the radius, and each has a size of 0.55 times the
                    // radius.
                    j0.d_2.y0(scope, dotColor, radius * 0.55f, dotCenter, null, 0, 120)
                }
            }
        }
    }
}
