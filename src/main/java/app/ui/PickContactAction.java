package app.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import kotlin.jvm.functions.Function0;

public final class PickContactAction implements Function0 {
    public final int kind; // Controls the variant of the action to dispatch
    public final d.h_2 host;

    public PickContactAction(d.h_2 launcher, int kind) {
        this.kind = kind;
        this.host = launcher;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 all hand the same r3.b_2.b() result to host.g0.
        switch (kind) {
            case 0: {
                this.host.g0(r3.b_2.b());
                return N4.A_2.a;
            }
            case 1: {
                this.host.g0(r3.b_2.b());
                return N4.A_2.a;
            }
            case 2: {
                this.host.g0(r3.b_2.b());
                return N4.A_2.a;
            }
            // Any kind above 2 starts a pick from the phone-number entries of the contacts
            // provider.
            default: {
                var intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                this.host.g0(intent);
                return N4.A_2.a;
            }
        }
    }
}
