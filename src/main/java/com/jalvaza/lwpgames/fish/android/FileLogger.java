/*
 * Writes timestamped lines and stack traces to one log file on external storage, through two
 * static methods that share one lazily created instance. Each call opens the file, writes and
 * closes it, so nothing stays open between calls. write starts the file over once it is past 1
 * MiB, while writeException always appends.
 */
package com.jalvaza.lwpgames.fish.android;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
    private static final String logFilePath = Environment.getExternalStorageDirectory().getPath() + "/fish_log.file";
    /**
     * 1024 * 1024 = 1,048,576 bytes.
     */
    private static final long MAX_LOG_FILE_SIZE = 1024 * 1024;
    /**
     * The trailing space in the pattern separates the timestamp from the text written after it.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
    private static FileLogger instance;

    private File logFile;
    /**
     * Stays false if creating the file fails, so the next call runs prepareFile again.
     */
    private boolean fileReady;

    private void prepareFile() {
        logFile = new File(logFilePath);
        if (!logFile.exists()) {
            try {
                // createNewFile returns false if the file appeared in the meantime, which leaves
                // fileReady false until the next call.
                fileReady = logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            fileReady = true;
        }
    }

    public static void write(String text) {
        if (instance == null) {
            instance = new FileLogger();
        }

        if (!instance.fileReady) {
            instance.prepareFile();
        }

        // start the file over once it grows past the size limit
        boolean append = instance.logFile.length() <= MAX_LOG_FILE_SIZE;

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(instance.logFile, append))) {
            writer.append(dateFormat.format(new Date()));
            writer.append(text);
            writer.newLine();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeException(final Throwable err) {
        if (instance == null) {
            instance = new FileLogger();
        }

        if (!instance.fileReady) {
            instance.prepareFile();
        }

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(instance.logFile, true))) {
            writer.append(dateFormat.format(new Date()));
            PrintWriter printWriter = new PrintWriter(writer);
            err.printStackTrace(printWriter);
            writer.newLine();
            writer.close();
            printWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
