/*
 * Activity with no code of its own, which the alarm tests expect to see started when the device
 * locks.
 */
package com.jaltania.prostar;

import android.app.Activity;

public final class LockedActivity extends Activity {
}
