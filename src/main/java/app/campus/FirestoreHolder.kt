package app.campus

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

/**
 * Les applications Firebase de Campus, créées à la demande sous leur nom : "[DEFAULT]" pour
 * la messagerie push, "campus-access" pour le contrôle d'accès, "EDChat-…" pour chaque compte.
 */
object FirestoreHolder {
    @JvmField
    val options: FirebaseOptions = FirebaseOptions.Builder()
        .setApplicationId("1:000000000000:android:campus")
        .setApiKey("campus-android")
        .setProjectId("campus")
        .setGcmSenderId("000000000000")
        .build()

    /** Returns the app with this name, creating it with [options] the first time. */
    @JvmStatic
    fun app(context: Context, name: String): FirebaseApp = synchronized(this) {
        FirebaseApp.getApps(context).firstOrNull { it.name == name }
            ?: FirebaseApp.initializeApp(context.applicationContext, options, name)
    }

    @JvmStatic
    fun createApp(application: Application, name: String): FirebaseApp = app(application, name)

    @JvmStatic
    fun ensureInitialized(context: Context, name: String) {
        app(context, name)
    }
}
