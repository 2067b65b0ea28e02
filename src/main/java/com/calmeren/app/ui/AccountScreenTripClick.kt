/*
 * Acts as a click handler tied to one trip: each time it is invoked, it passes that same trip to
 * onTrip.
 */
package com.calmeren.app.ui

import com.calmeren.app.data.Trip

private class AccountScreenTripClick(
    private val onTrip: (Trip) -> Unit,
    private val trip: Trip
) : () -> Unit {
    override fun invoke() {
                                onTrip(trip)
                            }
}
