/*
 * Holds one question and its answer for a trip's FAQ list.
 */
package com.calmeren.app.data

data class Faq(val q: String, val a: String)
