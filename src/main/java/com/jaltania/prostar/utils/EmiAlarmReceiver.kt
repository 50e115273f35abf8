package com.jaltania.prostar.utils

import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.jaltania.prostar.DeviceOwnerReceiver
import com.jaltania.prostar.LockedActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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
        // onReceive.
        CoroutineScope(Dispatchers.IO).launch {
            unpaidEmiCheck(this@EmiAlarmReceiver, context,logId)
        }
    }

    companion object{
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
