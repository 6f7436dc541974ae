/*
 * Declares currentOwner, a y_2 built from T_2.f and ChatMessage.INSTANCE, and resolveOwner, which
 * reads that local from a p_2 composer and returns the resulting W_2.
 */
package app.ui.owner;

import O.T_2;
import O.p_2;
import O.y_2;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.K_2;
import androidx.lifecycle.W_2;

public abstract class ViewModelOwners {
    public static final y_2 currentOwner = new y_2(T_2.f, ChatMessage.INSTANCE);

    // Falls back to the owner attached to the current view when none is provided.
    public static W_2 resolveOwner(p_2 composer) {
        composer.V(-584162872);
        W_2 owner = (W_2)composer.l(currentOwner);
        if(owner == null) {
            // This inner composer.V call is closed by the q(false) just below, and the outer V by
            // the final q(false), so the calls stay paired on both branches.
            composer.V(1382572291);
            owner = K_2.g(((View)composer.l(AndroidCompositionLocals_androidKt.f)));
            composer.q(false);
        }
        composer.q(false);
        return owner;
    }
}
