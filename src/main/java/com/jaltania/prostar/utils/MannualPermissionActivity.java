/*
 * Displays the static activity_mannual_permission layout when created, holding no state and
 * handling no input.
 */
package com.jaltania.prostar.utils;

import android.app.Activity;
import android.os.Bundle;

import com.bds.emm.R;

public final class MannualPermissionActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Android throws if an activity's onCreate skips the superclass call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mannual_permission);
    }

}
