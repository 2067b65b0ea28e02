/*
 * Cancels one booking by setting the status of its reference to "cancelled" in BookingStore, then
 * reloads every booking into the shared list state.
 */
package com.calmeren.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.calmeren.app.data.Booking
import com.calmeren.app.data.BookingStore

private class AccountScreenCancelBooking(
    private val context: Context,
    private val booking: Booking,
    private val bookingsState: MutableState<List<Booking>>
) : () -> Unit {
    override fun invoke() {
                                    BookingStore.updateStatus(context, booking.reference, "cancelled")
                                    // The whole list is read again from the store after the
                                    // update, so the state always holds exactly what
                                    // BookingStore.all returns afterwards.
                                    bookingsState.value = BookingStore.all(context)
                                }
}
