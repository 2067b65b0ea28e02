/*
 * Emits the translated "faq" heading through SectionHeader as a single lazy-list entry.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TripFaqHeaderItem(private val translate: (String) -> String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                SectionHeader(translate("faq"))
}
}
