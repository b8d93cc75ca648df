package ru.welbelix.loyalty.models

/**
 * The app state shown on the main screen: whether the phone is on a whitelisted Wi-Fi.
 */
data class AppStateModel(
    val isWhiteListedWifi: Boolean,
)
