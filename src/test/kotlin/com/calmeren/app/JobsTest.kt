/*
 * Drives the app through MainActivity under Robolectric, finding nodes by their visible text,
 * tapping, typing and scrolling as a user would, then checks both the screen and what the data
 * stores (Favourites, Ratings, BookingStore, LocalAuth) hold. The private helpers wrap the compose
 * rule: click and exists need exactly one matching node, list picks the first vertically scrolling
 * list, and waitFor polls for text that appears later. Tests against a live catalogue or booking
 * API start a StandInApi, call pointConfigAt before launching the activity and stop the server in
 * finally. TestData gives a changed copy of the bundled trips.json and ready-made Booking records.
 */
package com.calmeren.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.dp
import com.calmeren.api.StandInApi
import com.calmeren.app.data.ApiClient
import com.calmeren.app.data.Booking
import com.calmeren.app.data.BookingStore
import com.calmeren.app.data.Favourites
import com.calmeren.app.data.LocalAuth
import com.calmeren.app.data.Ratings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** One test a job of the app, each started from MainActivity and driven as a user would. */
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    /**
     * Most tests launch MainActivity through this rule and query its semantics tree.
     */
    @get:Rule val rule = createComposeRule()
    /**
     * A getter, so each use fetches the application Robolectric has set up for the current test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * onNodeWithText fails when more than one node matches, which is why some steps use
     * onAllNodesWithText with an index.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    private fun exists(text: String) = rule.onNodeWithText(text).assertExists()
    /**
     * Finds the editable field whose text matches label and replaces its whole content, so typing
     * into a field twice does not append.
     */
    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
    /**
     * Keeping only nodes with a vertical scroll range leaves out horizontal rows such as the chip
     * row, so the first vertical list is taken.
     */
    private fun list() = rule.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))[0]
    private fun scrollListTo(text: String) = list().performScrollToNode(hasText(text))
    // Counted in real sleeps: under Robolectric the clock that waitUntil reads stands still.
    private fun waitFor(text: String) {
        // At most 200 checks 50 ms apart, about 10 seconds, before exists makes the usual
        // assertion failure.
        repeat(200) { if (rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()) Thread.sleep(50) else return }
        exists(text)
    }

    /**
     * The month is zero-based, as DatePickerDialog.updateDate takes it, so (2027, 0, 15) becomes
     * the date 2027-01-15.
     */
    private fun pickDate(year: Int, month: Int, day: Int) {
        click("Pick a date")
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertTrue(dialog.isShowing)
        // Setting the date and pressing the positive button happen on the UI thread, where the
        // dialog lives.
        rule.runOnUiThread { dialog.updateDate(year, month, day); dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
    }

    @Test fun startShowsHomeWithTheBundledTripsAndTheBottomBar() {
        rule.launch(MainActivity::class.java)
        exists("Welcome")
        scrollListTo("Orange Bay Island")
        exists("from €35 per person")
        for (tab in listOf("Home", "Trips", "Assistant", "Account")) exists(tab)
    }

    @Test fun liveCatalogueFromTheApiReplacesTheBundledOne() {
        // The changed copy renames each trip's English title to "Live 0", "Live 1" and so on,
        // keeping the same number of trips; the server's port is read back from api.port.
        val api = StandInApi(TestData.trips { a -> for (i in 0 until a.length()) a.getJSONObject(i).getJSONObject("loc").getJSONObject("en").put("title", "Live $i") }, 0).start()
        try {
            pointConfigAt("http://127.0.0.1:${api.port}")
            rule.launch(MainActivity::class.java)
            click("Trips")
            // The live list turns up only after launch, so this polls rather than asserting at
            // once.
            waitFor("Live 0")
            // The count stays 19 because only titles change, and the bundled title is gone because
            // the live list replaced it.
            exists("19 trips")
            rule.onNodeWithText("Orange Bay Island").assertDoesNotExist()
        } finally {
            api.stop()
        }
    }

    @OptIn(ExperimentalTestApi::class)
    @Test fun languageChipsSwitchTextArabicIsRightToLeftAndTheChoiceIsKept() = runComposeUiTest {
        launch(MainActivity::class.java)
        onNodeWithText("DE").performClick()
        onNodeWithText("Willkommen").assertExists()
        onNodeWithText("Konto").assertExists()
        onNodeWithText("AR").performClick()
        // In Arabic the layout runs right to left, so the welcome text starts more than 400 dp
        // from the left edge.
        assertTrue(onNodeWithText("أهلاً بيك").getBoundsInRoot().left > 400.dp)
        onNodeWithText("الحساب").performClick()
        onNodeWithText("إنشاء حساب").assertExists()
        // Launching again checks that the chosen language is kept across a restart.
        launch(MainActivity::class.java) // a restart
        onNodeWithText("أهلاً بيك").assertExists()
    }

    @Test fun homeOpensTheCatalogueACategoryATripAndWhatsApp() {
        val activity = rule.launch(MainActivity::class.java).get()
        click("All trips →")
        exists("19 trips")
        click("← Back")
        // The category circle opens the catalogue on that category, so only its 5 trips are
        // listed.
        click("Safari and fun")
        exists("5 trips")
        exists("Quad Bike Desert Ride")
        rule.onNodeWithText("Orange Bay Island").assertDoesNotExist()
        click("← Back")
        scrollListTo("Orange Bay Island")
        click("Orange Bay Island")
        exists("Overview")
        click("← Back")
        click("AR")
        scrollListTo("💬 واتساب")
        click("💬 واتساب")
        // nextStartedActivity returns the intent the WhatsApp tap started; its link is parsed to
        // check the host and the decoded text parameter.
        val link = Uri.parse(shadowOf(activity).nextStartedActivity.dataString)
        assertEquals("wa.me", link.host)
        assertEquals("واتساب", link.getQueryParameter("text"))
    }

    @Test fun catalogueShowsAllOrOneCategoryAndOpensATrip() {
        rule.launch(MainActivity::class.java)
        click("Trips")
        exists("19 trips")
        click("City tours")
        // After the chip, 3 trips remain; coming back from the trip still shows 3, so the chosen
        // category was kept.
        exists("3 trips")
        click("Grand Aquarium Visit")
        exists("Sharks, rays and reef fish under one roof.")
        click("← Back")
        exists("3 trips")
    }

    @Test fun detailShowsItsTextsSavesRatesAndOpensTheBookingForm() {
        val activity = rule.launch(MainActivity::class.java).get()
        scrollListTo("Orange Bay Island")
        click("Orange Bay Island")
        exists("A boat day to a white-sand island with clear shallow water.")
        click("♡ Favourites")
        exists("♥ Favourites")
        // Saving is checked in the store itself, not only through the heart on screen.
        assertEquals(setOf("orange-bay"), Favourites.ids(ctx))
        scrollListTo("Is hotel pickup included?")
        scrollListTo("Trip info")
        exists("€35")
        // No rating is stored yet, so all five stars are empty and index 3 is the fourth star;
        // waitForIdle lets the rating collector run before the store is read, which should then
        // hold 4.
        rule.onAllNodesWithText("☆")[3].performClick()
        rule.waitForIdle()
        assertEquals(4, Ratings.get(ctx, "orange-bay"))
        // Two swipes reach the end of the list, where the WhatsApp button is.
        list().performTouchInput { swipeUp(); swipeUp() } // to the end of the list
        click("💬 Ask about this trip")
        assertEquals("Ask about this trip: Orange Bay Island", Uri.parse(shadowOf(activity).nextStartedActivity.dataString).getQueryParameter("text"))
        click("Book now")
        exists("Book this trip")
    }

    private fun bookOrangeBayForThree() {
        scrollListTo("Orange Bay Island")
        click("Orange Bay Island")
        click("Book now")
        // After the first ＋ tap the total shows €105, that is 3 × €35, which matches the 3 adults
        // checked later.
        rule.onAllNodesWithText("＋")[0].performClick()
        rule.onNodeWithText("€105").performScrollTo().assertExists()
        pickDate(2027, 0, 15)
        exists("Trip date: 2027-01-15")
        type("Hotel / where you stay", "Sea Hotel")
        type("Full name", "Ann Lee")
        type("WhatsApp number", "+20 100 123 4567")
        // The confirm button may be below the visible part of the form, so it is scrolled into
        // view before the tap.
        rule.onNodeWithText("Confirm booking").performScrollTo().performClick()
        waitFor("Your booking is ready")
    }

    @Test fun confirmedBookingIsStoredPendingWithItsReferenceAndCanBeSent() {
        val activity = rule.launch(MainActivity::class.java).get()
        bookOrangeBayForThree()
        val stored = BookingStore.all(ctx).single()
        // A reference is "HBT-", six digits, a dash and four characters from A–Z and 2–9, e.g.
        // "HBT-270101-AAAA".
        assertTrue(stored.reference.matches(Regex("HBT-\\d{6}-[A-Z2-9]{4}")))
        assertEquals(listOf("orange-bay", "2027-01-15", 3, "pending", 35.0, false),
            listOf(stored.tripId, stored.date, stored.adults, stored.status, stored.pricePerAdult, stored.synced))
        exists(stored.reference)
        click("Send on WhatsApp")
        // The reference is looked for in its encoded form, as it appears in the link.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.contains(Uri.encode(stored.reference)))
        click("Book another trip")
        exists("Create account")
    }

    @Test fun bookingIsPostedToTheApiAndKeptWithTheServerReference() {
        val api = StandInApi(TestData.trips { }, 0).start()
        try {
            pointConfigAt("http://127.0.0.1:${api.port}")
            rule.launch(MainActivity::class.java)
            bookOrangeBayForThree()
            exists("API-00001")
            assertTrue(BookingStore.all(ctx).single { it.synced }.let { it.reference == "API-00001" && it.adults == 3 })
        } finally {
            api.stop()
        }
    }

    @Test fun accountIsCreatedSignedOutAndSignedInWithTranslatedErrors() {
        rule.launch(MainActivity::class.java)
        click("Account")
        click("Create account")
        type("Full name", "A")
        type("Email or phone", "ann@example.com")
        type("Password (8+ characters)", "secret123")
        click("Create account")
        // A one-letter name is turned down with "Enter your name", and no account is made until
        // the name is corrected.
        exists("Enter your name")
        type("Full name", "Ann Lee")
        click("Create account")
        exists("ann@example.com")
        click("Sign out")
        type("Email or phone", "ann@example.com")
        type("Password (8+ characters)", "wrong-one")
        // Two nodes read "Sign in", so the first is taken by index.
        rule.onAllNodesWithText("Sign in")[0].performClick()
        exists("Wrong password")
        type("Password (8+ characters)", "secret123")
        rule.onAllNodesWithText("Sign in")[0].performClick()
        exists("Ann Lee")
        click("Sign out")
        click("Home")
        click("DE")
        click("Konto")
        type("E-Mail oder Telefon", "bob@example.com")
        type("Passwort (mind. 8 Zeichen)", "secret123")
        click("Anmelden")
        // The unknown account's error appears in German, since the language was switched before
        // signing in.
        exists("Kein Konto mit dieser E-Mail oder Nummer")
    }

    @Test fun accountListsBookingsNewestFirstCancelsAndOpensSavedTrips() {
        // Registering before launch means the Account tab opens signed in.
        LocalAuth.register(ctx, "Ann Lee", "ann@example.com", "secret123")
        rule.launch(MainActivity::class.java)
        click("Account")
        exists("No bookings yet")
        exists("No favourites yet")
        rule.onAllNodesWithText("Browse trips")[0].performClick()
        exists("19 trips")
        // The bookings are saved after launch and the Account tab is opened afterwards; createdAt
        // 200 is newer than 100, so BBBB must sit above AAAA.
        BookingStore.save(ctx, TestData.booking("HBT-270101-AAAA", "pending", createdAt = 100))
        BookingStore.save(ctx, TestData.booking("HBT-270102-BBBB", "confirmed", createdAt = 200))
        Favourites.toggle(ctx, "grand-aquarium")
        click("Account")
        val older = rule.onNodeWithText("HBT-270101-AAAA").getBoundsInRoot().top
        assertTrue(rule.onNodeWithText("HBT-270102-BBBB").getBoundsInRoot().top < older)
        exists("Confirmed")
        exists("Pending")
        // click needs exactly one "Cancel booking" node; afterwards AAAA must be stored as
        // cancelled.
        click("Cancel booking")
        exists("Cancelled")
        assertEquals("cancelled", BookingStore.all(ctx).single { it.reference == "HBT-270101-AAAA" }.status)
        scrollListTo("Grand Aquarium Visit")
        click("Grand Aquarium Visit")
        exists("Sharks, rays and reef fish under one roof.")
    }

    @Test fun assistantAnswersAndOpensTheTripItNames() {
        rule.launch(MainActivity::class.java)
        click("Assistant")
        // Types into the only editable field and sends with the ➤ button.
        fun ask(q: String) { rule.onNode(hasSetTextAction()).performTextInput(q); click("➤") }
        ask("Can I cancel?")
        exists("Free cancellation up to 24 hours before the trip; less than that, no refund.")
        ask("price of orange bay")
        // The answer is matched by substring, since the reply holds more than this sentence;
        // tapping it opens the trip.
        rule.onNodeWithText("Orange Bay Island: €35 per person.", substring = true).performClick()
        exists("A boat day to a white-sand island with clear shallow water.")
    }
}

/** Data the tests build from the bundled catalogue and stores. */
object TestData {
    /** A copy of the bundled trips.json with [change] applied to its "trips" array. */
    fun trips(change: (org.json.JSONArray) -> Unit): java.io.File {
        // The path is relative, so the bundled catalogue is read from the directory the tests run
        // in.
        val json = org.json.JSONObject(java.io.File("src/main/assets/trips.json").readText())
        change(json.getJSONArray("trips"))
        // The copy is written to a temporary file that is deleted when the JVM exits.
        return java.io.File.createTempFile("trips", ".json").apply { deleteOnExit(); writeText(json.toString()) }
    }

    /**
     * Every booking is for Orange Bay on 2027-01-15 at €35 per adult and not synced; only
     * reference, status and createdAt vary, and createdAt defaults to 1.
     */
    fun booking(reference: String, status: String, createdAt: Long = 1) = Booking(
        reference, "orange-bay", "Orange Bay Island", "2027-01-15", 2, 1, "Sea Hotel", "12", "Lobby",
        "Ann Lee", "+20 100 123 4567", "ann@example.com", "Late", 35.0, "EUR", status, createdAt, false,
    )
}
