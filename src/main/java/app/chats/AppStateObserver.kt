/*
 * Every time the activity reaches RESUMED, this fetches app state models on a background
 * dispatcher and hands the first one to rootView.updateVisibility on the main thread. The block is
 * cancelled when the activity leaves RESUMED.
 */
package app.chats

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ru.welbelix.loyalty.ui.MainActivity

suspend fun MainActivity.AppStateObserver(
    rootView: View,
) {
    lifecycle.repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
        val value = withContext(Dispatchers.Default) {
            // A timeout yields an empty list, so value is null and the view is left unchanged.
            withTimeoutOrNull(1000) {
                fetchAppStateModel()
            } ?: emptyList()
        }.firstOrNull()
        if (value != null) {
            withContext(Dispatchers.Main) {
                rootView.updateVisibility(
                    model = value,
                )
            }
        }
    }
}
