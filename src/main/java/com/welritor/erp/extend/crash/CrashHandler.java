/*
 * Saves crash reports as JSON files in the app's private storage. An uncaught exception reaches
 * uncaughtException, which goes through handleException: that method starts a toast thread,
 * gathers device data and calls writeCrashFile. Control then passes to the handler that was the
 * default when this object was built. writeCrashFile merges app, device, exception and user-report
 * maps into one ordered map through putSection, then writes it with Gson under a time-based name.
 * reportCrash takes the same path for a bare message, and readFile reads a saved file back as a
 * UTF-8 string.
 */
package com.welritor.erp.extend.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.google.gson.Gson;
import com.welritor.crash.CrashReportHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.util.EncodingUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Captured in the constructor. uncaughtException forwards to it after the report is written,
	 * so the usual crash handling still follows.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;
	public CrashHandler(Context context) { this.context = context; this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); }
	/**
	 * The Throwable is created here, so its stack trace points at this call rather than at a real
	 * failure. Returns the crash file name, or null if writing failed.
	 */
	public static String reportCrash(Context context, String msg){
		Map<String, String> deviceInfo = collectDeviceInfo(context);
		Throwable throwable = new Throwable(msg);
		return writeCrashFile(context, throwable, deviceInfo);
	}
	public static String writeCrashFile(Context context, Throwable throwable, Map<String, String> deviceInfoMap){
		Map<String, String> appInfoMap = collectAppInfo(context);
		// A Hashtable rejects null values. A Throwable whose getLocalizedMessage() is null
		// therefore throws NullPointerException on the next line, outside the try below, and
		// handleException screens such exceptions out first.
		Map<String, String> exceptionMap= new Hashtable<String, String>();
		exceptionMap.put("Exception", throwable.getLocalizedMessage());
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		Throwable cause = throwable.getCause();
		// Walks the getCause() chain and appends each cause's own trace in turn.
		while(cause!=null){
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		exceptionMap.put("StackTrace", result);
		String fileName = null;
		try {
			// LinkedHashMap keeps insertion order, so the JSON lists the sections in this order,
			// each title key followed by its entries.
			LinkedHashMap<String, String> allmap = new LinkedHashMap<String, String>();
			putSection(allmap,"AppMap", appInfoMap);
			putSection(allmap,"DeviceMap", deviceInfoMap);
			putSection(allmap,"ExceptionMap", exceptionMap);
			putSection(allmap,"UserMap", CrashReportHelper.getReportInfo());
			Time now = new Time("GMT+8");
			now.setToNow();
            // Packs the fields as decimal numbers, two digits apiece. For example, hour 9, minute
            // 5 and second 30 give 90530, so leading zeros drop. Two reports in the same second
            // get the same name, and MODE_PRIVATE overwrites the earlier file.
            int _date = now.year * 10000 + now.month * 100 + now.monthDay;
            int _time = now.hour * 10000 + now.minute * 100 + now.second;
			fileName = "crash-" + _date + "-" + _time + ".crash";
			FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			try {
				fos.write(new Gson().toJson(allmap)
						.getBytes(Charset.forName("UTF-8")));
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			// Any exception while building or writing the report is logged and makes the method
			// return null.
			Log.e("CrashHandler", "an error occured while writing file...",e);
			fileName = null;
		}
		return fileName;
	}
	public static final String readFile(File file) {
		FileInputStream inputStream = null;
		String result = null;
		try {
			inputStream = new FileInputStream(file);
			// Reads as many bytes as available() reports, in a single read, and decodes them as
			// UTF-8.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (FileNotFoundException e) {
			// A missing file, a read error or a failure closing the stream all yield null.
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					result = null;
				}
			}
		}
		return result;
	}
	public static Map<String, String> collectAppInfo(Context context) {
		Map<String, String> infos = new HashMap<String, String>();
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			// Reached only if getPackageInfo succeeds. On NameNotFoundException the map is
			// returned empty.
			infos.put("AppPackageName", context.getPackageName());
			if (pi != null) {
				// A missing version name is stored as the text "null".
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("AppVersionName", versionName);
				infos.put("AppVersionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info",e);
		}
		return infos;
	}

	// Adds a title entry followed by all entries of the given map
	public static void putSection(LinkedHashMap<String,String> dst,String title,Map<String,String> infos){
		// A null target, a null map or an empty title adds nothing, not even the title entry.
		if (dst!=null && infos!=null && !TextUtils.isEmpty(title)) {
			final Set<Map.Entry<String, String>> entries = infos.entrySet();
			Iterator<Map.Entry<String, String>> iterator = entries.iterator();
			Map.Entry<String, String> entry=null;
			// The title maps to an empty string and marks where the section starts. A key already
			// put by an earlier section keeps its first position and takes the new value.
			dst.put(title,"");
			while (iterator.hasNext()) {
				entry = iterator.next();
				dst.put(entry.getKey(),entry.getValue());
			}
		}
	}
	private boolean handleException(Throwable ex) {
		final boolean isNull = (ex == null);
		if (isNull) {
			Log.w("CrashHandler", "handleException --- ex==null");
		} else{
			// A null message means no toast, no file and a false result. A null exception only
			// logs a warning. uncaughtException passes the exception on either way.
			if (ex.getLocalizedMessage() == null){
				return false;
			} else {
				// The toast runs on its own thread, so it doesn't wait for the file write below.
				new CrashToastThread(this).start();
				final Map<String, String> infos = collectDeviceInfo(context);
				writeCrashFile(context, ex, infos);
			}
		}
		return true;
	}

	public static Map<String, String> collectDeviceInfo(Context context) {
		Map<String, String> infos = new HashMap<String, String>();
		infos.put("DeviceID",DeviceInfo.getDeviceId(context));
		infos.put("SDKVersion", "Android" + android.os.Build.VERSION.SDK_INT);
		infos.put("FirmwareOSVersion", android.os.Build.VERSION.RELEASE);
		infos.put("PhoneMode", android.os.Build.MODEL);
		TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager!=null) {
			infos.put("RomVersion", telephonyManager.getDeviceSoftwareVersion());
			infos.put("NewworkType", telephonyManager.getNetworkOperatorName());
		}
		// Reads every declared field of Build as a static value. When a read or toString() fails,
		// that exception's message goes under DeviceError, and each failure overwrites the last
		// one.
		final Field[] declaredFields = Build.class.getDeclaredFields();
		for (Field field : declaredFields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				infos.put("DeviceError", e.getMessage());
			}
		}
		return infos;
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handleException(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
