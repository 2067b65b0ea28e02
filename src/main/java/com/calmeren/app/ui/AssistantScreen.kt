/*
 * Runs a chat-style assistant screen: the user types a question, and the screen appends it to a
 * message list along with a reply from Assistant.answer built from the given trips. Messages
 * render as bubbles, with the user on the right and the assistant on the left. The list lives in
 * remembered Compose state, so it survives recomposition but starts again with only the greeting
 * whenever the screen re-enters composition. Tapping a reply that carries a trip passes that trip
 * to onTrip, and the header button calls onBack.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calmeren.app.data.Trip

@Composable
fun AssistantScreen(lang: String, trips: List<Trip>, onBack: () -> Unit, onTrip: (Trip) -> Unit) {
    // fromUser chooses the bubble side and colours, and trip is only ever filled in for assistant
    // replies.
    data class Msg(val fromUser: Boolean, val text: String, val trip: Trip? = null)

    // The lookup function is remembered per lang, so it is rebuilt only when the language changes.
    val tr = remember(lang) { { k: String -> L10n.t(lang, k) } }
    // Any language code other than the five listed falls back to the English text.
    val greeting = when (lang) {
        "ar" -> "أهلاً! اسألني عن أي رحلة: السعر، إيه اللي داخل السعر، أو الحجز. بجاوب من بيانات الشركة المنشورة بس."
        "de" -> "Hallo! Fragen Sie mich nach Preisen, Leistungen oder Buchung. Ich antworte nur aus den veröffentlichten Daten."
        "cs" -> "Dobrý den! Zeptejte se na cenu, co je v ceně nebo na rezervaci. Odpovídám jen z publikovaných dat."
        "pl" -> "Dzień dobry! Zapytaj o cenę, co jest w cenie lub o rezerwację. Odpowiadam tylko na podstawie publikowanych danych."
        "ru" -> "Здравствуйте! Спросите о цене, что включено или о бронировании. Отвечаю только по опубликованным данным."
        else -> "Hello! Ask me about any trip: the price, what is included, or booking. I answer only from the company's published data."
    }
    val title = when (lang) {
        "ar" -> "المساعد"; "de" -> "Assistent"; "cs" -> "Asistent"; "pl" -> "Asystent"; "ru" -> "Помощник"; else -> "Assistant"
    }
    // remember has no key, so the greeting is fixed in the language active at first composition,
    // and a later lang change leaves existing messages untranslated.
    val msgs = remember { mutableStateListOf(Msg(false, greeting)) }
    var input by remember { mutableStateOf("") }
    val listState = rememberLazyListState()

    Column(Modifier.fillMaxSize().background(HbtColors.Sand)) {
        Row(Modifier.fillMaxWidth().background(HbtColors.Ocean).padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("← " + tr("back"), color = Color.White) }
            Spacer(Modifier.weight(1f))
            Text(title, color = Color.White, style = MaterialTheme.typography.titleMedium)
        }

        // weight(1f) gives the list all the height between the header and the input bar, keeping
        // the input pinned at the bottom.
        LazyColumn(Modifier.weight(1f).padding(horizontal = 14.dp), state = listState,
            contentPadding = PaddingValues(vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // msgs is a snapshot state list, so each add in the send handler recomposes this list
            // with the new bubble.
            items(msgs) { m ->
                Row(Modifier.fillMaxWidth(),
                    horizontalArrangement = if (m.fromUser) Arrangement.End else Arrangement.Start) {
                    // Every bubble is clickable, but m.trip?.let makes taps on user messages and
                    // trip-less replies do nothing.
                    Surface(
                        shape = RoundedCornerShape(14.dp),
                        color = if (m.fromUser) HbtColors.Ocean else Color.White,
                        onClick = { m.trip?.let(onTrip) }
                    ) {
                        // Text is capped at 300dp wide so long answers wrap inside the bubble.
                        Text(m.text, modifier = Modifier.padding(12.dp).widthIn(max = 300.dp),
                            color = if (m.fromUser) Color.White else HbtColors.Ink,
                            style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }

        Surface(color = Color.White, shadowElevation = 6.dp) {
            Row(Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = input, onValueChange = { input = it }, singleLine = true,
                    placeholder = { Text(tr("searchHint")) },
                    modifier = Modifier.weight(1f), shape = RoundedCornerShape(12.dp)
                )
                Spacer(Modifier.width(8.dp))
                // Input is trimmed first, so "  price?  " is posted as "price?", and blank or
                // whitespace-only input adds nothing and keeps the field as is. The question is
                // added before the answer so they appear in that order. Assistant.answer runs
                // synchronously inside the click, and the field is cleared only after both
                // messages are added.
                Button(
                    onClick = {
                        val q = input.trim(); if (q.isEmpty()) return@Button
                        msgs.add(Msg(true, q))
                        val resp = Assistant.answer(q, lang, trips)
                        msgs.add(Msg(false, resp.text, resp.trip))
                        input = ""
                    },
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = HbtColors.Turquoise)
                ) { Text("➤") }
            }
        }
    }
}
