/*
 * Wraps registerFcmToken on the given ChatRepository as one suspend call.
 */
package app.chat2

class LoadCoroutine(private val viewModel: ChatRepository) {
    suspend operator fun invoke() {
        viewModel.registerFcmToken()
    }
}
