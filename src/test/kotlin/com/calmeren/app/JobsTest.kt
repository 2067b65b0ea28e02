package com.calmeren.app

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JobsTest {
    @get:Rule val rule = createComposeRule()

    @Test fun j1StartShowsHomeWithBundledTrips() {
        rule.launch(MainActivity::class.java)
        rule.onNodeWithText("Welcome").assertExists()
        rule.onNodeWithText("Orange Bay Island").assertExists()
        rule.onNodeWithText("Account").assertExists()
    }
}
