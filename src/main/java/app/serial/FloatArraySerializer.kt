/*
 * Serializes FloatArray as a sequence of float elements. Writing encodes each of the first size
 * values by its index, and reading appends decoded floats to a FloatArrayBuilder, whose build
 * trims the result.
 */
package app.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

internal class FloatArraySerializer(primitiveSerializer: KSerializer<Float>) :
    PrimitiveArraySerializer<Float, FloatArray, FloatArrayBuilder>(primitiveSerializer) {

    companion object {
        val instance = FloatArraySerializer(FloatSerializer)
    }

    public override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: FloatArrayBuilder,
        checkIndex: Boolean
    ) {
        val element = decoder.decodeFloatElement(descriptor, index)
        builder.ensureCapacity()
        // Stores at the current size and then increments it, so elements land in decode order.
        builder.data[builder.size++] = element
    }

    public override fun FloatArray.collectionSize(): Int = size

    public override fun FloatArray.toBuilder(): FloatArrayBuilder {
        return FloatArrayBuilder().apply {
            data = this@toBuilder
            size = this@toBuilder.size
            // Arrays shorter than 10 are copied into a larger buffer: a 3-element array gets room
            // for 10.
            ensureCapacity(10)
        }
    }

    public override fun emptyArray(): FloatArray = FloatArray(0)

    public override fun CompositeEncoder.writeContent(content: FloatArray, size: Int) {
        for (i in 0 until size) {
            encodeFloatElement(descriptor, i, content[i])
        }
    }
}
