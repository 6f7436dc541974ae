/*
 * Wraps one call, the repository's recordModerationStrike, as a suspend invoke.
 */
package app.chat2

class RefreshCoroutine2(private val viewModel: ChatRepository) {
    suspend operator fun invoke() {
        viewModel.recordModerationStrike()
    }
}
