package app.ui

import kotlin.math.abs

suspend fun PageSwitchJob(targetIndex: Int, pager: w.E_2) {
    // A move of exactly one page calls g. Any other distance, including zero, calls t.
    if (abs(targetIndex - pager.j()) == 1) pager.g(targetIndex) else pager.t(targetIndex)
}
