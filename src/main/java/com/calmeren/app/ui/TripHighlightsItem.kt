/*
 * Shows the trip's highlights as one lazy-list entry by handing the translated "highlights"
 * heading and the TripText highlights to BulletBlock.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calmeren.app.data.TripText

internal class TripHighlightsItem(private val translate: (String) -> String,private val text: TripText) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                BulletBlock(translate("highlights"), text.highlights)
}
}
