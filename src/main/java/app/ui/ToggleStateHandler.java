/*
 * Handles one of three notification toggles. invoke unboxes the Boolean argument, writes it into
 * this handler's own state and then calls SettingsComponents.saveNotificationSettings. The mode
 * decides which of the three state positions this handler's state takes in that call. That way the
 * save always receives the three toggles in the same order, whichever one changed.
 */
package app.ui;

import android.content.Context;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import app.navigation.SessionRepository;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.functions.Function1;

public final class ToggleStateHandler implements Function1 {
    public final int mode;
    public final MutableState state;
    public final SessionRepository owner;
    public final Context context;
    public final ActivityResultLauncher sheetState;
    public final MutableState firstState;
    public final MutableState secondState;

    public ToggleStateHandler(MutableState state, SessionRepository owner, Context context, ActivityResultLauncher launcher, MutableState firstState, MutableState secondState, int mode) {
        this.mode = mode;
        this.state = state;
        this.owner = owner;
        this.context = context;
        this.sheetState = launcher;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override // functions.ActionCallback
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        // A non-Boolean argument throws ClassCastException here, and null throws
        // NullPointerException on unboxing.
        boolean checked = ((Boolean) value).booleanValue();
        switch (mode) {
            case 0:
                // In every branch the state is written before the save call, so the save already
                // sees the new value.
                this.state.setValue(Boolean.valueOf(checked));
                SettingsComponents.saveNotificationSettings(this.owner, this.context, this.sheetState, this.state, this.firstState, this.secondState);
                return unit;
            case 1:
                this.state.setValue(Boolean.valueOf(checked));
                // Mode 1 places this handler's state second, between firstState and secondState.
                SettingsComponents.saveNotificationSettings(this.owner, this.context, this.sheetState, this.firstState, this.state, this.secondState);
                return unit;
            default:
                this.state.setValue(Boolean.valueOf(checked));
                // Every mode other than 0 or 1 places this handler's state last, after firstState
                // and secondState.
                SettingsComponents.saveNotificationSettings(this.owner, this.context, this.sheetState, this.firstState, this.secondState, this.state);
                return unit;
        }
    }
}
