/*
 * Holds the server's answer to a version check and builds it from the JSON reply.
 * parseRetCodeFromJson reads the top-level ret, and parseFromJson builds an instance from the data
 * object only when that code is 0. hasNewVersion, isDirectDownload and isForceUpgrade turn the
 * parsed fields into the decisions callers make.
 */
package com.landetec.lib.upgrade;

import android.text.TextUtils;

import com.landetec.upgrade.UpgradeLogger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeInfo implements Serializable {

    private static final String TAG = UpgradeInfo.class.getSimpleName();

    private boolean forceUpgrade;

    /**
     * These start empty, so hasNewVersion is false until both the URL and the version are filled
     * in.
     */
    private String apkUrl = "";
    private String newVersion = "";
    private String newVersionDesc = "";

    /**
     * Expected MD5 of the APK, null until parsed, and compared with the downloaded file's hash.
     */
    private String md5;

    private int downloadType = 1; // 下载类型 1：直接下载

    public static UpgradeInfo parseFromJson(int retCode, String content) {
        UpgradeInfo info = null;
        // Any code other than 0 returns null without reading content.
        if (retCode == 0) {
            try {
                JSONObject all = new JSONObject(content);
                // getJSONObject throws when data is missing or not an object, so the catch below
                // leaves info null in that case.
                JSONObject data = all.getJSONObject("data");
                if (data != null) {
                    info = new UpgradeInfo();
                    // optString yields an empty string for a missing key, so absent fields stay
                    // empty rather than null.
                    info.setApkUrl(data.optString("apkUrl"));
                    info.setNewVersion(data.optString("newVersion"));
                    info.setNewVersionDesc(data.optString("newVersionDesc"));
                    // Keeps the default 1 when downloadType is absent.
                    info.setDownloadType(data.optInt("downloadType", info.getDownloadType()));
                    // Any nonzero forceUpgrade counts as forced; a missing key reads as 0, so not
                    // forced.
                    info.setForceUpgrade(data.optInt("forceUpgrade") == 0 ? false : true);
                    info.setMd5(data.optString("md5"));
                }
            } catch (JSONException e) {
                UpgradeLogger.log(TAG, "parseFromJson: exception" + e.getLocalizedMessage());
            }
        }
        return info;
    }

    public static int parseRetCodeFromJson(String content) {
        // Returns -1 for null content, text that is not a JSON object, or a missing or non-numeric
        // ret.
        int retCode = -1;
        if (content != null) {
            try {
                JSONObject all = new JSONObject(content);
                retCode = all.getInt("ret");
            } catch (JSONException e) {
                UpgradeLogger.log(TAG, "parseFromJson: exception" + e.getLocalizedMessage());
            }
        }
        return retCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public String getMd5() {
        return md5;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getNewVersionDesc() {
        return newVersionDesc;
    }

    /**
     * is there has new version
     */
    public boolean hasNewVersion() {
        // Both a version and a URL are needed; for example, newVersion "2.0" with an empty apkUrl
        // gives false.
        return !TextUtils.isEmpty(newVersion) && !TextUtils.isEmpty(apkUrl);
    }

    public boolean isDirectDownload() {
        // Any other type is not direct; the default 1 applies when the server omits the field.
        return getDownloadType() == 1; // 1：直接下载
    }

    /**
     * is force upgrade
     */
    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setNewVersionDesc(String newVersionDesc) {
        this.newVersionDesc = newVersionDesc;
    }
}
