/*
 * Keeps device-local accounts as one JSON array string under "accounts" and the signed-in
 * account's id under "session", both in the "auth" preferences file. register and login read that
 * array, derive password hashes through hash, and set the session. current maps the session id
 * back to an Account, and logout clears only the session, leaving accounts intact.
 */
package com.calmeren.app.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import org.json.JSONArray
import org.json.JSONObject

/**
 * A device-local account system. Accounts and a session flag live in shared preferences on
 * this device. Passwords are PBKDF2-hashed with a per-account salt — never stored raw.
 */
object LocalAuth {

    private const val FILE = "auth"

    data class Account(val id: String, val name: String, val handle: String, val isPhone: Boolean)

    private fun prefs(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    private fun accounts(context: Context): JSONArray {
        /**
         * A missing key parses as an empty array. Each call re-reads the stored string, so changes
         * to the returned array persist only when written back, as register does.
         */
        val raw = prefs(context).getString("accounts", "[]") ?: "[]"
        return JSONArray(raw)
    }

    fun current(context: Context): Account? {
        // No session key means signed out. A session id whose account is absent from the array
        // also ends in null below.
        val sessionId = prefs(context).getString("session", null) ?: return null
        val arr = accounts(context)
        for (i in 0 until arr.length()) {
            val a = arr.getJSONObject(i)
            if (a.getString("id") == sessionId) {
                // optBoolean yields false when the isPhone field is missing.
                return Account(sessionId, a.getString("name"), a.getString("handle"), a.optBoolean("isPhone"))
            }
        }
        return null
    }

    /** Returns null on success, or a short error key on failure. */
    fun register(context: Context, name: String, handle: String, password: String): String? {
        val n = name.trim()
        val h = handle.trim()
        // The length check runs after trimming, so " a " fails. Checks return in order: name,
        // handle, password, then taken.
        if (n.length < 2) return "errName"
        if (!handleLooksValid(h)) return "errHandle"
        if (password.length < 8) return "errPassword"

        val arr = accounts(context)
        for (i in 0 until arr.length()) {
            if (arr.getJSONObject(i).getString("handle").equals(h, true)) return "errTaken"
        }

        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        // The id is the current millis in base 36 plus a random four-digit number, such as
        // "acc-lz3k9q2a-4821".
        val id = "acc-${System.currentTimeMillis().toString(36)}-${(1000..9999).random()}"
        val obj = JSONObject()
            .put("id", id).put("name", n).put("handle", h)
            .put("isPhone", h.startsWith("+") || h.all { it.isDigit() })
            .put("salt", Base64.encodeToString(salt, Base64.NO_WRAP))
            .put("hash", hash(password, salt))
            .put("createdAt", System.currentTimeMillis())
        arr.put(obj)
        // The new account is signed in at once.
        prefs(context).edit().putString("accounts", arr.toString()).putString("session", id).apply()
        return null
    }

    /** Returns null on success, or a short error key on failure. */
    fun login(context: Context, handle: String, password: String): String? {
        val arr = accounts(context)
        for (i in 0 until arr.length()) {
            val a = arr.getJSONObject(i)
            // The first case-insensitive handle match decides the result. The password itself is
            // not trimmed.
            if (a.getString("handle").equals(handle.trim(), true)) {
                val salt = Base64.decode(a.getString("salt"), Base64.NO_WRAP)
                // The stored salt re-derives the hash, and the two Base64 strings are compared.
                return if (hash(password, salt) == a.getString("hash")) {
                    prefs(context).edit().putString("session", a.getString("id")).apply(); null
                } else "errWrong"
            }
        }
        return "errNoAccount"
    }

    fun logout(context: Context) {
        prefs(context).edit().remove("session").apply()
    }

    private fun hash(password: String, salt: ByteArray): String {
        // 100,000 iterations give a 256-bit key: 32 bytes, or 44 Base64 characters.
        val spec = PBEKeySpec(password.toCharArray(), salt, 100_000, 256)
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec)
        return Base64.encodeToString(key.encoded, Base64.NO_WRAP)
    }

    /** Accepts a handle with at least 8 digits (phone) or one that looks like an email address. */
    private fun handleLooksValid(h: String): Boolean {
        if (h.isEmpty()) return false
        val digits = h.count { it.isDigit() }
        val emailish = h.contains("@") && h.contains(".") && h.length >= 6
        return emailish || digits >= 8
    }
}
