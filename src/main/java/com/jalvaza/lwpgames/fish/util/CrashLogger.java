/*
 * Appends timestamped stack traces of exceptions to one log file under the cache directory, using
 * a lazily made singleton that creates the file on first use.
 */
package com.jalvaza.lwpgames.fish.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashLogger {
	private static CrashLogger instance;
	/**
	 * Fixed when the class loads, so cacheDir must be set before CrashLogger is first touched.
	 */
	private static final String logPath = GameHelper.cacheDir + "/fish_exception.file";
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
	private File logFile;
	private boolean fileReady;

	private void prepareFile() {
		logFile = new File(logPath);
		if (!logFile.exists()) {
			try {
				fileReady = logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			fileReady = true;
		}
	}

	public static void logException(Throwable exception) {
		if (instance == null) {
			instance = new CrashLogger();
		}
		if (!instance.fileReady) {
			instance.prepareFile();
		}

		// The file is opened in append mode on every call; fileReady only decides whether creation
		// is tried again, and write failures are just printed.
		try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(instance.logFile,true))) {
			bufferedWriter.append(dateFormat.format(new Date()));
			PrintWriter printWriter =new PrintWriter(bufferedWriter); 
			exception.printStackTrace(printWriter);
			bufferedWriter.newLine();
			bufferedWriter.close();
			printWriter.close();
		}catch (IOException e) {
			e.printStackTrace();
		}

	}
}
