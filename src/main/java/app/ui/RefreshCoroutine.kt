/*
 * Suspending step that registers the FCM token through ChatRepository.
 */
package app.ui

import app.chat2.ChatRepository
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.refreshCoroutine(viewModel: ChatRepository) {
    viewModel.registerFcmToken()
}
