/*
 * Builds the app's scrolling home page as one lazy list of sections: a header with language chips,
 * a banner linking to all trips, a row of category circles, a featured strip, up to six trip cards
 * in two columns, and then static night-life, promo and contact cards. Every piece of visible text
 * that changes with language goes through `t`, which looks up keys in `L10n` for the current
 * `lang`. The screen keeps no state of its own. Taps are passed up through the callbacks, and the
 * caller is expected to change `lang` or navigate. The contact buttons are the only actions
 * handled here: they open a WhatsApp chat through an intent.
 */
package com.calmeren.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calmeren.app.data.Catalog
import com.calmeren.app.data.Trip

/**
 * A stateless screen, so recomposing it with a new `lang` or a new `trips` list redraws everything
 * from those inputs alone. Language changes, trip selection, the full list and category filtering
 * all go to the caller through the five callbacks.
 */
@Composable
fun HomeScreen(
    lang: String, trips: List<Trip>, onLang: (String) -> Unit, onTrip: (Trip) -> Unit,
    onAllTrips: (String?) -> Unit, onCategory: (String) -> Unit,
) {
    // The context is read once during composition because the click lambdas that need it run
    // later, outside composition, where `LocalContext` cannot be read.
    val context = LocalContext.current
    // Keyed on `lang`, so the same lookup lambda is reused across recompositions. A new one that
    // reads the new language is built only when `lang` changes.
    val t = remember(lang) { { k: String -> L10n.t(lang, k) } }

    // Opens a WhatsApp chat with the given message prefilled.
    fun Context.whatsapp(message: String) {
        // `Uri.encode` percent-escapes the message so that spaces, ampersands and non-Latin
        // translated text stay inside the `text` query value. For example, "Hi & bye" becomes
        // "Hi%20%26%20bye".
        val url = "https://wa.me/${L10n.WHATSAPP_NUMBER}?text=${Uri.encode(message)}"
        // `ACTION_VIEW` on an https link lets the system pick whichever installed app handles that
        // link.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    // The items are composed only as they scroll into view. The sand background fills the whole
    // list area, behind every section.
    LazyColumn(Modifier.fillMaxSize().background(HbtColors.Sand)) {
        item {
            Column {
                Text("🌙", fontSize = 28.sp); Text("Seaside Evenings", fontSize = 10.sp, fontWeight = FontWeight.Bold, color = HbtColors.Gold, letterSpacing = 2.sp)
                Text(t("welcome"), fontSize = 32.sp, fontWeight = FontWeight.Bold, color = HbtColors.OceanDeep, lineHeight = 34.sp)
                Text(t("tagline"), color = HbtColors.Muted)
                // The current `lang` is passed in so that the matching chip can be highlighted. A
                // chip tap goes straight to `onLang` with no local change.
                LanguageRow(lang, onLang)
            }
        }
        item {
            Surface(color = HbtColors.Gold, shape = RoundedCornerShape(26.dp), tonalElevation = 8.dp) {
                Column(Modifier.padding(22.dp)) {
                    Text("SEE ALL YOUR SEA TRIPS", fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.4.sp)
                    Text(t("allTrips"), color = Color.Black, fontSize = 26.sp, fontWeight = FontWeight.Bold, lineHeight = 30.sp)
                    Text(t("seeAll"), color = Color.Black.copy(.78f))
                    // This passes `null` rather than a category, unlike the category circles
                    // below, which use `onCategory`. The featured strip's VIEW button does the
                    // same.
                    Button({ onAllTrips(null) }, colors = ButtonDefaults.buttonColors(HbtColors.Blue, Color.White), shape = CircleShape) { Text("${t("allTrips")} →") }
                }
            }
        }
        item {
            Text("HURGHADA DAY TRIP CATEGORIES", fontSize = 10.sp, fontWeight = FontWeight.Bold, color = HbtColors.Gold, letterSpacing = 1.4.sp); Text("Find your Red Sea adventure 🌙", fontSize = 25.sp, fontWeight = FontWeight.Bold, color = HbtColors.OceanDeep)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Each entry of `categories` is destructured into a category key and an emoji. The
                // key is used both as the value sent to `onCategory` and as the translation key
                // for the label.
                items(categories) { (cat, emoji) ->
                    Surface(Modifier.size(104.dp).clickable { onCategory(cat) }, shape = CircleShape, color = Color.White, shadowElevation = 8.dp) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                            // The label is translated, but taps report the untranslated `cat`.
                            // Filtering therefore does not depend on the display language.
                            Text(emoji, fontSize = 28.sp); Text(t(cat), fontSize = 9.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                        }
                    }
                }
            }
        }
        item {
            Row(Modifier.fillMaxWidth().background(HbtColors.Water, RoundedCornerShape(24.dp)).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("🤿", fontSize = 42.sp)
                // `weight(1f)` lets the title column take all the leftover width, which pushes the
                // VIEW button to the right end of the row.
                Column(Modifier.padding(start = 10.dp).weight(1f)) { Text(t("offers"), color = HbtColors.Gold, fontSize = 10.sp, fontWeight = FontWeight.Bold); Text("Ultimate Snorkeling Adventure", color = Color.White, fontWeight = FontWeight.Bold) }
                OutlinedButton({ onAllTrips(null) }, shape = CircleShape) { Text("VIEW", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold) }
            }
        }
        // At most six trips are shown, in rows of two. For five trips, `chunked(2)` gives
        // [[a,b],[c,d],[e]]. The last row holds one card plus a weighted `Spacer`, so that card
        // keeps half the width instead of stretching. With no trips, no rows appear. Trips after
        // the sixth are reachable only through "all trips".
        items(trips.take(6).chunked(2)) { pair -> Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) { pair.forEach { TripCard(it, lang, { onTrip(it) }, Modifier.weight(1f)) }; if (pair.size == 1) Spacer(Modifier.weight(1f)) } }
        item {
            Column { Text("NIGHT LIFE FUN ✨", color = HbtColors.Blue, fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.4.sp); Text("Light up your Hurghada nights.", fontSize = 24.sp, fontWeight = FontWeight.Bold, color = HbtColors.OceanDeep) }
        }
        // This text is its own list item, so it is composed separately from the heading above it.
        item { Text(t("nightSub"), color = HbtColors.Muted) }
        item {
            Card(colors = CardDefaults.cardColors(Color.White), shape = RoundedCornerShape(28.dp), elevation = CardDefaults.cardElevation(8.dp)) {
                Row(Modifier.padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("🎭", fontSize = 70.sp)
                    Column(Modifier.padding(start = 14.dp)) { Text("LITTLE PRINCESS", color = HbtColors.Blue, fontSize = 10.sp, fontWeight = FontWeight.Bold); Text("Egyptian Night Show", color = HbtColors.OceanDeep, fontSize = 24.sp, fontWeight = FontWeight.Bold); Text("Live music, drinks, seafood and Egyptian entertainment by the sea after sunset.", color = HbtColors.Muted) }
                }
            }
        }
        // A fixed promo card with no click handling. All of its text is literal, so it does not
        // change with `lang`.
        item { Surface(color = Color.Black, shape = RoundedCornerShape(28.dp)) { Row(Modifier.padding(20.dp), verticalAlignment = Alignment.CenterVertically) { Text("✨", fontSize = 58.sp); Column(Modifier.padding(start = 14.dp)) { Text("AI EVENT COMPANION COMING SOON", color = HbtColors.Gold, fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.3.sp); Text("Your Hurghada Event Guide 🤖", color = Color.White, fontSize = 23.sp, fontWeight = FontWeight.Bold); Text("AI-powered event chat will help guests discover shows, tours and night activities.", color = Color.White.copy(.66f)) } } } }
        item { Surface(color = HbtColors.Gold, shape = RoundedCornerShape(26.dp)) { Column(Modifier.padding(22.dp)) { Text("SMART NIGHT AGENTS", fontWeight = FontWeight.Bold, letterSpacing = 1.4.sp); Text("Never miss a tour, night event or restaurant offer.", color = Color.Black, fontSize = 24.sp, fontWeight = FontWeight.Bold); Text("Choose preferences and we notify you when things matter.", color = Color.Black.copy(.74f)); Button(onClick = {}, colors = ButtonDefaults.buttonColors(Color.Black, Color.White), shape = CircleShape) { Text("🔔 ${t("alerts")}") } } } }
        item { Text("CONTACT US", color = HbtColors.Gold, fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.4.sp); Text("Work directly with Selim Nour", fontSize = 28.sp, fontWeight = FontWeight.Bold, color = Color.White); Text(t("contactHint"), color = Color.White.copy(.62f)) }
        // Both buttons send their own translated label as the prefilled chat message. Switching
        // language therefore changes both the button text and the message that is sent.
        item { Card(colors = CardDefaults.cardColors(HbtColors.CardBg), shape = RoundedCornerShape(26.dp)) { Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) { Button({ context.whatsapp(t("whatsapp")) }, colors = ButtonDefaults.buttonColors(Color(0xFF27E56C), Color(0xFF003B18)), shape = CircleShape, modifier = Modifier.fillMaxWidth()) { Text("💬 ${t("whatsapp")}") }; OutlinedButton({ context.whatsapp(t("requestTour")) }, border = BorderStroke(1.dp, HbtColors.Gold), shape = CircleShape, modifier = Modifier.fillMaxWidth()) { Text("🌙 ${t("requestTour")}", color = HbtColors.Gold) }; Text("Quick responses from Hurghada • Multilingual • Reservation & order updates", color = Color.White.copy(.5f), modifier = Modifier.fillMaxWidth().padding(10.dp), textAlign = TextAlign.Center) } } }
    }
}

/**
 * Shows one chip per entry of `Catalog.LANGUAGES`, with its label uppercased. Only the chip equal
 * to `lang` gets the gold background and black text, and the others use white with deep-sea text.
 * If `lang` matches no entry, no chip is highlighted.
 */
@Composable fun LanguageRow(lang: String, onLang: (String) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { items(Catalog.LANGUAGES) { l -> AssistChip({ onLang(l) }, { Text(l.uppercase()) }, Modifier.height(30.dp), colors = AssistChipDefaults.assistChipColors(if (l == lang) HbtColors.Gold else Color.White, if (l == lang) Color.Black else HbtColors.OceanDeep), border = AssistChipDefaults.assistChipBorder(false, borderColor = Color.White)) } }
}
