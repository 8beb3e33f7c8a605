/*
 * Reads a channel identifier out of the app's own installed package. It opens the package file as
 * a zip, finds the first entry whose name starts with the given prefix, reads that entry fully as
 * UTF-8 JSON, and returns its agent_id string. Any I/O or parse failure is printed and leads to an
 * empty string rather than an exception.
 */
package com.example.homeweb;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * 从安装包中读取渠道号
 */
public class ChannelUtil {
	/**
	 * 渠道文件路径，内容为包含 agent_id 的 JSON
	 */
	public static final String AGENT_FILE = "META-INF/gamechannel";

	public static String getChannel(Context context, String fileName) {
		// An empty string means no channel was found, and callers test for it with
		// TextUtils.isEmpty.
		String channel = "";

		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);

			Enumeration<? extends ZipEntry> entries = zipfile.entries();

			ByteArrayOutputStream o = new ByteArrayOutputStream();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();

				String entryName = entry.getName();
				// This is a prefix match, so "META-INF/gamechannel_x" would also match; the break
				// after the first successful parse ends the scan.
				if (entryName.startsWith(fileName)) {
					InputStream in = zipfile.getInputStream(entry);
					try {
						byte[] buf1 = new byte[1024];
						int len;
						while ((len = in.read(buf1)) != -1) {
							o.write(buf1, 0, len);
							o.flush();
						}
						String jsonStr = o.toString("utf-8");
						o.close();
						in.close();
						JSONObject obj = new JSONObject(jsonStr);
						channel = obj.getString("agent_id");
						break;
					} catch (Exception e) {
						e.printStackTrace();
						o.close();
						in.close();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return channel;
	}
}
