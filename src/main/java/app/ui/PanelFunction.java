/*
 * Two-argument function that redraws one of three panels with the composer it receives. The two
 * untyped fields first and second are cast back according to the variant. Variant 0 passes an
 * Attachment and a Map to GradeComponents.attachmentRow. Variant 1 passes a String and a W.a_2 to
 * SettingsComponents.sectionHeader. Any other variant passes a List and a String to
 * PermissionHelpers.permissionList. Every branch checks only that the second argument is a
 * non-null Integer, and passes the stored changed value with bit 0 set, through O.d_2.a0, as
 * flags.
 */
package app.ui;

import java.util.List;
import java.util.Map;

import app.campus.Attachment;
import app.ui.compose.PermissionHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PanelFunction implements Function2 {
    // Selects which composable this lambda calls
    public final int variant;
    public final String text;
    public final Object first;
    public final Object second;
    public final int changed;
    public final int defaults;

    /**
     * Callers must match the casts in invoke or get ClassCastException there: Attachment and Map
     * for variant 0, String and W.a_2 for variant 1, and List and String for any other.
     */
    public PanelFunction(String text, Object first, Object second, int changed, int defaults, int variant) {
        this.variant = variant;
        this.text = text;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Typed shortcut that fixes variant 0, so first is always an Attachment and second a Map.
     */
    public PanelFunction(Attachment first, String text, Map second, int changed, int defaults) {
        variant = 0;
        this.first = first;
        this.text = text;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    O.p_2 composer = (O.p_2) composerArg;
                    ((Integer) changedArg).getClass();
                    int flags = O.d_2.a0(this.changed | 1);
                    Map values = (Map) this.second;
                    int defaults = this.defaults;
                    GradeComponents.attachmentRow((Attachment) first, this.text, values, composer, flags, defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    O.p_2 composer = (O.p_2) composerArg;
                    ((Integer) changedArg).getClass();
                    int flags = O.d_2.a0(this.changed | 1);
                    String text = this.text;
                    W.a_2 content = (W.a_2) this.second;
                    int defaults = this.defaults;
                    // Here text comes first and first is passed second, which is the reverse of
                    // the positions in the permission branch.
                    SettingsComponents.sectionHeader(text, (String) first, content, composer, flags, defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    O.p_2 composer = (O.p_2) composerArg;
                    ((Integer) changedArg).getClass();
                    int flags = O.d_2.a0(this.changed | 1);
                    // text, first and second are passed in field order, with first as the List and
                    // second as the String.
                    PermissionHelpers.permissionList(this.text, (List) first, (String) this.second, composer, flags, this.defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
