package app.ui

import java.time.LocalDate
import p.E_2

// Pointer-input block that hands the four gesture callbacks to the library's gesture detector.
public fun ScreenSuspendLambda(
    onChange: Function1<Any?, Unit>,
    items: List<Any?>,
    density: T0.b_2,
    width: Float,
    date: LocalDate,
    height: Float,
    spacing: Float,
): suspend app.ui.input.E_2.() -> Unit = {
    E_2.c(
        this,
        ScreenRowsBuilder(onChange, items, density, width, date, height, spacing),
        ScreenNavAction(1, onChange),
        ScreenNavAction(2, onChange),
        ScreenLoader(onChange, items, density, width, date, height, spacing),
    )
}
