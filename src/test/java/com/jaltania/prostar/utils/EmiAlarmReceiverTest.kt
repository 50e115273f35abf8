package com.jaltania.prostar.utils

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.jaltania.prostar.DeviceOwnerReceiver
import com.jaltania.prostar.LockedActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EmiAlarmReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
    private val keyguard = app.getSystemService(KeyguardManager::class.java)!!
    /**
     * Filled by the server after each reply. assertNotLocked waits on it.
     */
    private val queries = LinkedBlockingQueue<String>()
    /**
     * Collects exceptions from any thread that lacks its own handler, through the handler that
     * alarm installs.
     */
    private val crashes = LinkedBlockingQueue<Throwable>()
    private var server: HttpServer? = null
    /**
     * The server reads this on every request, so a test can change the reply without restarting
     * the server.
     */
    private var body = ""

    @After
    fun tearDown() {
        // Frees port 8080 for the next test. It is null when the test started no server.
        server?.stop(0)
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    private fun serve(emiStatus: String) {
        // Entry 6 is always Unpaid, so paidEmiLeavesTheDevice passes only if the receiver judges
        // the entry whose logId matches. The tests use "unpaid" and "PAID", so they expect letter
        // case not to matter.
        body = """{"data":{"emi":[
            {"emipaymentlogId":6,"customer_payment_status":"Unpaid"},
            {"emipaymentlogId":7,"customer_payment_status":"$emiStatus"}]}}"""
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 8080), 0).apply {
            createContext("/getCustomerDetails") { exchange ->
                val bytes = body.toByteArray()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
                exchange.close()
                // Put only after close, so the client already has its answer when a test wakes on
                // this query.
                queries.put(exchange.requestURI.query)
            }
            start()
        }
    }

    // As Android delivers it; the check then runs on Dispatchers.IO.
    private fun alarm(logId: Long? = 7, admin: Boolean = true) {
        // Gives the query "deviceId=5" that assertNotLocked expects.
        prefs.edit().putInt("deviceId", 5).commit()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.put(e) }
        // Without an active admin the receiver must not lock, as inactiveAdminLeavesTheDevice
        // checks.
        if (admin) shadowOf(app.getSystemService(DevicePolicyManager::class.java))
            .setActiveAdmin(ComponentName(app, DeviceOwnerReceiver::class.java))
        val intent = Intent(app, EmiAlarmReceiver::class.java)
        logId?.let { intent.putExtra("logId", it) }
        app.sendBroadcast(intent)
        // Runs the main looper so the broadcast is delivered and onReceive runs.
        shadowOf(Looper.getMainLooper()).idle()
        val receiver = shadowOf(app).registeredReceivers.single { it.broadcastReceiver is EmiAlarmReceiver }.broadcastReceiver
        // True when onReceive called goAsync, which keeps the broadcast open while the check runs
        // on another thread.
        assertTrue(shadowOf(receiver).wentAsync())
    }

    private fun awaitLocked() {
        // Waits up to 5 seconds, polling every 20 ms, because the activity is started from the
        // background check.
        val end = System.currentTimeMillis() + 5000
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(LockedActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(prefs.getBoolean("isLockedUl", false))
        assertTrue(keyguard.isKeyguardLocked)
    }

    private fun assertNotLocked() {
        // The query proves the request was made. The 300 ms pause then lets the receiver finish
        // handling the reply before the checks run.
        assertEquals("deviceId=5", queries.poll(5, TimeUnit.SECONDS))
        Thread.sleep(300)
        // Fails the test if the background work threw.
        assertNull(crashes.poll())
        assertFalse(prefs.getBoolean("isLockedUl", false))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun unpaidEmiLocksTheDevice() {
        serve("unpaid")
        alarm()
        awaitLocked()
    }

    @Test
    fun paidEmiLeavesTheDevice() {
        serve("PAID")
        alarm()
        assertNotLocked()
    }

    @Test
    fun serverDownLocksTheDevice() {
        // No server is started, so the request fails, and the device is expected to lock in that
        // case.
        alarm()
        awaitLocked()
    }

    @Test
    fun noSuchEmiOrNoDataLeavesTheDevice() {
        // Two alarms share one server. The first alarm has no logId, and the second gets a body
        // without data. Neither may lock.
        serve("unpaid")
        alarm(logId = null)
        assertNotLocked()
        body = """{"status":false}"""
        alarm()
        assertNotLocked()
    }

    @Test
    fun inactiveAdminLeavesTheDevice() {
        serve("unpaid")
        alarm(admin = false)
        assertNotLocked()
    }
}
