/*
 * Device-admin receiver that overrides nothing, so DeviceAdminReceiver's default callbacks apply.
 */
package com.jaltania.prostar;

import android.app.admin.DeviceAdminReceiver;

public final class DeviceOwnerReceiver extends DeviceAdminReceiver {
}
