/*
 * Renders the account tab, which shows either a sign-in/registration form or the signed-in profile
 * with bookings and saved trips. AccountScreen reads the current account, bookings and favourite
 * ids from LocalAuth, BookingStore and Favourites once, then holds them as Compose state. That
 * state is refreshed only by explicit callbacks: after a successful sign-in, after a cancellation
 * and on sign-out. AuthForm reports success upward through onSignedIn. BookingRow and EmptyCard
 * are presentational rows, and statusLabel maps stored status strings to translated text through
 * Acc.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.calmeren.app.data.Booking
import com.calmeren.app.data.BookingStore
import com.calmeren.app.data.Favourites
import com.calmeren.app.data.LocalAuth
import com.calmeren.app.data.Trip

/** Translated label for a booking status; unknown statuses read as pending. */
fun statusLabel(lang: String, status: String): String =
    Acc.t(lang, when (status) {
        "completed" -> "statusCompleted"
        "confirmed" -> "statusConfirmed"
        "paid" -> "statusPaid"
        "cancelled" -> "statusCancelled"
        else -> "statusPending"
    })

/** Account — sign-in/create form plus the signed-in view with bookings and favourites. */
@Composable
fun AccountScreen(lang: String, trips: List<Trip>, onTrip: (Trip) -> Unit, onBrowse: () -> Unit) {
    val ctx = LocalContext.current
    // Remembered per lang, so the translator lambda is rebuilt only when the language changes.
    val T = remember(lang) { { k: String -> Acc.t(lang, k) } }
    // These three values are read once, when the screen enters composition. Later store changes
    // show up only where a callback below re-reads the store.
    var account by remember { mutableStateOf(LocalAuth.current(ctx)) }
    var bookings by remember { mutableStateOf(BookingStore.all(ctx)) }
    var favourites by remember { mutableStateOf(Favourites.ids(ctx)) }

    // Copying into a plain val lets the null check smart-cast, which Kotlin does not allow on a
    // delegated var.
    val me = account
    if (me == null) {
        // Reloads all three stores after sign-in, so the signed-in view does not show the values
        // captured when the screen first composed.
        AuthForm(lang) { account = LocalAuth.current(ctx); bookings = BookingStore.all(ctx); favourites = Favourites.ids(ctx) }
        // The early return means only the form is composed while nobody is signed in.
        return
    }

    LazyColumn(Modifier.fillMaxSize().background(HbtColors.Sand)) {
        item {
            Column(Modifier.fillMaxWidth().background(HbtColors.OceanDeep).padding(start = 16.dp, end = 16.dp, bottom = 14.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(me.name, color = Color.White, style = MaterialTheme.typography.titleMedium)
                        Text(me.handle, color = Color(0xFFA5C8D6), style = MaterialTheme.typography.bodySmall)
                    }
                    // Setting account to null makes the next recomposition show AuthForm. Bookings
                    // and favourites keep their old values until the sign-in callback reloads
                    // them.
                    TextButton(onClick = { LocalAuth.logout(ctx); account = null }) {
                        Text(T("logout"), color = Color.White)
                    }
                }
            }
        }
        item { SectionHeader(T("myBookings")) }

        if (bookings.isEmpty()) {
            item { EmptyCard(T("noBookings"), T("browse"), onBrowse) }
        } else {
            // Newest first: timestamps 200 and 100 list the 200 booking on top.
            val sorted = bookings.sortedByDescending { it.createdAt }
            items(sorted.size) { i ->
                val b = sorted[i]
                // The row re-reads the whole store after cancelling, so its state follows whatever
                // BookingStore.updateStatus left behind.
                BookingRow(b, lang) { BookingStore.updateStatus(ctx, b.reference, "cancelled"); bookings = BookingStore.all(ctx) }
            }
        }

        item { SectionHeader(T("favourites")) }
        // The result keeps the order of trips, not the order of the favourites. Favourite ids with
        // no matching trip are dropped.
        val fav = trips.filter { it.id in favourites }
        if (fav.isEmpty()) {
            item { EmptyCard(T("noFavourites"), T("browse"), onBrowse) }
        } else {
            items(fav.size) { i -> TripCard(fav[i], lang, { onTrip(fav[i]) }) }
        }
        // Adds 84dp of scroll room after the last item.
        item { Spacer(Modifier.height(84.dp)) }
    }
}

/**
 * Toggles between sign-in and account creation. Submitting calls LocalAuth, where a null result
 * means success and triggers onSignedIn. Any other result is treated as a translation key and
 * shown as the error.
 */
@Composable
private fun AuthForm(lang: String, onSignedIn: () -> Unit) {
    val ctx = LocalContext.current
    val T = remember(lang) { { k: String -> Acc.t(lang, k) } }
    var creating by remember { mutableStateOf(false) }
    var name by remember { mutableStateOf("") }
    var handle by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }

    Column(
        Modifier.fillMaxSize().background(HbtColors.Sand).padding(20.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        Text("Coral Sea Tours", color = HbtColors.Ocean, style = MaterialTheme.typography.headlineMedium)
        Text(T("guestHint"), color = HbtColors.Muted, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(18.dp))

        // The name field appears only in create mode. Its text stays in state when the user
        // toggles back.
        if (creating) {
            OutlinedTextField(
                value = name, onValueChange = { name = it }, label = { Text(T("name")) },
                singleLine = true, shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = Color.White, unfocusedContainerColor = Color.White),
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            )
        }
        OutlinedTextField(
            value = handle, onValueChange = { handle = it }, label = { Text(T("handle")) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true, shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = Color.White, unfocusedContainerColor = Color.White),
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        )
        OutlinedTextField(
            value = password, onValueChange = { password = it }, label = { Text(T("password")) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true, shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = Color.White, unfocusedContainerColor = Color.White),
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        )

        // error holds an Acc key, not display text, so it is passed through T before showing.
        error?.let {
            Text(T(it), color = HbtColors.Danger, style = MaterialTheme.typography.labelSmall)
            Spacer(Modifier.height(6.dp))
        }
        Button(
            onClick = {
                val r = if (creating) LocalAuth.register(ctx, name, handle, password) else LocalAuth.login(ctx, handle, password)
                if (r == null) onSignedIn() else error = r
            },
            modifier = Modifier.fillMaxWidth().height(50.dp),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = HbtColors.Ocean),
        ) { Text(T(if (creating) "createBtn" else "signInBtn")) }
        // Switching mode clears the error so a message from the other mode does not linger. The
        // typed fields are kept.
        TextButton(onClick = { creating = !creating; error = null }) {
            // The label names the mode the button switches to, not the current one.
            Text(T(if (creating) "signIn" else "create"), color = HbtColors.Turquoise)
        }
    }
}

/**
 * A message with one action button. This screen uses it for both empty sections, and both point to
 * onBrowse.
 */
@Composable
internal fun EmptyCard(message: String, action: String, onAction: () -> Unit) {
    Card(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(message, color = HbtColors.Muted, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
            TextButton(onClick = onAction) { Text(action, color = HbtColors.Ocean) }
        }
    }
}

/**
 * One booking card: title with a status chip, reference, date and party size, plus a cancel button
 * for pending bookings.
 */
@Composable
private fun BookingRow(booking: Booking, lang: String, onCancel: () -> Unit) {
    Card(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Column(Modifier.padding(14.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(booking.tripTitle, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                // The chip colour follows the same fallback as statusLabel: any unlisted status
                // gets the default colour.
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = when (booking.status) {
                        "paid" -> Color(0xFFE6F4EE)
                        "confirmed", "completed" -> Color(0xFFE6F4EE)
                        "cancelled" -> Color(0xFFFBE9E7)
                        else -> Color(0xFFFDF6E3)
                    },
                ) {
                    Text(
                        statusLabel(lang, booking.status),
                        color = HbtColors.OceanDeep,
                        style = MaterialTheme.typography.labelSmall,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                    )
                }
            }
            Spacer(Modifier.height(4.dp))
            Text(booking.reference, color = HbtColors.Muted, style = MaterialTheme.typography.labelSmall)
            // The children part is appended only when the count is above zero. For 2 adults and 0
            // children the line reads "date · 2 adults-label". With 1 child it gains " · 1
            // children-label".
            Text(
                "${booking.date} · ${booking.adults} ${Acc.t(lang, "adults")}" +
                    if (booking.children > 0) " · ${booking.children} ${Acc.t(lang, "children")}" else "",
                style = MaterialTheme.typography.bodyMedium,
            )
            // The check needs the exact string "pending". An unknown status still reads as pending
            // through statusLabel but shows no cancel button.
            if (booking.status == "pending") {
                TextButton(onClick = onCancel, contentPadding = PaddingValues(0.dp)) {
                    Text(
                        Acc.t(lang, "cancel"),
                        color = HbtColors.Danger,
                    )
                }
            }
        }
    }
}
