/*
 * The trip detail screen: a header with back and save, the trip's texts, FAQ and info card made of
 * the hoisted list items, a WhatsApp question button and the Book now bar. Saving goes through
 * Favourites and the star rating through Ratings, both kept on the device.
 */
package com.calmeren.app.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calmeren.app.data.Favourites
import com.calmeren.app.data.Ratings
import com.calmeren.app.data.Trip
import kotlinx.coroutines.flow.drop

/** The app's own preferences file, where MainActivity keeps the chosen language and StarRatingText reads it. */
fun Context.hwPrefs(): SharedPreferences = getSharedPreferences("hbt", Context.MODE_PRIVATE)

// The company publishes no pickup or drop-off times yet (L10n "placeholderNote").
fun getArrivalTime(id: String): String = "—"
/**
 * Like getArrivalTime, it returns the same dash for every id.
 */
fun getDropOffTime(id: String): String = "—"

/**
 * This overload has empty content, so the row shows only the label and the value.
 */
@Composable
fun InfoRow(label: String, value: String) = InfoRow(label, {}, value)

/** A label on the start side, then the content and the value, if any, on the end side. */
@Composable
fun InfoRow(label: String, content: @Composable () -> Unit, value: String? = null) {
    // The label is weighted and takes all spare width, which pushes the content and the value to
    // the end of the row.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = HbtColors.Muted, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
        content()
        // With a null value nothing follows the content.
        value?.let { Text(it, color = HbtColors.Ink, style = MaterialTheme.typography.titleMedium) }
    }
}

/** Five tappable stars showing the rating in [stars], with the on-device note in the app's language. */
@Composable
fun StarRatingText(stars: MutableState<Int>, prefs: SharedPreferences) {
    // The language comes from the "lang" preference, not from the screen's own lang, falling back
    // to "en" when it is unset.
    val lang = prefs.getString("lang", "en") ?: "en"
    Column(horizontalAlignment = Alignment.End) {
        Row {
            // Star n is filled when n ≤ stars.value, so a value of 3 draws ★★★☆☆ and 0 draws five
            // empty stars; tapping star n sets the value to n.
            for (n in 1..5) {
                Text(
                    if (n <= stars.value) "★" else "☆", color = HbtColors.Gold, fontSize = 24.sp,
                    modifier = Modifier.clickable { stars.value = n }.padding(horizontal = 2.dp),
                )
            }
        }
        // The note wraps once it reaches 180 dp.
        Text(Acc.t(lang, "rateHint"), color = HbtColors.Muted, style = MaterialTheme.typography.labelSmall, modifier = Modifier.widthIn(max = 180.dp))
    }
}

/**
 * A column of the top bar, the scrolling trip content and a fixed price bar below it that stays in
 * view while the list scrolls.
 */
@Composable
fun TripDetailScreen(trip: Trip, lang: String, onBack: () -> Unit, onBook: () -> Unit) {
    val ctx = LocalContext.current
    // Remembered per lang, so the same lookup lambda is kept until the language changes.
    val t = remember(lang) { { k: String -> L10n.t(lang, k) } }
    val tx = trip.inLang(lang)
    // Keyed on trip.id, so the saved flag is read again from Favourites whenever a different trip
    // is shown.
    var saved by remember(trip.id) { mutableStateOf(trip.id in Favourites.ids(ctx)) }
    // The info card's star row sets this state; each value a tap gives it is kept through Ratings.
    val stars = remember(trip.id) { mutableStateOf(Ratings.get(ctx, trip.id)) }
    // snapshotFlow emits the current value first, and drop(1) skips it, so opening the screen does
    // not write the loaded rating back; after that every change, such as 0 to 4, is stored, while
    // a tap on the star already chosen emits nothing, because snapshotFlow only emits changed
    // values.
    LaunchedEffect(trip.id) { snapshotFlow { stars.value }.drop(1).collect { Ratings.set(ctx, trip.id, it) } }

    Column(Modifier.fillMaxSize().background(HbtColors.Sand)) {
        Row(
            Modifier.fillMaxWidth().background(HbtColors.Ocean).padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = onBack) { Text("← ${t("back")}", color = Color.White) }
            Spacer(Modifier.weight(1f))
            // saved takes the value that toggle returns, so the heart shows what Favourites
            // reports rather than a local flip.
            TextButton(onClick = { saved = Favourites.toggle(ctx, trip.id) }) {
                // This label comes from Acc.t, not from L10n.
                Text("${if (saved) "♥" else "♡"} ${Acc.t(lang, "favourites")}", color = Color.White)
            }
        }
        // The list is weighted so that the price bar below keeps its own height.
        LazyColumn(Modifier.weight(1f)) {
            item {
                Photo(trip.image, Modifier.fillMaxWidth().height(180.dp), tx.title)
                Column(Modifier.padding(16.dp)) {
                    Text(tx.title, color = HbtColors.Ocean, style = MaterialTheme.typography.headlineMedium)
                    Text(tx.lead, color = HbtColors.Muted, style = MaterialTheme.typography.bodyLarge)
                }
            }
            // Each section object is built from t and tx and then invoked with this item's
            // LazyItemScope.
            item { TripOverviewItem(t, tx)(this) }
            item { TripHighlightsItem(t, tx)(this) }
            item { TripSuitsItem(t, tx)(this) }
            item { TripBringItem(t, tx)(this) }
            item { TripIncludedItem(t, tx)(this) }
            item { TripNotIncludedItem(t, tx)(this) }
            // The FAQ heading is added only when there is at least one FAQ; each FAQ then becomes
            // its own item, question above answer.
            if (tx.faqs.isNotEmpty()) item { TripFaqHeaderItem(t)(this) }
            items(tx.faqs) { faq ->
                Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
                    Text(faq.q, color = HbtColors.Ink, style = MaterialTheme.typography.titleMedium)
                    Text(faq.a, color = HbtColors.Muted, style = MaterialTheme.typography.bodyMedium)
                }
            }
            item { TripDetailCardItem(t, lang, stars, ctx, trip)(this) }
            item { Text(t("placeholderNote"), color = HbtColors.Muted, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(horizontal = 16.dp)) }
            item {
                // The message is "askWhatsapp text: title", e.g. "Ask about this trip: Orange Bay
                // Island", and Uri.encode escapes its spaces and non-Latin letters so that it
                // survives as the query value of the wa.me link opened through ACTION_VIEW.
                OutlinedButton(
                    onClick = {
                        val url = "https://wa.me/${L10n.WHATSAPP_NUMBER}?text=" + Uri.encode("${t("askWhatsapp")}: ${tx.title}")
                        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    },
                    shape = RoundedCornerShape(14.dp),
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                ) { Text("💬 ${t("askWhatsapp")}", color = HbtColors.Success) }
            }
            // The shared lambda is called directly with the item scope, the current Composer and 0
            // for the changed flags, which are the three arguments its type takes.
            item { TripDetailSingletons.bottomSpacer(this, currentComposer, 0) }
        }
        Surface(color = Color.White, shadowElevation = 6.dp) {
            Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // formatPrice drops whole cents, so a price of 35.0 reads "€35" followed by the
                // per-person text.
                Text(
                    "€${formatPrice(trip.price)} ${t("perPerson")}", color = HbtColors.Ocean,
                    style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f),
                )
                // Book now only calls onBook; the booking form is outside this screen.
                Button(
                    onClick = onBook, shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = HbtColors.Ocean),
                ) { TripBookNowTextItem(t)(this) }
            }
        }
    }
}
