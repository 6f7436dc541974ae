/*
 * Syncs the profile first, then stores the profiles matching the subject and topic in the state,
 * so the search runs only after the sync completes.
 */
package app.assistant

import androidx.compose.runtime.MutableState
import app.chat2.ChatProfile
import app.navigation.SessionRepository

suspend fun loadSheetCoroutine(viewModel: SessionRepository, subject: String, topic: String, resultState: MutableState<List<ChatProfile>?>) {
    viewModel.viewModel.syncProfile()
    resultState.value = viewModel.viewModel.searchProfiles(subject, topic)
}
