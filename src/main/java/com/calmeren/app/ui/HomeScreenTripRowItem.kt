/*
 * Renders one row of a lazy trip list in which each entry of items holds one or two trips. The
 * trips are drawn side by side as equal-width cards. Each card gets its own click function object
 * that carries its trip to the shared onTrip callback.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calmeren.app.data.Trip

/** Hoisted lazy-list itemContent slot (pairs of trips). */
internal class HomeScreenTripRowItem(
    private val items: List<List<Trip>>,
    private val lang: String,
    private val onTrip: (Trip) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        idx: Int,
    ) {
        // Throws if idx is outside items, so the caller must pass only indices from 0 until
        // items.size.
        val pair = items[idx]

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            for (trip in pair) {
                // Weight 1f on every card splits the row evenly: with two trips, each takes half
                // the width left after the 12.dp gap.
                TripCard(trip, lang, onClick = HomeScreenTripClick(onTrip, trip), Modifier.weight(1f))
            }
            // A lone trip keeps half the width; the spacer fills the other half.
            if (pair.size == 1) {
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

internal class HomeScreenTripClick(
    private val onTrip: (Trip) -> Unit,
    private val trip: Trip,
) : Function0<Unit> {
    override fun invoke() {
        // Calls onTrip with the trip captured when this object was built.
        onTrip(trip)
    }
}
