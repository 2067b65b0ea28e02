/*
 * Lists what the trip excludes as one lazy-list entry through BulletBlock with success = false,
 * while TripIncludedItem passes true.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calmeren.app.data.TripText

internal class TripNotIncludedItem(private val translate: (String) -> String,private val text: TripText) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                BulletBlock(translate("notIncluded"), text.notIncluded, success = false)
}
}
