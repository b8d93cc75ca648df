/*
 * Calls fetchChatsAndUsers with a ten-second limit and returns an empty ChatsAndUsersModelsList
 * when the limit expires or the result is null.
 */
package app.chats

import kotlinx.coroutines.withTimeoutOrNull
import ru.welbelix.loyalty.models.ChatsAndUsersModelsList
import ru.welbelix.loyalty.ui.ChatsListActivity

suspend fun ChatsListActivity.fetchChatsAndUsersOrEmpty(): ChatsAndUsersModelsList {
    val realAnswer = run {
        withTimeoutOrNull(10000) {
            fetchChatsAndUsers()
        }
    }
    return realAnswer ?: ChatsAndUsersModelsList()
}
