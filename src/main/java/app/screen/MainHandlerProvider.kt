package app.screen

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerProvider {

    @JvmField
    val status: Int = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Builds the main-looper context eagerly; any failure is swallowed.
        runCatching { MainHandlerContext(asyncHandler(Looper.getMainLooper())) }.getOrNull()
    }

    /** Creates an asynchronous Handler by calling Handler.createAsync reflectively. */
    @JvmStatic
    fun asyncHandler(looper: Looper): Handler {
        // This throws if Handler has no createAsync method. Inside init, runCatching absorbs the
        // failure, but direct callers receive it.
        val handler = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper)
        return handler as Handler
    }
}
