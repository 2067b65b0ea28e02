/*
 * Draws the bookings section heading as a lazy-list item, using the translated "myBookings" text
 * through SectionHeader.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class AccountScreenBookingsHeader(
    private val translate: (String) -> String
) {
    @Composable
    fun LazyItemScope.Content() {
            SectionHeader(translate("myBookings"))
        }
}
