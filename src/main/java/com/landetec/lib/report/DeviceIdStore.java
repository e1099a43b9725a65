/*
 * Keeps one generated identifier per installation in a small file and returns it on later calls.
 * getOrCreateId reads the file through readId. When that yields an empty result, it builds a new
 * id from a random UUID via IdUtil.fromBytes and stores it with writeId. The file holds the id
 * Base64 encoded with Base64Util on a single line, in the directory chosen by getStorageDir.
 */
package com.landetec.lib.report;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class DeviceIdStore {
	
	public static DeviceIdStore INSTANCE = new DeviceIdStore();
	
	public static DeviceIdStore getInstance() {
		return INSTANCE;
	}
	
	private DeviceIdStore() {}
	
	private static final String TAG = DeviceIdStore.class.getSimpleName(); 
	
	/**
	 * Name of the id file inside the directory returned by getStorageDir.
	 */
	private String fileName = ".yzt";
	
    private void writeId(String id, Context context) {
        // FileWriter below replaces any earlier content; if createNewFile fails, the error is only
        // logged and writing is still attempted.
        File file = new File(getStorageDir(context) + "/" + fileName);
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                ReportLogger.error(TAG, "", e);
            }
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            String encoded = Base64Util.encode(id.getBytes());
            writer.write(encoded);
        } catch (IOException e) {
            ReportLogger.error(TAG, "", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    ReportLogger.error(TAG, "", e);
                }
            }
        }
    }

    private String readId(Context context) {
        BufferedReader reader = null;
        String id = "";
        try {
            File file = new File(getStorageDir(context) + "/" + fileName);
            reader = new BufferedReader(new FileReader(file));
            // Only the first line is read. A missing file raises an exception that is caught
            // below, leaving id empty, so getOrCreateId creates a new one.
            id = reader.readLine();
            id = new String(Base64Util.decode(id));

        } catch (Exception e) {
            ReportLogger.error(TAG, "", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ReportLogger.error(TAG, "", e);
                }
            }
        }
        return id;
    }

	public String getOrCreateId(Context context) {

        String id = null;
        id = readId(context);

        if (TextUtils.isEmpty(id)) {
            UUID uuid = UUID.randomUUID();
            id = IdUtil.fromBytes(uuid.toString().getBytes());
            writeId(id, context);
        }

        return id;
    }    
	
    /**
     * The directory is chosen again on every call: the external storage root when mounted, the
     * app's private files directory otherwise. A read therefore finds the file only under the same
     * storage state as the write that created it.
     */
    public String getStorageDir(Context context) {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }	
}
