/*
 * Shows the trip's overview text as one lazy-list entry by passing the translated "overview"
 * heading and the TripText overview to ProseBlock.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calmeren.app.data.TripText

internal class TripOverviewItem(private val translate: (String) -> String,private val text: TripText) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                ProseBlock(translate("overview"), text.overview)
}
}
