package app.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import app.assistant.buildWavePath

/** La forme ondulée de l'orbe (buildWavePath), sous le nom que GaugeDrawer appelle. */
object ShapePaths {
    fun build(radius: Float, phase: Float, center: Offset): Path = buildWavePath(radius, phase, center)
}
