package com.app.KFAgency

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import com.android.providers.calendar.CalendarProvider2
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The stand-in backend, started once for the whole test run, and helpers to wait on the app. */
object TestHost {
    val backend: StandInBackend by lazy { StandInBackend().start() }

    /** What a device has and the sandbox lacks: an ANDROID_ID, which the login sends, and its calendar (CalendarProvider2). */
    fun device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a71e0b3d468")
        Robolectric.setupContentProvider(CalendarProvider2::class.java, CalendarContract.AUTHORITY)
    }

    /** Runs the main looper until [done] holds: Retrofit posts its callbacks there. */
    fun waitUntil(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("the app did not get there in $seconds s")
    }

    /** Lets the looper's clock run, so that delayed posts (the splash's 3 s) fire. */
    fun pass(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** The next screen [from] started, or null. */
    fun started(from: Activity): Intent? = shadowOf(from).peekNextStartedActivity()

    /** Lays a list out [height] px tall, so its rows exist and it can scroll. */
    fun rows(rv: RecyclerView, height: Int = 4000): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, height)
        return rv
    }

    fun row(rv: RecyclerView, position: Int): View = rows(rv).findViewHolderForAdapterPosition(position)!!.itemView

    /** Creates, starts and resumes the Activity an Intent names, as the system would. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
