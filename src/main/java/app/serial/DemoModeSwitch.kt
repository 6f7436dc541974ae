package app.serial

/** Tells `app.campus.DemoInterceptor`, on every request, whether the demo account is in use. */
fun interface DemoModeSwitch {
    operator fun invoke(): Boolean
}
