/*
 * Shows who the trip suits as one lazy-list entry by passing the translated "suits" heading and
 * the TripText suits to ProseBlock.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calmeren.app.data.TripText

internal class TripSuitsItem(private val translate: (String) -> String,private val text: TripText) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                ProseBlock(translate("suits"), text.suits)
}
}
