package app.campus

import okhttp3.Cookie

class MultiLambda(
  private val kind: Int,
  private val items: List<Any?>,
) : (Any?) -> Any {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?): Any =
    when (kind) {
      0 -> {
        // True when any item has the same cookie name.
        val cookie = value as Cookie
        (items as List<Cookie>).any { it.name == cookie.name }
      }
      1 -> (items[value as Int] as Grade).id
      2 -> (value as h0.P_2).a(if (items.isEmpty()) 0.6f else 1f)
      3 -> (items[value as Int] as Homework).id
      else -> {
        val scope = value as j0.d_2
        // Other kinds: items are Int sizes. The scope.d() measure splits into 20 + sum units, with
        // 10 units of margin each side: 300 and [2, 3] give step 12.
        val step = g0.f_2.d(scope.d()) / (20 + (items as List<Int>).sum())
        var x = step * 10f
        items.forEachIndexed { index, item ->
          val size = (item as Number).toFloat()
          // Only even indices are drawn; odd ones only move x.
          if (index % 2 == 0) j0.d_2.g0(scope, h0.v_2.b, c5.a_2.a(x, 0f), r3.b_2.d(size * step, g0.f_2.b(scope.d())), 0f, 0, 120)
          x += size * step
        }
      }
    }
}
