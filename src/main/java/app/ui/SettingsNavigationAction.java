/*
 * Maps a fixed mode number to one argument and passes it to a stored callback when invoked. Mode 0
 * sends the Float -1, and modes 1 and 2 send null. Modes 3 to 21 each send one route name, and
 * every other mode sends feedback. The mode is fixed at construction, so each instance always
 * sends the same value. The callback is untyped, so it receives a Float, null or String depending
 * on the mode.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class SettingsNavigationAction implements Function0<Unit> {
    public final int mode;
    public final Function1 callback;

    /**
     * mode is not validated here; invoke treats any value outside 0 to 21 as the default case.
     */
    public SettingsNavigationAction(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                // This is the only case that sends a number instead of a string.
                this.callback.invoke(Float.valueOf(-1.0f));
                return Unit.INSTANCE;
            case 1:
                // Modes 1 and 2 behave identically, both passing null.
                this.callback.invoke(null);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(null);
                return Unit.INSTANCE;
            case 3:
                // From here through mode 21, each mode sends exactly one string; for example, mode
                // 8 sends schedule and mode 21 sends aiconnector.
                this.callback.invoke("settings");
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke("campusai");
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke("documents");
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke("grades");
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke("homework");
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke("schedule");
                return Unit.INSTANCE;
            case 9:
                this.callback.invoke("scheduleinsights");
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke("profile");
                return Unit.INSTANCE;
            case 11:
                this.callback.invoke("premium");
                return Unit.INSTANCE;
            case 12:
                this.callback.invoke("account");
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke("school");
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke("appearance");
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke("appicon");
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke("subjects");
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke("goal");
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke("reminder");
                return Unit.INSTANCE;
            case 19:
                this.callback.invoke("notifications");
                return Unit.INSTANCE;
            case 20:
                this.callback.invoke("aisettings");
                return Unit.INSTANCE;
            case 21:
                this.callback.invoke("aiconnector");
                return Unit.INSTANCE;
            default:
                // Every mode outside 0 to 21, including negative values, ends up here.
                this.callback.invoke("feedback");
                return Unit.INSTANCE;
        }
    }
}
