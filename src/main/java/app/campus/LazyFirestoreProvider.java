/*
 * A Function0 whose kind chooses what it yields for a CloudService. Kind 0 returns
 * FirestoreHolder.createApp for the service's application under the name campus-access. Any other
 * kind returns the FirebaseFirestore instance for the app held in the service's firebaseApp Lazy.
 */
package app.campus;

import android.app.Application;

import app.cloud.CloudService;

import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.jvm.functions.Function0;

public final class LazyFirestoreProvider implements Function0 {
    public final int kind;
    public final CloudService service;

    public LazyFirestoreProvider(CloudService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        CloudService service = this.service;
        switch(this.kind) {
            case 0: {
                com.google.firebase.FirebaseOptions options = FirestoreHolder.options;
                return FirestoreHolder.createApp(((Application)service.application), "campus-access");
            }
            default: {
                // getValue forces the Lazy, so the first call here runs its initializer if nothing
                // has read it yet.
                return FirebaseFirestore.getInstance(((com.google.firebase.FirebaseApp)((kotlin.Lazy)service.firebaseApp).getValue()));
            }
        }
    }
}
