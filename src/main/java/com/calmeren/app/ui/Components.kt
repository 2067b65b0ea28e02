/*
 * Small pieces shared by the screens: the trip card with its photo placeholder, price formatting,
 * and the headed text blocks of the trip detail and account lists.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.calmeren.app.data.Trip
import java.util.Locale

/** "105" for 105.0, "12.50" when there are cents; callers put the currency sign before it. */
fun formatPrice(price: Double): String =
    if (price % 1.0 == 0.0) price.toLong().toString() else String.format(Locale.US, "%.2f", price)

/** The child price with its sign, or the "not published" text when the company has none. */
fun formatPrice(kidPrice: Double?, lang: String, adultPrice: Double): String =
    kidPrice?.let { "€" + formatPrice(it) } ?: L10n.t(lang, "notAvailable")

/** A trip's picture. No image is bundled, so this is a plain solid placeholder. */
@Composable
fun Photo(image: String?, modifier: Modifier, contentDescription: String) {
    Box(modifier.background(HbtColors.TurquoiseLight).semantics { this.contentDescription = contentDescription })
}

/** A clickable card with the trip's photo, title and "from €price per person". */
@Composable
fun TripCard(trip: Trip, lang: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val tx = trip.inLang(lang)
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = HbtColors.CardBg),
    ) {
        Photo(trip.image, Modifier.fillMaxWidth().height(96.dp), tx.title)
        Column(Modifier.padding(12.dp)) {
            Text(tx.title, color = HbtColors.Ink, style = MaterialTheme.typography.titleMedium)
            Text(
                "${L10n.t(lang, "from")} €${formatPrice(trip.price)} ${L10n.t(lang, "perPerson")}",
                color = HbtColors.Turquoise, style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

@Composable
fun SectionHeader(title: String) {
    Text(
        title, color = HbtColors.Ocean, style = MaterialTheme.typography.headlineSmall,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 18.dp, bottom = 8.dp),
    )
}

/** A headed list: ✓ lines when success is true, ✕ lines when false, plain bullets otherwise. */
@Composable
fun BulletBlock(title: String, items: List<String>, success: Boolean? = null) {
    if (items.isEmpty()) return
    val (mark, color) = when (success) {
        true -> "✓" to HbtColors.Success
        false -> "✕" to HbtColors.Danger
        null -> "•" to HbtColors.Turquoise
    }
    SectionHeader(title)
    for (item in items) {
        Row(Modifier.padding(horizontal = 16.dp, vertical = 2.dp)) {
            Text(mark, color = color, style = MaterialTheme.typography.bodyLarge)
            Text(item, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.padding(start = 8.dp))
        }
    }
}

/** A headed paragraph. */
@Composable
fun ProseBlock(title: String, text: String) {
    if (text.isBlank()) return
    SectionHeader(title)
    Text(text, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.padding(horizontal = 16.dp))
}
