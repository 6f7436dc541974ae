package app.ui

/**
 * scale multiplies the animated value before it reaches the layer.
 */
class GraphicsLayerScaleBlock(
    val scale: Float,
    val alpha: O.c0_2,
    val offset: O.Z_2,
) : a5.b_2 {

    override fun invoke(layerArg: Any?): Any? {
        val layer = layerArg as h0.P_2
        val animValue = alpha.h() * scale
        layer.h(animValue)
        // alpha.h() is read again here, so both setters get the same product. For example, 0.8
        // times 0.5 gives 0.4.
        layer.i(alpha.h() * scale)
        // Two components are taken from the same packed offset value.
        layer.p(g0.c_2.e((offset.value as g0.c_2).a))
        layer.s(g0.c_2.f((offset.value as g0.c_2).a))
        return Unit
    }
}
