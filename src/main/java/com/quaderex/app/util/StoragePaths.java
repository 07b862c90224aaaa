/*
 * Builds the external-storage folder paths once, when the class loads; every path starts from
 * baseDir and ends with a separator, so file names can be appended directly.
 */
package com.quaderex.app.util;

import android.os.Environment;

import java.io.File;

public class StoragePaths {


	/**
	 * Read once at class load and never refreshed, so later mounting or unmounting isn't seen by
	 * FileStore.
	 */
	public final static boolean sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	
	public final static String baseDir = Environment.getExternalStorageDirectory() + File.separator + "quaderex" + File.separator;
	/**
	 * A folder of this name tells media scanners to skip the base folder; FileStore creates it
	 * only together with a new base folder.
	 */
	public final static String noMediaDir = baseDir + ".nomedia" + File.separator;
	

	public final static String adDownloadDir = baseDir + "AdDownload" + File.separator;
	public final static String picDownloadDir = baseDir + "PicDownload" + File.separator;
	public final static String apkDownloadDir = baseDir + "ApkDownload" + File.separator;

	public final static String dbFileDir = baseDir + "dbFile" + File.separator;

}
