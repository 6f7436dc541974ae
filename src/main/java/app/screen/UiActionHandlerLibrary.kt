// Library copy, out of the build: the kotlinx.coroutines branches R8 merged into UiActionHandler (the Android main
// dispatcher's cancelled-resume removal and Mutex's unlock), moved unchanged; the served kotlinx-coroutines is built.
package app.screen

class UiActionHandlerLibrary(val kind: Int, val first: Any?, val second: Any?) {
    operator fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                (first as MainHandlerContext).handler.removeCallbacks(second as ResumeTask)
                return Unit
            }

            else -> {
                (first as LockState).unlock((second as LockWaiter).owner)
                return Unit
            }
        }
    }
}
