package com.melladex.guotuan.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run (Robolectric's own shadow adds no tab views). */
@Implements(TabHost.class)
public class ShadowHostTabHost extends ShadowViewGroup {
}
