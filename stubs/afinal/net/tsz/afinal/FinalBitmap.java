// Stand-in for afinal's net.tsz.afinal.FinalBitmap (library not served): the callers only create it.
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

	private final Context context;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}
}
