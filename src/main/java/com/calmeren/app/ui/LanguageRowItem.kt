/*
 * Draws one language pill in a lazy row. The code at idx is compared with the current lang: the
 * selected pill gets a turquoise background and bold text, and the others get translucent white.
 * Tapping a pill reports its code through onLang.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Hoisted lazy-list itemContent slot for language pills. */
internal class LanguageRowItem(
    private val items: List<String>,
    private val lang: String,
    private val onLang: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        idx: Int,
    ) {
        val code = items[idx]
        // Plain string equality, so only an exact, case-sensitive match of code and lang marks the
        // pill as selected.
        val selected = code == lang
        val bg = if (selected) HbtColors.Turquoise else Color.White.copy(alpha = 0.16f)
        Surface(
            onClick = { onLang(code) },
            shape = RoundedCornerShape(14.dp),
            color = bg
        ) {
            // Shows the name from L10n.languageNames, or the raw code itself when the map has no
            // entry for it.
            Text(
                text = L10n.languageNames[code] ?: code,
                style = MaterialTheme.typography.labelSmall,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                color = Color.White,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)
            )
        }
    }
}
