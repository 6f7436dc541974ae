/*
 * Launches an activity from the stored Context using the stored text. Kind 0 opens a share chooser
 * carrying the text as plain text. Any other kind opens the text as a URI with a VIEW intent.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import kotlin.jvm.functions.Function0;

public final class OpenLinkAction implements Function0 {
    public final int kind;

    public OpenLinkAction(int kind, Context context, String text) {
        this.kind = kind;
        this.context = context;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.context.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", this.text), null));
                return kotlin.Unit.INSTANCE;
            default:
                // Uri.parse does not validate the text. If no activity handles the resulting
                // intent, startActivity throws ActivityNotFoundException.
                this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.text)));
                return kotlin.Unit.INSTANCE;
        }
    }

    public final Context context;
    public final String text;
}
