/*
 * Lists what to bring as one lazy-list entry by handing the translated "bring" heading and the
 * TripText bring list to BulletBlock.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calmeren.app.data.TripText

internal class TripBringItem(private val translate: (String) -> String,private val text: TripText) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                BulletBlock(translate("bring"), text.bring)
}
}
