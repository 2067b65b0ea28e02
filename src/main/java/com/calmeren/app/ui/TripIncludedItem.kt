/*
 * Lists what the trip includes as one lazy-list entry through BulletBlock with success = true,
 * while TripNotIncludedItem passes false.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calmeren.app.data.TripText

internal class TripIncludedItem(private val translate: (String) -> String,private val text: TripText) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                BulletBlock(translate("included"), text.included, success = true)
}
}
