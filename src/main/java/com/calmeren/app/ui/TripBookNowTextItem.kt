/*
 * Renders the translated "bookNow" label as plain Text. invoke takes a RowScope, so it is called
 * from row content.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class TripBookNowTextItem(private val translate: (String) -> String) {
    @Composable
    operator fun invoke(scope: RowScope) {
                Text(translate("bookNow"))
}
}
