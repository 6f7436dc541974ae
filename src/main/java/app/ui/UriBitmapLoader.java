/*
 * One-argument handler for a picked content Uri. It reads the whole stream through the context's
 * ContentResolver and stores a result built from those bytes in a Compose MutableState. Variant 0
 * first decodes only the image bounds, then picks a power-of-two sample size so the longer side
 * divided by it is at most 2048, and stores the decoded Bitmap. Any other variant hands the bytes
 * to SchoolDataParser.compressImage with 1600 and 650000 and stores what it returns. A null Uri or
 * null stream leaves the state untouched, and any exception, checked ones included, is rethrown by
 * sneakyThrow.
 */
package app.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.util.List;

import app.chat2.ChatRepository;
import app.school.api.SchoolDataParser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UriBitmapLoader implements Function1 {
    // Selects how the picked image is decoded
    public final int variant;
    public final Context context;
    public final androidx.compose.runtime.MutableState state;

    public UriBitmapLoader(Context context, androidx.compose.runtime.MutableState state, int variant) {
        this.variant = variant;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke(Object uriArg) {
        try {
            Unit unit = Unit.INSTANCE;
            androidx.compose.runtime.MutableState state = this.state;
            Context context = this.context;
            int variant = this.variant;
            Uri uri = (Uri) uriArg;
            switch (variant) {
                case 0:
                    if (uri != null) {
                        // openInputStream may throw FileNotFoundException; that reaches the outer
                        // catch and is rethrown as it is.
                        InputStream stream = context.getContentResolver().openInputStream(uri);
                        if (stream != null) {
                            byte[] bytes;
                            try {
                                // closeFinally runs exactly once with the stream: with the error when
                                // reading fails, or with null once the bytes are read.
                                bytes = kotlin.io.ByteStreamsKt.readBytes(stream);
                            } catch (Throwable error) {
                                // Rethrowing inside try with closeFinally in finally closes the
                                // stream before the read error leaves. closeFinally adds any close
                                // failure to that error as suppressed, so the read error is the
                                // one that propagates.
                                try {
                                    throw error;
                                } finally {
                                    kotlin.io.CloseableKt.closeFinally(stream, error);
                                }
                            }
                            kotlin.io.CloseableKt.closeFinally(stream, null);
                            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                            // Starts at full size. Example: a longer side of 6000 gives 6000 and
                            // 3000, both above 2048, then 6000/4 = 1500, so the loop stops with 4.
                            int sampleSize = 1;
                            // With this flag the decode allocates no pixels and only fills
                            // outWidth and outHeight. If the bytes are not an image, these are -1,
                            // so the loop does not run and the sample size stays 1.
                            boundsOptions.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, boundsOptions);
                            // Halve the sample size until the longer side fits within 2048 px
                            for (; Math.max(boundsOptions.outWidth, boundsOptions.outHeight) / sampleSize > 2048; sampleSize *= 2) {}
                            int length = bytes.length;
                            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                            decodeOptions.inSampleSize = sampleSize;
                            // decodeByteArray returns null for bytes it cannot decode, and that
                            // null is what the state receives.
                            state.setValue(BitmapFactory.decodeByteArray(bytes, 0, length, decodeOptions));
                        }
                    }
                    return unit;
                default:
                    if (uri != null) {
                        InputStream stream = context.getContentResolver().openInputStream(uri);
                        if (stream != null) {
                            byte[] bytes;
                            try {
                                bytes = kotlin.io.ByteStreamsKt.readBytes(stream);
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } finally {
                                    kotlin.io.CloseableKt.closeFinally(stream, error);
                                }
                            }
                            kotlin.io.CloseableKt.closeFinally(stream, null);
                            List emojis = ChatRepository.reactionEmojis;
                            // No bounds pass happens here; the full byte array and the two limits
                            // go to compressImage, and its result is stored whatever it is.
                            state.setValue(SchoolDataParser.compressImage(bytes, 1600, 650000));
                        }
                    }
                    return unit;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; writing throw here only tells the compiler this
            // path ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown unchanged, while
     * the compiler sees no checked exception leaving invoke.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
