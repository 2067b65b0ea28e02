/*
 * Shows the empty-state card when there are no favourites. The message and button text are
 * translated, and the button calls onBrowse to start browsing.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class AccountScreenNoFavourites(
    private val translate: (String) -> String,
    private val onBrowse: () -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
            EmptyCard(translate("noFavourites"), translate("browse"), onBrowse)
        }
}
