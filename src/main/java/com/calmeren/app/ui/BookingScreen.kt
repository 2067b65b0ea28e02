/*
 * Collects a booking for one trip (date, head counts, hotel and contact details), checks the
 * required fields, and shows a price estimate. Every input lives in a remembered state at the top
 * of BookingScreen, and each edit recomposes the form. On confirm, a Booking is built and saved
 * through BookingStore, and only then is submitBooking launched in a coroutine. submitBooking gets two
 * callbacks: one sets the sending flag, the other sets the confirmed booking. Once a confirmed
 * booking is set, the screen switches to BookingDone, which shows the reference and opens a
 * WhatsApp link carrying a text summary of the request.
 */
package com.calmeren.app.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.calmeren.app.data.Booking
import com.calmeren.app.data.BookingStore
import com.calmeren.app.data.Trip
import com.calmeren.app.data.TripText
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

/** Booking form (date, adults/children, hotel and contact), the price estimate and the
 *  save-then-send flow. */
@Composable
fun BookingScreen(trip: Trip, lang: String, onBack: () -> Unit, onDone: () -> Unit) {
    val ctx = LocalContext.current
    // The lookup lambda is remembered with lang as its key, so it is only rebuilt when the
    // language changes. Every label on this form is resolved through Book.t.
    val t = remember(lang) { { k: String -> Book.t(lang, k) } }
    val tx = trip.inLang(lang)

    // Holds the picked day as a "yyyy-MM-dd" string. An empty string means no day has been picked
    // yet, and both valid() and the date error test for exactly that.
    var date by remember { mutableStateOf("") }
    // Adults starts at 2 and children at 0. The Counter calls below keep them within 1..20 and
    // 0..20.
    var adults by remember { mutableStateOf(2) }
    var children by remember { mutableStateOf(0) }
    var hotel by remember { mutableStateOf("") }
    var room by remember { mutableStateOf("") }
    var pickup by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var notes by remember { mutableStateOf("") }
    // Stays false until the first tap on confirm, so a fresh form shows no errors. After that it
    // never resets, so error marks appear and clear live as the user types.
    var showErrors by remember { mutableStateOf(false) }
    var confirmed by remember { mutableStateOf<Booking?>(null) }
    // While true, the confirm button is disabled. Only the callback handed to submitBooking sets
    // it back.
    var sending by remember { mutableStateOf(false) }
    // The scope belongs to this composition, so the coroutine it launches is cancelled if the
    // screen leaves the composition.
    val scope = rememberCoroutineScope()

    // ── Success step ──────────────────────────────────────────────────
    confirmed?.let { booking ->
        BookingDone(booking, lang, trip, onDone)
        // The early return skips composing the form while a booking is confirmed. The states
        // remembered above are still kept, because they come before the return.
        return
    }

    // A phone number needs at least 8 digits; date, hotel and name are required.
    fun valid(): Boolean {
        // Only digits are counted, so spaces, dashes and a leading plus are allowed. For example,
        // "+20 123 4567" has 10 digits and passes, while "555-1234" has 7 and fails.
        val phoneOk = phone.count { it.isDigit() } >= 8
        // Whitespace-only input fails isNotBlank. Email, room, pickup and notes are never checked.
        return date.isNotBlank() && hotel.isNotBlank() && name.isNotBlank() && phoneOk
    }

    Column(Modifier.fillMaxSize().background(HbtColors.Sand)) {
        Row(
            Modifier.fillMaxWidth().background(HbtColors.Ocean).padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back label comes from L10n, not from the Book table used by t.
            TextButton(onClick = onBack) { Text("← ${L10n.t(lang, "back")}", color = Color.White) }
            Spacer(Modifier.weight(1f))
            Text(t("title"), color = Color.White, style = MaterialTheme.typography.titleMedium)
        }

        // The weight gives this scrolling column a bounded height, namely whatever space is left
        // below the header bar, which verticalScroll needs.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp)) {
            // trip summary
            Card(shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(Color.White), modifier = Modifier.fillMaxWidth()) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(64.dp).clip(RoundedCornerShape(10.dp))) {
                        Photo(trip.image, Modifier.fillMaxSize(), tx.title)
                    }
                    Spacer(Modifier.width(12.dp))
                    Column {
                        Text(tx.title, style = MaterialTheme.typography.titleMedium)
                        // Shows the unit price per person. The total appears in the estimate card
                        // further down.
                        Text("€${formatPrice(trip.price)} ${L10n.t(lang, "perPerson")}", color = HbtColors.Turquoise, style = MaterialTheme.typography.labelLarge)
                    }
                }
            }
            Spacer(Modifier.height(14.dp))

            // date
            val pickDate: () -> Unit = {
                val cal = Calendar.getInstance()
                DatePickerDialog(ctx, { _, y, m, d -> date = "%04d-%02d-%02d".format(Locale.US, y, m + 1, d) },
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
                ).apply { datePicker.minDate = System.currentTimeMillis(); show() }
            }
            // Each tap builds a new DatePickerDialog that opens on today, whatever was picked
            // before. The picker's month is 0-based, hence m + 1: the fifth day of month index 2
            // becomes "-03-05". Locale.US keeps the digits ASCII. minDate is now, so today is the
            // first day that can be picked.
            OutlinedButton(onClick = pickDate, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
                Text(if (date.isBlank()) t("pickDate") else "${t("date")}: $date")
            }
            // Shows the date error only after a confirm attempt and only while no day is picked.
            if (showErrors && date.isBlank()) ErrorText(t("badDate"))
            Spacer(Modifier.height(12.dp))

            // counters
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(t("adults"), Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                // Counter refuses steps outside the given bounds, so adults can never drop to 0.
                Counter(adults, 1, 20) { adults = it }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(t("children"), Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                Counter(children, 0, 20) { children = it }
            }
            // A note shown under the counters. The estimate below uses adults only.
            Text(t("noChildPrice"), style = MaterialTheme.typography.labelSmall, color = HbtColors.Muted)
            Spacer(Modifier.height(12.dp))

            // contact fields
            Field(hotel, { hotel = it }, t("hotel"), showErrors && hotel.isBlank(), t("required"))
            Field(name, { name = it }, t("name"), showErrors && name.isBlank(), t("required"))
            // Repeats the 8-digit rule from valid() inline. If one changes, the other must change
            // with it, or the error mark and the blocking check will disagree.
            Field(phone, { phone = it }, t("phone"), showErrors && phone.count { it.isDigit() } < 8, t("badPhone"), KeyboardType.Phone)
            // Optional fields pass false and an empty message, so Field never marks them.
            Field(email, { email = it }, t("email"), false, "", KeyboardType.Email)
            Field(room, { room = it }, t("room"), false, "")
            Field(pickup, { pickup = it }, t("pickup"), false, "")
            Field(notes, { notes = it }, t("notes"), false, "")

            Spacer(Modifier.height(10.dp))
            Card(
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(Color(0xFFFFFBF0)),
                border = BorderStroke(1.dp, HbtColors.Gold.copy(alpha = 0.5f)),
            ) {
                Column(Modifier.padding(14.dp)) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                        Text(t("estimate"), color = HbtColors.Ocean, style = MaterialTheme.typography.labelLarge)
                        // The estimate is the unit price times adults; children add nothing. For
                        // example, a price of 35 with 3 adults and 2 children shows €105.
                        Text("€${formatPrice(trip.price * adults)}", color = HbtColors.Ocean, style = MaterialTheme.typography.titleMedium)
                    }
                    Spacer(Modifier.height(4.dp))
                    Text(t("estimateNote"), style = MaterialTheme.typography.labelSmall, color = HbtColors.Muted)
                }
            }
            Spacer(Modifier.height(16.dp))

            // The onClick order matters. showErrors is set first so a failed check reveals every
            // error. The Booking gets a fresh reference and is saved before sending, so it is
            // stored whatever the send does. Its price is the unit price, not the estimate, and
            // its status starts as "pending".
            Button(
                onClick = {
                    showErrors = true
                    if (!valid()) return@Button
                    val booking = Booking(
                        reference = BookingStore.newReference(ctx),
                        tripId = trip.id, tripTitle = tx.title, date = date, adults = adults, children = children,
                        hotel = hotel, room = room, pickup = pickup, name = name, phone = phone, email = email, notes = notes,
                        pricePerAdult = trip.price, currency = trip.currency, status = "pending", createdAt = System.currentTimeMillis(),
                    )
                    BookingStore.save(ctx, booking)
                    sending = true
                    scope.launch { submitBooking(ctx, booking, trip, { sending = it }, { confirmed = it }) }
                },
                enabled = !sending,
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = HbtColors.Ocean),
                modifier = Modifier.fillMaxWidth().height(52.dp),
            ) { Text(t("confirm")) }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/** Confirmation step: shows the booking reference and offers to send the request via WhatsApp. */
@Composable
private fun BookingDone(booking: Booking, lang: String, trip: Trip, onDone: () -> Unit) {
    val ctx = LocalContext.current
    val t = remember(lang) { { k: String -> Book.t(lang, k) } }
    // The first line and the "Trip" label are fixed English, while the other labels follow lang.
    // Room, pickup and notes lines are added only when non-blank.
    val text = buildString {
        appendLine("Booking request")
        appendLine("${t("reference")}: ${booking.reference}")
        appendLine("Trip: ${booking.tripTitle}")
        appendLine("${t("date")}: ${booking.date}")
        appendLine("${t("adults")}: ${booking.adults}")
        appendLine("${t("children")}: ${booking.children}")
        appendLine("${t("hotel")}: ${booking.hotel}")
        if (booking.room.isNotBlank()) appendLine("${t("room")}: ${booking.room}")
        if (booking.pickup.isNotBlank()) appendLine("${t("pickup")}: ${booking.pickup}")
        appendLine("${t("name")}: ${booking.name}")
        appendLine("${t("phone")}: ${booking.phone}")
        if (booking.notes.isNotBlank()) appendLine("${t("notes")}: ${booking.notes}")
    }

    Column(
        Modifier.fillMaxSize().background(HbtColors.Sand).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(40.dp))
        // A 50 dp corner radius on this small surface gives a round badge behind the check mark.
        Surface(shape = RoundedCornerShape(50.dp), color = HbtColors.Success) {
            Text("✓", color = Color.White, style = MaterialTheme.typography.displayMedium)
        }
        Spacer(Modifier.height(16.dp))
        Text(t("done"), color = HbtColors.Ocean, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(8.dp))
        Text(t("doneBody"), style = MaterialTheme.typography.bodyMedium, color = HbtColors.Muted)
        Spacer(Modifier.height(20.dp))
        Card(shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(Color.White)) {
            Column(Modifier.padding(18.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(t("reference"), color = HbtColors.Muted, style = MaterialTheme.typography.labelSmall)
                Text(booking.reference, color = HbtColors.Ocean, style = MaterialTheme.typography.headlineSmall)
                Spacer(Modifier.height(6.dp))
                // The label comes from the "pending" key, matching the status given to every
                // booking saved by the form.
                Text(t("pending"), color = HbtColors.Gold, style = MaterialTheme.typography.labelSmall)
            }
        }
        Spacer(Modifier.height(20.dp))
        // Uri.encode percent-encodes the summary so its newlines and spaces survive in the query.
        // ACTION_VIEW hands the link to whichever app handles it.
        Button(
            onClick = {
                val uri = Uri.parse("https://wa.me/15550100000?text=" + Uri.encode(text))
                ctx.startActivity(Intent(Intent.ACTION_VIEW, uri))
            },
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = HbtColors.Success),
            modifier = Modifier.fillMaxWidth().height(50.dp),
        ) { Text(t("send")) }
        Spacer(Modifier.height(10.dp))
        // Leaves the confirmation through onDone. Nothing in this file clears the confirmed state.
        OutlinedButton(onClick = onDone, shape = RoundedCornerShape(14.dp), modifier = Modifier.fillMaxWidth()) {
            Text(t("newOne"))
        }
    }
}

/**
 * A stateless stepper. It only calls onChange with values inside min..max, but it does not clamp a
 * value that arrives already outside that range.
 */
@Composable
private fun Counter(value: Int, min: Int, max: Int, onChange: (Int) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = { if (value > min) onChange(value - 1) }) { Text("−") }
        Text("$value", style = MaterialTheme.typography.titleMedium)
        TextButton(onClick = { if (value < max) onChange(value + 1) }) { Text("＋") }
    }
}

/**
 * A small red error line, shared by the date check and Field.
 */
@Composable
private fun ErrorText(msg: String) = Text(msg, color = HbtColors.Danger, style = MaterialTheme.typography.labelSmall)

/**
 * A single-line outlined field with a white background. The error mark follows showError, and the
 * message line appears only when a non-blank errorText is also given.
 */
@Composable
private fun Field(value: String, onChange: (String) -> Unit, label: String, showError: Boolean, errorText: String, keyboard: KeyboardType = KeyboardType.Text) {
    OutlinedTextField(
        value = value, onValueChange = onChange, label = { Text(label) }, singleLine = true,
        isError = showError, keyboardOptions = KeyboardOptions(keyboardType = keyboard),
        shape = RoundedCornerShape(12.dp), modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp),
        colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = Color.White, unfocusedContainerColor = Color.White),
    )
    if (showError && errorText.isNotBlank()) ErrorText(errorText)
}
