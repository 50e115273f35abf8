/*
 * Checks that DeviceOwnerReceiver is registered as a broadcast receiver whose device-admin
 * metadata requests the force-lock policy.
 */
package com.jaltania.prostar

import android.app.admin.DeviceAdminInfo
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceOwnerReceiverTest {
    @Test
    fun isDeclaredAsDeviceAdminThatForceLocks() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClass(app, DeviceOwnerReceiver::class.java)
        // single() fails unless exactly one receiver matches. GET_META_DATA is needed so
        // DeviceAdminInfo can read the policy metadata.
        val receiver = app.packageManager.queryBroadcastReceivers(intent, PackageManager.GET_META_DATA).single()
        assertTrue(DeviceAdminInfo(app, receiver).usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK))
    }
}
