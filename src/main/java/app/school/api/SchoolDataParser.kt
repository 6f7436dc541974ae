package app.school.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

object SchoolDataParser {
    /**
     * Re-encodes a picture as JPEG with its longer side at most [maxSide] px, lowering the quality
     * until it fits in [maxBytes]. Null when the bytes are not a picture or no quality is small
     * enough.
     */
    @JvmStatic
    fun compressImage(bytes: ByteArray, maxSide: Int, maxBytes: Int): ByteArray? {
        val source = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        val scale = minOf(1f, maxSide.toFloat() / maxOf(source.width, source.height))
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(source, (source.width * scale).toInt().coerceAtLeast(1), (source.height * scale).toInt().coerceAtLeast(1), true)
        } else {
            source
        }
        for (quality in 90 downTo 30 step 10) {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            if (out.size() <= maxBytes) return out.toByteArray()
        }
        return null
    }
}
