/*
 * Implements the version check and the APK download on Android AsyncTask background threads, and
 * reports every outcome to an OnUpgradeListener. getVersionInfo posts the client's identity and
 * version as a form body, parses the JSON reply through UpgradeInfo and hands the result back.
 * downloadAPK then fetches the APK named in that UpgradeInfo into a directory, checks its MD5 and
 * reports the saved path. Both tasks are kept in fields so cancelDownloadAPK and destroy can
 * cancel them, and the doing and isAuto fields let only one version check run at a time.
 */
package com.landetec.lib.upgrade;

import android.content.Context;
import android.os.AsyncTask;

import com.landetec.upgrade.FileMd5Calculator;
import com.landetec.upgrade.UpgradeLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DefaultUpgradeImpl extends UpgradeAdapter {

    private static final String TAG = "DefaultUpgradeImpl";

    /**
     * Held so cancelDownloadAPK and destroy can cancel the running download; each downloadAPK call
     * replaces it.
     */
    private AsyncTask<Void, Integer, String> downloadTask;
    private AsyncTask<Map<String, String>, Void, UpgradeInfo> getInfoTask;

    /**
     * Whether the running version check was started automatically; it is read only when the result
     * is reported, so a manual request arriving earlier can change it.
     */
    private boolean isAuto = false;
    /**
     * True while a version check task is in flight; that task's onPostExecute or onCancelled
     * clears it.
     */
    private boolean doing = false;

    /**
     * Returns true only when the canonical parent of path is the canonical dir itself, and
     * resolving the child "x" gives dir that same canonical form. Example: dir /data/up with path
     * /data/up/app_2.0.apk gives true, while /data/up/../app_2.0.apk (parent /data) or
     * /data/up/sub/app_2.0.apk (parent /data/up/sub) gives false.
     */
    private static boolean isDirectlyInDir(String dir, String path) throws IOException {
        File base = new File(dir, "x").getCanonicalFile().getParentFile();
        File parent = new File(path).getCanonicalFile().getParentFile();
        return base != null && base.equals(parent);
    }

    @Override
    public void cancelDownloadAPK(OnUpgradeListener listener, Context context) {
        // When cancel succeeds, the task's onCancelled reports onDownloadCanceled, so it is not
        // reported here as well; with no task, or one already finished or cancelled, the listener
        // is told directly.
        if (downloadTask != null && downloadTask.cancel(true)) {
            return;
        }
        if (listener != null) {
            listener.onDownloadCanceled();
        }
    }

    @Override
    public void destroy() {
        // A cancelled version check then clears doing and reports onGetVersionInfoCancelled
        // through its own onCancelled.
        try {
            if (getInfoTask != null && !getInfoTask.isCancelled()) {
                getInfoTask.cancel(true);
            }
            if (downloadTask != null && !downloadTask.isCancelled()) {
                downloadTask.cancel(true);
            }
        } catch (Exception e) {
            UpgradeLogger.log(TAG, "destroy: ", e);
        }
    }

    @Override
    public void downloadAPK(final OnUpgradeListener listener, Context context, final String destDir
            , final String packageName, final UpgradeInfo info) {
        // If the directory still does not exist after mkdirs, the failure is reported at once on
        // the calling thread and no task starts.
        File targetFile = new File(destDir);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }

        if (targetFile.exists()) {

            downloadTask = new AsyncTask<Void, Integer, String>() {

                @Override
                protected String doInBackground(Void... params) {

                    FileOutputStream fos = null;
                    InputStream is = null;
                    HttpURLConnection conn = null;
                    File tmpFile = null;
                    try {
                        // This callback runs on the background thread, unlike the other download
                        // callbacks, which AsyncTask delivers on the main thread.
                        listener.onDownloadStart();
                        URL url = new URL(info.getApkUrl());
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setDoOutput(true);
                        conn.connect();
                        // The name is built from packageName and the new version; if it would
                        // resolve outside destDir the task returns null, which onPostExecute
                        // reports as a failure.
                        String targetFileName = getAPKPath(destDir, packageName, info);
                        if (!isDirectlyInDir(destDir, targetFileName)) {
                            return null;
                        }
                        // Bytes go to a .tmp sibling and are renamed only once complete, so a
                        // partly written file never has the final name; a .tmp left from an
                        // earlier run is removed first.
                        tmpFile = new File(targetFileName + ".tmp");
                        if (tmpFile.exists()) {
                            tmpFile.delete();
                        }
                        fos = new FileOutputStream(tmpFile);
                        is = conn.getInputStream();
                        // HttpURLConnection gives -1 here when the server sends no length, and
                        // that value is passed on as the total.
                        int total = conn.getContentLength();
                        int count = 0;
                        byte[] buf = new byte[1024];
                        int numread = 0;
                        while ((numread = is.read(buf)) > 0) {
                            fos.write(buf, 0, numread);
                            count += numread;
                            // Reports the running byte count with the total; for example, a
                            // 3000-byte body read as 1024, 1024 and 952 bytes reports 1024, 2048
                            // and 3000.
                            publishProgress(count, total);
                        }
                        fos.flush();
                        fos.close();
                        File targetFile = new File(targetFileName);
                        tmpFile.renameTo(targetFile);
                        // check md5
                        if (info.getMd5() != null && info.getMd5().equals(FileMd5Calculator.calculate(targetFile))) {
                            return targetFileName;
                        }
                        targetFile.delete();
                        return null;
                    } catch (IOException e) {
                        UpgradeLogger.log(TAG, "downloadFile: ", e);
                    } finally {
                        // Removes the .tmp when the copy stopped before the rename, such as after
                        // an IOException mid-download.
                        if (tmpFile != null && tmpFile.exists()) {
                            tmpFile.delete();
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                UpgradeLogger.log(TAG, "downloadFile: ", e);
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                UpgradeLogger.log(TAG, "downloadFile: ", e);
                            }
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    return null;
                }

                @Override
                protected void onCancelled() {
                    super.onCancelled();
                    // Called on the main thread in place of onPostExecute once cancel(true) has
                    // succeeded.
                    listener.onDownloadCanceled();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // A null result covers every failure path: a location outside destDir, an MD5
                    // mismatch or an IOException.
                    if (s == null) {
                        listener.onDownloadFail(info);
                    } else {
                        listener.onDownloadSuccess(s, info);
                    }
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    super.onProgressUpdate(values);
                    if (listener != null) {
                        // values[0] is the bytes written so far and values[1] is the content
                        // length from the server.
                        listener.onDownloadProgress(values[0], values[1]);
                    }
                }
            };
            downloadTask.execute();
        } else {
            listener.onDownloadFail(info);
        }
    }

    @Override
    public void getVersionInfo(final OnUpgradeListener listener, Context context, final Proxy proxy, final String url, String packageName
            , String curVersionName, int curVersionCode, final boolean isAuto, String uid, String deviceId) {
        // Only one check runs at a time, and a call made while one is in flight is dropped. A
        // manual call (isAuto false) during an automatic one still turns the pending result into a
        // manual one. Example: an automatic check is running and the user asks for one; the single
        // result is then reported with isAuto false.
        if (doing) {
            if (this.isAuto && !isAuto) {
                this.isAuto = isAuto;
            }
            return;
        } else {
            doing = true;
        }
        this.isAuto = isAuto;
        UpgradeLogger.log(TAG, "packageName:" + packageName + ",getVersionInfo: curVersionName" + curVersionName + ",curVersionCode:" + curVersionCode);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("name", packageName);
        params.put("version", curVersionName);
        params.put("versionCode", String.valueOf(curVersionCode));
        params.put("platform", "ANDROID");
        params.put("_fromAjax_", "1");
        params.put("deviceId", deviceId);
        getInfoTask = new AsyncTask<Map<String, String>, Void, UpgradeInfo>() {

            // Stays -1 unless a 200 response was read, then holds its ret value;
            // onGetVersionInfoFail receives it when no UpgradeInfo results.
            int retCode = -1;

            @Override
            protected UpgradeInfo doInBackground(Map<String, String>... params) {
                HttpURLConnection conn = null;
                try {
                    StringBuilder sb = new StringBuilder();
                    // Builds key=value pairs joined by "&", with each value URL-encoded as UTF-8,
                    // in the HashMap's iteration order.
                    if (params[0] != null) {
                        for (Map.Entry<String, String> param : params[0].entrySet()) {
                            if (sb.length() == 0) {
                                sb.append(param.getKey()).append("=").append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                            } else {
                                sb.append("&").append(param.getKey()).append("=").append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                            }
                        }
                    }
                    // The proxy is used only when it is an HTTP proxy; any other type, or null,
                    // connects directly.
                    if (proxy != null && proxy.type() == Proxy.Type.HTTP) {
                        conn = (HttpURLConnection) new URL(url).openConnection(proxy);
                    } else {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                    }
                    conn.setReadTimeout(25000);
                    conn.setConnectTimeout(30000);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setDoOutput(true);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    String content = sb.toString();
                    out.write(content.getBytes());
                    out.close();
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    // Any status other than 200 is logged and the task returns null with retCode
                    // still -1.
                    if (responseCode == 200) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        int len;
                        InputStream is = conn.getInputStream();
                        while ((len = is.read(buf)) != -1) {
                            bos.write(buf, 0, len);
                        }
                        bos.flush();
                        String result = bos.toString();
                        bos.close();
                        is.close();
                        UpgradeLogger.log(TAG, "result:" + result);
                        // The ret code is parsed first because parseFromJson builds an UpgradeInfo
                        // only when it is 0; any other code gives null, and onPostExecute reports
                        // that code.
                        retCode = UpgradeInfo.parseRetCodeFromJson(result);
                        UpgradeInfo info = UpgradeInfo.parseFromJson(retCode, result);
                        return info;
                    } else {
                        UpgradeLogger.log(TAG, "doInBackground: " + responseCode);
                    }
                } catch (Exception e) {
                    UpgradeLogger.log(TAG, "getVersionInfo: ", e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return null;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                // Clearing doing here, as in onPostExecute, lets a new check start after a
                // cancellation.
                doing = false;
                if (listener != null) {
                    listener.onGetVersionInfoCancelled(DefaultUpgradeImpl.this.isAuto);
                }
            }

            @Override
            protected void onPostExecute(UpgradeInfo info) {
                super.onPostExecute(info);
                doing = false;
                if (info == null) {
                    if (listener != null) {
                        listener.onGetVersionInfoFail(retCode);
                    }
                } else {
                    if (listener != null) {
                        // Reads the field rather than the parameter, so a manual request that
                        // arrived during the check is reflected.
                        listener.onGetVersionInfoSuccess(info, DefaultUpgradeImpl.this.isAuto);
                    }
                }
            }
        };
        getInfoTask.execute(params);
    }
}
