package ru.welbelix.loyalty.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.chats.AppStateObserver
import app.hooks.LoyaltyHook
import app.hooks.WifiSsidHandler
import core.WifiSsidLoader
import ext.FieldAccess
import functions.Callback
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.welbelix.loyalty.R
import ru.welbelix.loyalty.models.AppStateModel
import kotlin.coroutines.resume

class MainActivity : ComponentActivity() {

    companion object {
        private const val WHITE_LIST_KEY = "white_list"
    }

    private val whiteListField: EditText
        get() = findViewById(R.id.white_list)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The whitelist outlives the app in its settings.
        whiteListField.setText(
            getPreferences(MODE_PRIVATE).getString(WHITE_LIST_KEY, ""),
        )
        findViewById<View>(R.id.add_current_wifi).setOnClickListener {
            WifiSsidLoader.requestSsid(
                this,
                true,
                WifiSsidHandler(2, whiteListField, this),
            )
        }
        val rootView = findViewById<View>(android.R.id.content)
        lifecycleScope.launch {
            AppStateObserver(
                rootView = rootView,
            )
        }
    }

    override fun onResume() {
        LoyaltyHook.whiteListSsids = FieldAccess.splitList(whiteListField.text.toString())
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        getPreferences(MODE_PRIVATE).edit()
            .putString(WHITE_LIST_KEY, whiteListField.text.toString())
            .apply()
    }

    /**
     * Asks System UI for the current SSID and checks it against the whitelist: one model with the
     * verdict.
     */
    suspend fun fetchAppStateModel(): List<AppStateModel> =
        suspendCancellableCoroutine { continuation ->
            WifiSsidLoader.requestSsid(
                this,
                true,
                WifiSsidHandler(
                    0,
                    this,
                    Callback { isWhiteListedWifi ->
                        continuation.resume(listOf(AppStateModel(isWhiteListedWifi as Boolean)))
                    },
                ),
            )
        }

    /**
     * Shows the state view while on a whitelisted Wi-Fi and hides it otherwise.
     */
    fun View.updateVisibility(
        model: AppStateModel,
    ) {
        findViewById<View>(R.id.state_view).visibility =
            if (model.isWhiteListedWifi) View.VISIBLE else View.GONE
    }
}
