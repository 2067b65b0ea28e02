/*
 * Checks the app's rules on Robolectric: local accounts, the booking store, the HTTP client
 * against a StandInApi served from edited copies of the trip data, the bundled catalogue, language
 * fallback, the assistant's answer order, status labels and the booking form's validation. Tests
 * that touch the network go through withApi, which gives each one a fresh server on a free port.
 * Each test stands alone and calls its subjects directly with the application context.
 */
package com.calmeren.app

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.calmeren.api.StandInApi
import com.calmeren.app.data.ApiClient
import com.calmeren.app.data.BookingStore
import com.calmeren.app.data.Catalog
import com.calmeren.app.data.Faq
import com.calmeren.app.data.LocalAuth
import com.calmeren.app.data.Trip
import com.calmeren.app.data.TripText
import com.calmeren.app.ui.Assistant
import com.calmeren.app.ui.BookingScreen
import com.calmeren.app.ui.statusLabel
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules, branches and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * Only the booking-form test uses this rule to compose a screen.
     */
    @get:Rule val rule = createComposeRule()
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * Port 0 lets the OS choose a free port, and the finally block stops the server even when an
     * assertion in body throws, so no server outlives its test.
     */
    private fun <T> withApi(data: java.io.File, body: (base: String) -> T): T {
        val api = StandInApi(data, 0).start()
        try { return body("http://127.0.0.1:${api.port}") } finally { api.stop() }
    }

    @Test fun localAuthChecksRegistrationInOrderAndKeepsTheSession() {
        // Name, handle and password are all bad here, yet errName comes back, so the name is
        // checked first; the next two calls fix one field at a time to reach errHandle, then
        // errPassword.
        assertEquals("errName", LocalAuth.register(ctx, " a ", "bad", "short"))
        assertEquals("errHandle", LocalAuth.register(ctx, "Ann", "1234567", "short"))
        assertEquals("errPassword", LocalAuth.register(ctx, "Ann", "ann@example.com", "short"))
        assertNull(LocalAuth.register(ctx, "Ann", "ann@example.com", "secret123"))
        assertEquals(LocalAuth.Account(LocalAuth.current(ctx)!!.id, "Ann", "ann@example.com", false), LocalAuth.current(ctx))
        // Same handle in other letter case is refused as taken, so handles compare without case.
        assertEquals("errTaken", LocalAuth.register(ctx, "Other", "ANN@example.com", "secret123"))
        // A phone number is accepted as a handle and the new account replaces Ann as the current
        // one.
        assertNull(LocalAuth.register(ctx, "Bob", "+20 100 123 4567", "secret123"))
        assertTrue(LocalAuth.current(ctx)!!.isPhone)
        LocalAuth.logout(ctx)
        assertNull(LocalAuth.current(ctx))
        // Failed logins must leave nobody signed in, as the check after the second one shows.
        assertEquals("errWrong", LocalAuth.login(ctx, "ann@example.com", "secret124"))
        assertEquals("errNoAccount", LocalAuth.login(ctx, "eve@example.com", "secret123"))
        assertNull(LocalAuth.current(ctx))
        // Spaces and capitals in the handle do not stop the login.
        assertNull(LocalAuth.login(ctx, " Ann@Example.com ", "secret123"))
        assertEquals("Ann", LocalAuth.current(ctx)!!.name)
    }

    @Test fun bookingStoreKeepsEveryFieldUpdatesStatusAndMakesUniqueReferences() {
        val first = TestData.booking("HBT-270101-AAAA", "pending", createdAt = 100)
        val second = first.copy(reference = "HBT-270101-BBBB", synced = true)
        BookingStore.save(ctx, first)
        BookingStore.save(ctx, second)
        // Every field survives the round trip, and bookings come back in the order they were
        // saved.
        assertEquals(listOf(first, second), BookingStore.all(ctx))
        BookingStore.updateStatus(ctx, "HBT-270101-BBBB", "cancelled")
        assertEquals(listOf(first, second.copy(status = "cancelled")), BookingStore.all(ctx))
        // The reference carries today's date as yyMMdd from the device clock, e.g. 270115 on 15
        // January 2027.
        val stamp = SimpleDateFormat("yyMMdd", Locale.US).format(Date())
        // Each new reference is saved before the next is drawn, so all 40 must differ while the
        // store already holds the earlier ones.
        val refs = (1..40).map { BookingStore.newReference(ctx).also { r -> BookingStore.save(ctx, first.copy(reference = r)) } }
        // The allowed letters leave out I, O, 0 and 1.
        assertTrue(refs.all { it.matches(Regex("HBT-$stamp-[ABCDEFGHJKLMNPQRSTUVWXYZ23456789]{4}")) })
        assertEquals(refs.size, refs.toSet().size)
    }

    @Test fun fetchAllNeedsNineteenTripsAndEveryLanguage() {
        // Only the first trip, orange-bay, gets German text, so a German title proves that
        // fetchAll asked the server in German.
        withApi(TestData.trips { it.getJSONObject(0).getJSONObject("loc").put("de", JSONObject().put("title", "Orangen-Bucht")) }) { base ->
            val trips = ApiClient.fetchAll(base)!!
            assertEquals("Orangen-Bucht", trips.single { it.id == "orange-bay" }.inLang("de").title)
            // every other language answers, only Russian fails
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/") { ex ->
                val ru = ex.requestURI.query == "lang=ru"
                val body = if (ru) ByteArray(0) else URL(base + ex.requestURI).readBytes()
                // With an empty body the length is -1, which tells HttpServer that no body
                // follows.
                ex.sendResponseHeaders(if (ru) 500 else 200, body.size.toLong().takeIf { it > 0 } ?: -1)
                ex.responseBody.use { it.write(body) }
            }
            server.start()
            // One failing language is enough to make the whole fetch null.
            try { assertNull(ApiClient.fetchAll("http://127.0.0.1:${server.address.port}")) } finally { server.stop(0) }
        }
        // Removing index 18 leaves 18 trips, one short of nineteen, so fetchAll gives null.
        withApi(TestData.trips { it.remove(18) }) { base -> assertNull(ApiClient.fetchAll(base)) }
        assertNull(ApiClient.fetchAll(" "))
    }

    @Test fun mergeLivePricesDropsInactiveTripsOverlaysPricesAndNeedsTen() {
        val bundled = Catalog.load(ctx)
        val few = TestData.trips { a ->
            while (a.length() > 12) a.remove(12)
            a.getJSONObject(0).put("price", 42)
            a.getJSONObject(1).put("active", false)
        }
        withApi(few) { base ->
            assertNull(ApiClient.fetchAll(base))
            val merged = ApiClient.mergeLivePrices(base, bundled)!!
            // The inactive second trip, giftun-snorkel, is dropped and every other trip keeps its
            // bundled order.
            assertEquals(bundled.map { it.id } - "giftun-snorkel", merged.map { it.id })
            assertEquals(42.0, merged.first().price, 0.0)
            // The last bundled trip is not among the 12 live ones and comes through unchanged.
            assertEquals(bundled.last(), merged.last())
        }
        // Ten inactive out of nineteen leaves nine live trips, under the ten the test name
        // requires, so the merge is null.
        withApi(TestData.trips { a -> for (i in 0 until 10) a.getJSONObject(i).put("active", false) }) { base ->
            assertNull(ApiClient.mergeLivePrices(base, bundled))
        }
        assertNull(ApiClient.mergeLivePrices("", bundled))
    }

    @Test fun createBookingReturnsTheServerReferenceOrNull() {
        withApi(TestData.trips { }) { base ->
            val payload = JSONObject().put("tripId", "orange-bay").put("date", "2027-01-15").put("adults", 2)
                .put("name", "Ann Lee").put("phone", "+20 100 123 4567")
            val first = ApiClient.createBooking(base, payload)!!
            // StandInApi numbers bookings one after another, so a second identical post gets a new
            // reference.
            assertTrue(first != ApiClient.createBooking(base, payload))
            // The server answers 400 for an unknown trip or zero adults, and createBooking turns
            // that into null.
            assertNull(ApiClient.createBooking(base, JSONObject(payload.toString()).put("tripId", "nowhere")))
            assertNull(ApiClient.createBooking(base, JSONObject(payload.toString()).put("adults", 0)))
        }
        assertNull(ApiClient.createBooking("", JSONObject()))
    }

    @Test fun catalogLoadsTheBundledTrips() {
        val trips = Catalog.load(ctx)
        assertEquals(19, trips.size)
        // Bundled trips carry no image, are priced in euros and all use a known category.
        assertTrue(trips.all { it.category in Catalog.CATEGORIES && it.image == null && it.currency == "EUR" })
        val orange = trips.first()
        assertEquals(listOf("orange-bay", "sea"), listOf(orange.id, orange.category))
        assertEquals(35.0, orange.price, 0.0)
        val en = orange.inLang("en")
        assertEquals("Orange Bay Island", en.title)
        assertEquals(listOf("Drinks at the beach bar", "Island entry tax"), en.notIncluded)
        assertEquals("Is hotel pickup included?", en.faqs.first().q)
    }

    @Test fun tripTextFallsBackToEnglishThenToAnyLanguage() {
        fun text(title: String) = TripText(title, "", "", emptyList(), "", emptyList(), emptyList(), emptyList(), listOf(Faq("q", "a")))
        val trip = Trip("t", "sea", 1.0, "EUR", null, mapOf("de" to text("De"), "en" to text("En")))
        assertEquals("De", trip.inLang("de").title)
        // Arabic is missing, so English is used.
        assertEquals("En", trip.inLang("ar").title)
        // With neither the asked language nor English, the only text there is is used.
        assertEquals("Pl", trip.copy(text = mapOf("pl" to text("Pl"))).inLang("ar").title)
    }

    @Test fun assistantAnswersInItsPriorityOrder() {
        val trips = Catalog.load(ctx)
        fun ask(q: String) = Assistant.answer(q, "en", trips)
        // The question names a duration, inclusions and a price, and the duration answer wins and
        // still names the trip.
        val duration = ask("how long is orange bay, what is included and the price")
        assertEquals(listOf("The duration is not published yet", "orange-bay"), listOf(duration.text.substringBefore(","), duration.trip?.id))
        assertTrue(ask("what is included at orange bay and the price").text.startsWith("Orange Bay Island — Included:\n• Hotel transfer"))
        assertTrue(ask("book the dolphin house").text.startsWith("Dolphin House Swim: €40 per person."))
        // A trip name alone yields its title, price per person and short description.
        assertEquals("Luxor Valley of the Kings — €85 per person\nA full day at the temples and tombs of Luxor.", ask("luxor?").text)
        // Cancellation outranks WhatsApp and names no trip.
        assertEquals(null, ask("cancel and refund, whatsapp?").trip)
        assertTrue(ask("cancel and refund, whatsapp?").text.startsWith("Free cancellation"))
        assertTrue(ask("whatsapp and the price").text.startsWith("The team is on WhatsApp"))
        // A price list has one line for each of the 19 trips.
        assertEquals(19, ask("price list").text.lines().size)
        assertTrue(ask("how long do they take").text.startsWith("The duration is not published"))
        assertTrue(ask("book").text.startsWith("I can help"))
    }

    @Test fun statusLabelsReadAsTheTablesSay() {
        assertEquals(listOf("Pending", "Confirmed", "Paid", "Cancelled", "Completed", "Pending"),
            listOf("pending", "confirmed", "paid", "cancelled", "completed", "unknown").map { statusLabel("en", it) })
        assertEquals("Storniert", statusLabel("de", "cancelled"))
    }

    @Test fun bookingFormRequiresItsFieldsAndAPhoneOfEightDigits() {
        val trip = Catalog.load(ctx).first()
        // The application context is provided so the screen writes to the same store the test
        // reads at the end.
        rule.setContent { CompositionLocalProvider(LocalContext provides ctx) { BookingScreen(trip, "en", {}, {}) } }
        fun confirm() = rule.onNodeWithText("Confirm booking").performScrollTo().performClick()
        confirm()
        rule.onNodeWithText("Use the date picker").assertExists()
        // The two empty text fields, hotel and name, each show Required after the first attempt.
        assertEquals(2, rule.onAllNodesWithText("Required").fetchSemanticsNodes().size)
        rule.onNodeWithText("Enter a valid phone number").assertExists()
        rule.onNode(hasSetTextAction() and hasText("Hotel / where you stay")).performTextReplacement("Sea Hotel")
        rule.onNode(hasSetTextAction() and hasText("Full name")).performTextReplacement("Ann")
        // The errors update as fields are filled, without confirming again.
        assertEquals(0, rule.onAllNodesWithText("Required").fetchSemanticsNodes().size)
        // 555-1234 has seven digits, one short of eight.
        rule.onNode(hasSetTextAction() and hasText("WhatsApp number")).performTextReplacement("555-1234")
        rule.onNodeWithText("Enter a valid phone number").assertExists()
        // This number has nine digits, so it passes.
        rule.onNode(hasSetTextAction() and hasText("WhatsApp number")).performTextReplacement("+20 123 4567")
        rule.onNodeWithText("Enter a valid phone number").assertDoesNotExist()
        confirm()
        // The date was never picked, so the second confirm still saves nothing.
        assertTrue(BookingStore.all(ctx).isEmpty())
    }
}
