package com.calmeren.app.data

/** A trip booking request. */
data class Booking(
    val reference: String,
    val tripId: String,
    val tripTitle: String,
    val date: String,
    val adults: Int,
    val children: Int,
    val hotel: String,
    val room: String,
    val pickup: String,
    val name: String,
    val phone: String,
    val email: String,
    val notes: String,
    val pricePerAdult: Double,
    val currency: String,
    val status: String,
    val createdAt: Long,
    val synced: Boolean = false,
)
