package com.jaltania.prostar;

import f.i_2;

public final class LockedActivity extends i_2 {
}
