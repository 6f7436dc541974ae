package app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.navigation.SessionRepository
import app.chat2.ChatRepository

/**
 * Charge le chat étudiant puis active ses notifications. Sur Android 13+, sans la
 * permission de notification, celle-ci n'est demandée qu'une seule fois et
 * l'activation n'a pas lieu.
 */
internal suspend fun requestStudentChatNotifications(
    chat: ChatRepository,
    context: Context,
    session: SessionRepository,
    permissionLauncher: ActivityResultLauncher<String>
) {
    chat.load()
    // Runs only when push is not yet registered and a conversation exists. Otherwise loading is
    // the only effect.
    if (!chat.isPushRegistered() && chat.currentConversation() != null) {
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") !=
            PackageManager.PERMISSION_GRANTED
        ) {
            val prefs = session.prefs
            // La demande de permission n'est faite qu'une fois.
            if (!prefs.prefs.getBoolean("notify.studentChatAsked", false)) {
                // The flag is written before launching, so later calls never ask again, whatever
                // the user answers.
                prefs.putBoolean2("notify.studentChatAsked", true)
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            }
            // Without the permission, registration is skipped. A later call after it is granted
            // registers.
            return
        }
        // Below API 33 no runtime permission is needed, so registration goes straight ahead.
        chat.registerPush()
    }
}
