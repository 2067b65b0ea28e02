/*
 * Shows the empty-state card for an account with no bookings. The message and button text are both
 * translated, and pressing the button calls onBrowse.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class AccountScreenNoBookings(
    private val translate: (String) -> String,
    private val onBrowse: () -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
            EmptyCard(translate("noBookings"), translate("browse"), onBrowse)
        }
}
