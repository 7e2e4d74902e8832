package com.app.KFAgency

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.pass
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (README): `mvn -B test -Dtest=StartApp`. Starts the stand-in backend, launches the
 * manifest's launcher activity, lets the splash run, follows the screens it opens, and writes what
 * the last screen shows to target/start/screen.txt and a screenshot to target/start/screen.png.
 * Left out of the ordinary test run (pom.xml, surefire excludes).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        TestHost.backend
        // the device's parts: its ANDROID_ID and its calendar (CalendarProvider2)
        TestHost.device()
        val context = RuntimeEnvironment.getApplication()
        var screen: Activity = open(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        pass(Duration.ofSeconds(4))
        while (true) {
            val next: Intent = shadowOf(screen).nextStartedActivity ?: break
            screen = open(next)
            TestHost.waitUntil { pass(Duration.ofSeconds(1)); true }
        }
        val out = File("target/start").apply { mkdirs() }
        val texts = mutableListOf<String>()
        collect(screen.window.decorView, texts)
        File(out, "screen.txt").writeText("activity: ${screen.javaClass.name}\n" + texts.joinToString("\n") + "\n")
        val root = screen.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println(File(out, "screen.txt").readText())
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        else if (view is TextView && !view.hint.isNullOrBlank()) texts += "[" + view.hint + "]"
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
