/*
 * Immutable settings value built from an x_2 builder, holding an enabled flag and a label. DEFAULT
 * is built with enabled set to false. equals and hashCode both use the enabled flag and the label.
 */
package app.settings;

import C.x_2;

import com.google.android.gms.common.api.e;
import com.google.android.gms.common.internal.E_2;

import java.util.Arrays;

public final class Settings2 implements e {
    public final boolean enabled;
    public final String label;

    public Settings2(x_2 settingsBuilder) {
        // builder.a must hold a Boolean; a null value throws on unboxing, which is why DEFAULT
        // sets it to FALSE before constructing.
        this.enabled = ((Boolean) settingsBuilder.a).booleanValue();
        this.label = (String) settingsBuilder.b;
    }

    public static final Settings2 DEFAULT;

    static {
        x_2 builder = new x_2();
        builder.a = Boolean.FALSE;
        DEFAULT = new Settings2(builder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof Settings2)) return false;
        Settings2 other = (Settings2) obj;
        other.getClass();
        // The enabled flags must match exactly, and the labels must match under E_2.k.
        return E_2.k(null, null) && this.enabled == other.enabled && E_2.k(this.label, other.label);
    }

    @Override
    public final int hashCode() {
        // The fixed null in the first slot keeps a three-element array; only enabled and label
        // vary the hash.
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.enabled), this.label});
    }
}
