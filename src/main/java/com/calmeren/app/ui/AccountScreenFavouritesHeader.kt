/*
 * Draws the favourites section heading as a lazy-list item, with the "favourites" key translated
 * and passed to SectionHeader.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class AccountScreenFavouritesHeader(
    private val translate: (String) -> String
) {
    @Composable
    fun LazyItemScope.Content() {
            SectionHeader(translate("favourites"))
        }
}
