package com.jaltania.prostar.utils;

import android.os.Bundle;

import com.bds.emm.R;

import f.i_2;

public final class MannualPermissionActivity extends i_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set only after the superclass onCreate has run.
        setContentView(R.layout.activity_mannual_permission);
    }

}
