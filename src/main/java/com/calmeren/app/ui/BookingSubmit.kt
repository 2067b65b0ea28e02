/*
 * Builds a JSON booking request, posts it off the main thread when a backend URL exists, and turns
 * a returned server reference into a confirmed, stored booking. Control always ends with the two
 * callbacks: setSending(false), then setConfirmed. setSending only ever receives false here.
 */
package com.calmeren.app.ui

import android.content.Context
import com.calmeren.app.data.ApiClient
import com.calmeren.app.data.Booking
import com.calmeren.app.data.BookingStore
import com.calmeren.app.data.Trip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Sends the booking to the backend when an API URL is configured. With a
 * server reference the booking is marked confirmed and saved locally;
 * otherwise it is passed on unchanged and not saved.
 */
suspend fun submitBooking(
    ctx: Context,
    booking: Booking,
    trip: Trip,
    setSending: (Boolean) -> Unit,
    setConfirmed: (Booking) -> Unit,
) {
    // A blank base URL skips the network step entirely, so serverRef stays null.
    val base = ApiClient.baseUrl(ctx)
    var serverRef: String? = null
    if (base.isNotBlank()) {
        // Whatever createBooking returns, including null, becomes serverRef; withContext keeps the
        // payload building and request on the IO pool.
        serverRef = withContext(Dispatchers.IO) {
            val payload = JSONObject()
                .put("tripId", trip.id)
                .put("date", booking.date)
                .put("adults", booking.adults)
                .put("children", booking.children)
                .put("hotel", booking.hotel)
                .put("room", booking.room)
                .put("pickup", booking.pickup)
                .put("name", booking.name)
                .put("phone", booking.phone)
                .put("email", booking.email)
                .put("notes", booking.notes)
                .put("source", "app")
            ApiClient.createBooking(base, payload)
        }
    }
    // copy keeps every other field of the booking and sets only the reference and flag.
    val confirmed = if (serverRef != null)
        booking.copy(reference = serverRef, synced = true) else booking
    // Only persist server-confirmed bookings; unconfirmed attempts aren't real orders.
    if (serverRef != null) BookingStore.save(ctx, confirmed)
    // Both callbacks run on either path, so the caller's sending state is always cleared.
    setSending(false)
    setConfirmed(confirmed)
}
