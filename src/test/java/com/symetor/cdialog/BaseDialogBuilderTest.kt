package com.symetor.cdialog

import android.app.Application
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The alert as SplashPage builds its privacy dialog: title, message, custom view, two buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseDialogBuilderTest {

    @Test
    fun alertShowsTitleMessageAndTwoButtonsAndCallsBackOnEach() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val clicks = mutableListOf<String>()
        fun show() = BaseDialogBuilder().create(activity)
            .withTitle("Terms")
            .withMsg("Please read")
            .withView(TextView(activity))
            .withLeftTextColor(Color.BLACK)
            .withRightTextColor(Color.RED)
            .withLeftButton("Leave") { _, _ -> clicks.add("left"); false }
            .withRightButton("Agree") { _, _ -> clicks.add("right"); false }
            .withCancelable(false)
            .withOutsideCancelable(false)
            .showDialog()
        fun View.text(id: Int) = findViewById<TextView>(id)!!
        fun shown(): View? {
            shadowOf(Looper.getMainLooper()).idle()
            return activity.supportFragmentManager.findFragmentByTag("CCB")?.view
        }

        show()
        val root = shown()!!
        assertEquals("Terms", root.text(R.id.f2).text.toString())
        assertEquals("Please read", root.text(R.id.e2).text.toString())
        assertEquals("Leave", root.text(R.id.l0).text.toString())
        assertEquals("Agree", root.text(R.id.m0).text.toString())
        assertFalse((activity.supportFragmentManager.findFragmentByTag("CCB") as BaseDialog).isCancelable)
        root.text(R.id.l0).performClick()
        assertNull(shown())

        show()
        shown()!!.text(R.id.m0).performClick()
        assertNull(shown())
        assertEquals(listOf("left", "right"), clicks)
    }
}
