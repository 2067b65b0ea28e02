/*
 * Renders the trip's information card as one lazy-list entry from the trip, language, shared star
 * state and Context given at construction. invoke lays out a bold title and label/value rows in a
 * white rounded Card, and rows whose data is missing are skipped.
 */
package com.calmeren.app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calmeren.app.data.Trip

// Lazy-list item: white rounded card with the trip's info rows.
internal class TripDetailCardItem(private val translate: (String) -> String,private val lang: String,private val stars: MutableState<Int>,private val context: Context,private val trip: Trip) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                // The outer padding spaces the card from the list edges, and the Column's own
                // padding insets the rows inside it.
                Card(shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(containerColor = Color.White), modifier = Modifier.fillMaxWidth().padding(16.dp)) {

                    Column(Modifier.padding(16.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        Text(translate("info"), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                        // Empty parts are filtered out before joining, so "09:00" plus "" shows
                        // "09:00" with no dangling dash, while both give "09:00 - 13:00".
                        if (trip.time_from.isNotEmpty() || trip.time_to.isNotEmpty()) InfoRow(translate("duration"), listOf(trip.time_from, trip.time_to).filter { it.isNotEmpty() }.joinToString(" - "))

                        InfoRow(translate("departure"), getArrivalTime(trip.id))
                        InfoRow(translate("returns"), getDropOffTime(trip.id))
                        // This row takes composable content instead of text, so value is null.
                        // StarRatingText receives the shared stars state and the context's
                        // hwPrefs.
                        InfoRow(translate("rating"), { StarRatingText(stars, context.hwPrefs()) }, value = null)
                        // Both price rows are hidden when price is zero or negative.
                        if (trip.price > 0) {
                            InfoRow(translate("adult_price"), "€${formatPrice(trip.price)}")
                            // The child price goes through formatPrice with the language and the
                            // adult price, which puts the euro sign before it.
                            InfoRow(translate("child_price"), formatPrice(trip.kidPrice, lang, trip.price))
                        }

                        // Activities appear on one line, separated by " • ".
                        if (trip.activities.isNotEmpty()) InfoRow(translate("activities"), trip.activities.joinToString(" • "))
                    }
}
    }
}
