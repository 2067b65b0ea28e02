/*
 * The trip catalogue: a search field, one chip per category, the count of matching trips and a
 * card for each. HomeScreen's category circles open it with a "cat_*" key; the chips then switch
 * the category here.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calmeren.app.data.Catalog
import com.calmeren.app.data.Trip

/** One (L10n key, emoji) pair per entry of Catalog.CATEGORIES. */
val categories = Catalog.CATEGORIES.zip(listOf("🏝️", "🏜️", "🗺️", "🏙️")).map { (cat, emoji) -> "cat_$cat" to emoji }

/**
 * The category and query states drive the filter below, so every chip tap or keystroke recomposes
 * the screen with a new list; a null category stands for all trips.
 */
@Composable
fun CatalogScreen(
    lang: String, trips: List<Trip>, initialCategory: String?, initialQuery: String?,
    onTripClick: (Trip) -> Unit, onBack: () -> Unit,
) {
    // The lookup lambda is remembered per lang, so the same instance is kept until the language
    // changes; each call goes to L10n.t with that language.
    val t = remember(lang) { { k: String -> L10n.t(lang, k) } }
    // Held as the "cat_*" key; Trip.category holds the bare name. Saveable, so the choice is still
    // there on coming back from a trip.
    var category by rememberSaveable { mutableStateOf(initialCategory) }
    // rememberSaveable keeps its first or restored value, so a different initialCategory or
    // initialQuery passed in later is ignored while this screen stays composed; a missing query
    // starts as the empty string.
    var query by rememberSaveable { mutableStateOf(initialQuery ?: "") }
    // A trip is shown only if both tests pass: the category "cat_X" matches a trip whose category
    // is "X", and the query, trimmed, is found in the title in lang regardless of case, so " bay "
    // matches "Orange Bay Island"; a blank query matches every title.
    val shown = trips.filter { trip ->
        (category == null || "cat_${trip.category}" == category) &&
            (query.isBlank() || trip.inLang(lang).title.contains(query.trim(), ignoreCase = true))
    }

    // The header, search field, chips and count take their natural height, and the list below gets
    // what is left through its weight.
    Column(Modifier.fillMaxSize().background(HbtColors.Sand)) {
        Row(
            Modifier.fillMaxWidth().background(HbtColors.Ocean).padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = onBack) { Text("← ${t("back")}", color = Color.White) }
            // The weighted spacer takes the free width and pushes the title to the end of the bar.
            Spacer(Modifier.weight(1f))
            // The title is the selected "cat_*" key's text, or the "allTrips" text when category
            // is null.
            Text(t(category ?: "allTrips"), color = Color.White, style = MaterialTheme.typography.titleMedium)
        }
        // Each edit replaces query, so the filter above runs again on the next recomposition.
        OutlinedTextField(
            value = query, onValueChange = { query = it }, singleLine = true,
            placeholder = { Text(t("searchHint")) }, shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = Color.White, unfocusedContainerColor = Color.White),
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 12.dp),
        )
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp), contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)) {
            // The null entry comes first and becomes the all-trips chip; the others follow in the
            // order of categories.
            items(listOf<String?>(null) + categories.map { it.first }) { key ->
                val selected = key == category
                // Tapping a chip sets category to its key, and tapping the selected chip again
                // leaves it unchanged; the selected chip is drawn gold with black text, the others
                // white with deep ocean text.
                AssistChip(
                    { category = key }, { Text(t(key ?: "allTrips")) },
                    colors = AssistChipDefaults.assistChipColors(if (selected) HbtColors.Gold else Color.White, if (selected) Color.Black else HbtColors.OceanDeep),
                )
            }
        }
        // The count is of the filtered trips, e.g. 5 when five trips match.
        Text("${shown.size} ${t("results")}", color = HbtColors.Muted, style = MaterialTheme.typography.labelLarge, modifier = Modifier.padding(horizontal = 16.dp))
        if (shown.isEmpty()) {
            // Shown above the list, which is then empty.
            Text(t("noResults"), color = HbtColors.Muted, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.padding(16.dp))
        }
        LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each card passes its own trip to onTripClick.
            items(shown) { trip -> TripCard(trip, lang, { onTripClick(trip) }, Modifier.fillMaxWidth()) }
        }
    }
}
