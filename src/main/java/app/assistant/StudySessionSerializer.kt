/*
 * Hand-written kotlinx.serialization serializer for Session, attached through Session's
 * @Serializable(with) annotation. serialize writes subject, minutes and date as elements 0, 1 and
 * 2, in that order. deserialize accepts elements in whatever order the decoder yields them and
 * records each one in a bit mask. It fails unless all three elements arrived. The descriptor,
 * childSerializers and both methods must keep the same index-to-field mapping.
 */
package app.assistant

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * GeneratedSerializer and throwMissingFieldException are internal kotlinx.serialization API, hence
 * the opt-in.
 */
@OptIn(InternalSerializationApi::class)
object StudySessionSerializer : GeneratedSerializer<Session> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.zalviro.campus.ui.services.StudyLog.Session") {
            element("subject", String.serializer().descriptor)
            element("minutes", Int.serializer().descriptor)
            element("date", String.serializer().descriptor)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(String.serializer(), Int.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): Session {
        val desc = descriptor
        val c = decoder.beginStructure(desc)
        var subject: String? = null
        var minutes = 0
        var date: String? = null
        // Bit mask of decoded fields, where 1 is subject, 2 is minutes and 4 is date; for example,
        // decoding only subject and date gives 5.
        var seen = 0

        var continueLoop = true

        while (continueLoop) {
            // Formats may return indices in any order, and a repeated index overwrites the earlier
            // value.
            val idx = c.decodeElementIndex(desc)
            when (idx) {
                CompositeDecoder.DECODE_DONE -> continueLoop = false

                0 -> {
                    subject = c.decodeStringElement(desc, 0)
                    seen = seen or 1
                }

                1 -> {
                    minutes = c.decodeIntElement(desc, 1)
                    seen = seen or 2
                }

                2 -> {
                    date = c.decodeStringElement(desc, 2)
                    seen = seen or 4
                }

                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        c.endStructure(desc)
        // All three fields are required.
        if ((seen and 7) != 7) {
            // The mask is passed along so the error can name the absent fields; for example, seen
            // 5 reports minutes.
            throwMissingFieldException(seen, 7, desc)
        }
        // The non-null assertions cannot fail here because the mask check proved that subject and
        // date were set.
        return Session(subject!!, minutes, date!!)
    }

    override fun serialize(encoder: Encoder, value: Session) {
        val desc = descriptor
        val c = encoder.beginStructure(desc)
        c.encodeStringElement(desc, 0, value.subject)
        c.encodeIntElement(desc, 1, value.minutes)
        c.encodeStringElement(desc, 2, value.date)
        c.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
