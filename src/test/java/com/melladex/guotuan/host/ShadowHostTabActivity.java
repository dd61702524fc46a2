package com.melladex.guotuan.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Lets the real TabActivity run. */
@Implements(TabActivity.class)
public class ShadowHostTabActivity extends ShadowActivityGroup {
}
