/*
 * Builds MannualPermissionActivity through create, start and resume with Robolectric. It then
 * checks that the content view holds exactly one child, which shows that a layout was set.
 */
package com.jaltania.prostar.utils

import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MannualPermissionActivityTest {
    @Test
    fun opensAndShowsItsLayout() {
        val activity = Robolectric.buildActivity(MannualPermissionActivity::class.java).setup().get()
        assertEquals(1, activity.findViewById<ViewGroup>(android.R.id.content)!!.childCount)
    }
}
