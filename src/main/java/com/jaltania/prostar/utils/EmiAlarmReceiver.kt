package com.jaltania.prostar.utils

import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.bds.emm.R
import com.jaltania.prostar.DeviceOwnerReceiver
import com.jaltania.prostar.LockedActivity
import com.jaltania.prostar.data.GetCustomerDetailsResponse
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.URL

class EmiAlarmReceiver : BroadcastReceiver() {

    /**
     * Set only in onReceive, so lockScreen on a receiver that never got onReceive throws.
     */
    private lateinit var devicePolicyManager: DevicePolicyManager
    private lateinit var adminComponent: ComponentName

    override fun onReceive(context: Context, intent: Intent) {
        // -1 when the intent carries no logId.
        val logId=intent.getLongExtra("logId", -1L)
        devicePolicyManager =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        adminComponent = ComponentName(context, DeviceOwnerReceiver::class.java)

        // Runs off the main thread in a scope not tied to the receiver, so it may outlive
        // onReceive; goAsync keeps the broadcast, and so the process, alive until it ends.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            unpaidEmiCheck(this@EmiAlarmReceiver, context,logId)
        }.invokeOnCompletion { pendingResult.finish() }
    }

    companion object{
        // Locks when this device's EMI with logId is unpaid or the server can't be reached
        fun unpaidEmiCheck(receiver: EmiAlarmReceiver, context: Context, logId: Long) {
            val deviceId = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getInt("deviceId", -1)
            val response = try {
                val url = URL(context.getString(R.string.base_url) + "getCustomerDetails?deviceId=" + deviceId)
                Gson().fromJson(url.readText(), GetCustomerDetailsResponse::class.java)
            } catch (e: IOException) {
                lockScreen(receiver, context)
                return
            }
            val emi = response?.data?.emi?.find { it.emipaymentlogId == logId } ?: return
            if (!emi.customer_payment_status.equals("paid", ignoreCase = true)) {
                lockScreen(receiver, context)
            }
        }

        // Marks the device as locked, locks the screen and shows the lock activity; only when admin is active
        fun lockScreen(receiver: EmiAlarmReceiver, context: Context) {
            Log.d("EMI", "Locking screen due to unpaid EMI or no internet")
            if (receiver.devicePolicyManager.isAdminActive(receiver.adminComponent)) {
                val sharedPref = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                sharedPref.edit().putBoolean("isLockedUl", true).apply()

                receiver.devicePolicyManager.lockNow()
                val lockIntent = Intent(context, LockedActivity::class.java).apply {
                    // Required because the context here is not an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                context.startActivity(lockIntent)
            }
        }

    }
}
