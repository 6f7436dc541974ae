/*
 * Reads and writes a single Float through the decoder's and encoder's float methods, described as
 * the primitive kotlin.Float; FloatArraySerializer uses it as its element serializer.
 */
package app.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object FloatSerializer : KSerializer<Float> {
    public override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlin.Float", PrimitiveKind.FLOAT)

    public override fun deserialize(decoder: Decoder): Float = decoder.decodeFloat()

    public override fun serialize(encoder: Encoder, value: Float) {
        encoder.encodeFloat(value)
    }
}
