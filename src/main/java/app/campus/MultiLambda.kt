/*
 * Packs several one-argument callbacks into one class, and kind picks which one runs. They cover
 * cookie-name matching, the Grade or Homework id at an index, a layer alpha, and drawing black
 * bars.
 */
package app.campus

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import okhttp3.Cookie

class MultiLambda(
  private val kind: Int,
  private val items: List<Any?>,
) : (Any?) -> Any {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?): Any =
    when (kind) {
      0 -> {
        val cookie = value as Cookie
        (items as List<Cookie>).any { it.name == cookie.name }
      }
      1 -> (items[value as Int] as Grade).id
      // An empty item list dims the layer to 0.6 alpha; any item keeps it opaque.
      2 -> { (value as GraphicsLayerScope).alpha = if (items.isEmpty()) 0.6f else 1f }
      3 -> (items[value as Int] as Homework).id
      else -> {
        val scope = value as DrawScope
        // The width splits into units: 10 units of margin on each side plus the sum of the items.
        // Even-indexed items draw bars and odd ones leave gaps. For items 2, 1, 2 on width 250,
        // step is 10 and the bars start at 100 and 130.
        val step = scope.size.width / (20 + (items as List<Int>).sum())
        var x = step * 10f
        items.forEachIndexed { index, item ->
          val size = (item as Number).toFloat()
          if (index % 2 == 0) scope.drawRect(Color.Black, Offset(x, 0f), Size(size * step, scope.size.height))
          x += size * step
        }
      }
    }
}
