/*
 * Holds an ActivityResultLauncher and, when invoked, starts it with an input chosen by kind. Kinds
 * 0 to 2 send an image-only visual media request, and any other kind sends a contact phone pick
 * intent. The outcome arrives through the callback the launcher was registered with, while invoke
 * returns kotlin.Unit.INSTANCE.
 */
package app.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import kotlin.jvm.functions.Function0;

public final class PickContactAction implements Function0 {
    public final int kind; // Controls the variant of the action to dispatch
    /**
     * The launcher type is raw, so both inputs compile. The launcher passed in must be registered
     * with a contract that takes the input its kind sends: a visual media request for kinds 0 to
     * 2, an Intent for the rest.
     */
    public final androidx.activity.result.ActivityResultLauncher host;

    public PickContactAction(androidx.activity.result.ActivityResultLauncher launcher, int kind) {
        this.kind = kind;
        this.host = launcher;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 all launch host with the same image-only PickVisualMediaRequest.
        switch (kind) {
            case 0: {
                this.host.launch(new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                this.host.launch(new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                this.host.launch(new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // ACTION_PICK on the phone content URI asks the user to choose a phone entry from
                // contacts. This branch is reached by kind 3 and by any kind outside 0 to 2,
                // negatives included.
                var intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                this.host.launch(intent);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
