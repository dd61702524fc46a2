package com.melladex.guotuan;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences. Keys in use: "message" (show push messages,
 * default on), "phone", "pwd", "kefu_number", "tab", "pay_type", "isFristSetAddress", the hotel
 * city keys and the chosen hotel check-in/check-out dates.
 */
public class PreferencesManager {

	private static final String NAME = "guotuan";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_HOTEL_INDAY = "hotel_inday";
	private static final String KEY_HOTEL_OUTDAY = "hotel_outday";

	private static PreferencesManager instance;
	private final Context context;
	private final SharedPreferences sp;

	private PreferencesManager(Context context) {
		this.context = context;
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** The settings of the running application. */
	public static synchronized PreferencesManager getInstance() {
		AppApplication app = AppApplication.getInstance();
		if (instance == null || instance.context != app) {
			instance = new PreferencesManager(app);
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void clearData(String key) {
		sp.edit().remove(key).commit();
	}

	/** Whether push messages are shown (the settings switch); on by default. */
	public boolean isShowMessage() {
		return sp.getBoolean(KEY_MESSAGE, true);
	}

	/** Turns the message switch over. */
	public void chageMessageSetting() {
		putBoolean(KEY_MESSAGE, !isShowMessage());
	}

	/** The chosen hotel check-in date ("yyyy-MM-dd"), "" when none. */
	public String getHotelInday() {
		return sp.getString(KEY_HOTEL_INDAY, "");
	}

	public void setHotelInday(String day) {
		putString(KEY_HOTEL_INDAY, day);
	}

	/** The chosen hotel check-out date ("yyyy-MM-dd"), "" when none. */
	public String getHotelOutday() {
		return sp.getString(KEY_HOTEL_OUTDAY, "");
	}

	public void setHotelOutday(String day) {
		putString(KEY_HOTEL_OUTDAY, day);
	}
}
