package com.mitanix.sdk.dataAnalyse.DataManage;

import android.app.Activity;

import com.mitanix.support.XlcwUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The analytics files, kept in the app's files folder.
 */
public class DiskData {
	static File m_dir;

	public static void init(Activity activity) {
		m_dir = activity.getFilesDir();
	}

	public static void writeBuffDataToDisk(String name, String text, boolean append) {
		try {
			FileOutputStream out = new FileOutputStream(new File(m_dir, name), append);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The file's text, "" when it is absent or can't be read.
	 */
	public static String readBuffDataToDisk(String name) {
		try {
			return XlcwUtils.readAll(new FileInputStream(new File(m_dir, name)));
		} catch (IOException e) {
			return "";
		}
	}

	public static void deleteDiskFile(String name) {
		new File(m_dir, name).delete();
	}

	public static boolean fileIsExists(String name) {
		return new File(m_dir, name).exists();
	}
}
