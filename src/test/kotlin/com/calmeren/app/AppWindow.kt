package com.calmeren.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.activity.compose.ContentHost
import androidx.compose.ui.awt.ComposePanel
import java.awt.Dimension
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.JFrame
import javax.swing.JOptionPane
import javax.swing.SwingUtilities
import javax.swing.WindowConstants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as a user sees it: Robolectric builds MainActivity and its content is shown in a
 * desktop window until the window is closed. Android draws no dialogs or other apps here, so a
 * shown DatePickerDialog becomes a prompt for the date, and a started activity prints its link.
 * The app's preferences are kept in target/app-data between starts, as a device keeps them.
 * Not a test (the normal run does not pick it up); start it with the README's command.
 */
@RunWith(RobolectricTestRunner::class)
class AppWindow {
    @Test fun show() {
        System.setProperty("java.awt.headless", "false") // Robolectric turns it on
        val closed = CountDownLatch(1)
        ContentHost.current = ContentHost { activity, content ->
            SwingUtilities.invokeAndWait {
                val frame = JFrame("Coral Reef Excursions")
                val panel = ComposePanel()
                panel.setContent(content)
                frame.contentPane.add(panel)
                frame.size = Dimension(420, 820)
                frame.defaultCloseOperation = WindowConstants.DISPOSE_ON_CLOSE
                frame.addWindowListener(object : java.awt.event.WindowAdapter() {
                    override fun windowClosed(e: java.awt.event.WindowEvent?) { closed.countDown() }
                })
                frame.isVisible = true
            }
        }
        val kept = java.io.File("target/app-data/shared_prefs")
        val prefs = java.io.File(RuntimeEnvironment.getApplication().applicationInfo.dataDir, "shared_prefs")
        kept.listFiles { f -> f.name.endsWith(".bak") }?.forEach { it.delete() }
        keepComplete(kept, prefs)
        try {
            prepareUiThreadLooper()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            var answered: Any? = null
            // Keep Android's main looper turning while the window is open.
            while (!closed.await(50, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle()
                val dialog = ShadowDialog.getLatestDialog()
                if (dialog is DatePickerDialog && dialog !== answered && dialog.isShowing) {
                    answered = dialog
                    val typed = JOptionPane.showInputDialog("Trip date (yyyy-mm-dd)")
                    val (y, m, d) = typed?.trim()?.split("-")?.mapNotNull { it.toIntOrNull() }?.takeIf { it.size == 3 } ?: continue
                    dialog.updateDate(y, m - 1, d)
                    SwingUtilities.invokeAndWait { dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
                }
                shadowOf(activity).nextStartedActivity?.let { println("Opened: ${it.dataString}") }
                keepComplete(prefs, kept)
            }
        } finally {
            ContentHost.current = null
        }
    }

    /**
     * Copies the preference files that no write is changing (a NAME.xml.bak means one is under
     * way), each through a NAME.xml.part renamed into place, so a killed window leaves no half file.
     */
    private fun keepComplete(from: java.io.File, to: java.io.File) =
        from.listFiles { f -> f.name.endsWith(".xml") && !java.io.File(f.path + ".bak").exists() }?.forEach {
            val part = it.copyTo(java.io.File(to, it.name + ".part"), overwrite = true)
            part.renameTo(java.io.File(to, it.name))
        }
}
