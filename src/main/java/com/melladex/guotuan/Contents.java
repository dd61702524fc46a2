package com.melladex.guotuan;

import java.io.File;

/**
 * Constants of the app: the folders of its temporary files (photos taken or picked, downloads).
 */
public class Contents {

	private static final String BASE = baseDir();

	/** Photos taken, picked or cropped before they are uploaded. */
	public static final String TEMP_PIC_PATH = BASE + "/guotuan/pic/";
	/** Other temporary files. */
	public static final String TEMP_FILE_PATH = BASE + "/guotuan/file/";

	private static String baseDir() {
		AppApplication app = AppApplication.getInstance();
		File dir = app != null ? app.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
		return dir.getAbsolutePath();
	}
}
