/*
 * Collects static helpers used across the app. init fills the static version and device fields
 * that requests read, and initDefaults installs the request signer and response-key format on the
 * shared NetworkSettings, so both must run before such requests are built. putObject and getObject
 * serialize one object per file in the app's private storage, using the key as the file name. The
 * saveObject/readObject and saveCache/readCache pairs all reach that same store. The rest are unit
 * conversions, formatting and input checks.
 */
package com.jallarix.loan.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jallarix.loan.AppConfig;
import com.jallarix.loan.net.protocol.DefaultResponseKeys;
import com.jallarix.loan.net.protocol.NetworkSettings;
import com.jallarix.loan.net.protocol.RequestSigner;
import com.landetec.lib.report.DeviceIdStore;
import com.landetec.lib.report.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 应用通用工具：版本与设备信息、对象持久化、格式校验、尺寸换算
 */
public class AppUtils {

	/** 设备标识（请求参数mac_id） */
	public static String macId = "";
	/** 系统版本（请求参数os_version） */
	public static String osVersion = "";
	/** 软件版本（请求参数soft_version） */
	public static String softVersion = "";
	/**
	 * Holds the same value as softVersion once init has run; both stay empty until then.
	 */
	public static String versionName = "";

	/**
	 * 读取版本和设备信息，供请求参数使用
	 */
	public static void init(Context context) {
		versionName = getVersionName(context);
		softVersion = versionName;
		osVersion = getOsVersion(context);
		macId = getDeviceId(context);
	}

	/**
	 * 网络请求的公共参数（签名）和返回格式
	 */
	public static void initDefaults() {
		NetworkSettings.getInstance().setCommonParams(new RequestSigner());
		NetworkSettings.getInstance().setResponseFormat(new DefaultResponseKeys());
	}

	/**
	 * 请求签名用的摘要
	 */
	public static String encode(String str) {
		return Md5Util.md5(str);
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A missing package or a null versionName yields an empty string, so softVersion is
			// empty rather than null.
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceId(Context context) {
		return DeviceIdStore.getInstance().getOrCreateId(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * 以key为文件名保存对象到应用私有目录，obj为null时保存null
	 */
	public static void putObject(Context context, String key, Object obj) {
		ObjectOutputStream out = null;
		try {
			// openFileOutput in MODE_PRIVATE replaces any earlier file under the same key; a
			// failure is only logged, and the caller gets no signal.
			out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
			out.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取putObject保存的对象，没有或读取失败时返回null
	 */
	public static Object getObject(Context context, String key) {
		File file = context.getFileStreamPath(key);
		// A key that was never saved returns null without opening a stream, the same result a
		// failed read gives, so callers cannot tell the two apart.
		if (file == null || !file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			in = new ObjectInputStream(fis);
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closing the ObjectInputStream also closes fis; the else branch covers the case where
			// that constructor threw, for example on an empty file, and only fis was opened.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void saveObject(Context context, String key, Object obj) {
		putObject(context, key, obj);
	}

	public static Object readObject(Context context, String key) {
		return getObject(context, key);
	}

	public static void saveCache(Context context, String key, Object obj) {
		putObject(context, key, obj);
	}

	public static Object readCache(Context context, String key) {
		return getObject(context, key);
	}

	/**
	 * 裁剪图片的保存路径
	 */
	public static String getCropImagePath() {
		File dir = new File(AppConfig.imageDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The millisecond timestamp gives each call a new file name; the result of mkdirs is not
		// checked.
		return AppConfig.imageDir + "/crop_" + System.currentTimeMillis() + ".jpg";
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
		// 5.0, cast to 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static void hideSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so the keyboard is left as it is.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 金额保留两位小数，例如 1234.5 -> 1234.50
	 */
	public static String formatAmount(double amount) {
		return new DecimalFormat("0.00").format(amount);
	}

	/**
	 * 隐藏手机号中间四位，例如 13812345678 -> 138****5678
	 */
	public static String formatPhone(String phone) {
		// Null, or any length other than 11, comes back unchanged, so only full-length numbers are
		// masked.
		if (phone == null || phone.length() != 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 11位手机号，1开头
	 */
	public static boolean isPhoneNumber(String phone) {
		// Pattern.matches must match the whole string: "13812345678" passes, while a 12-digit
		// string or one starting with 2 fails.
		return phone != null && Pattern.matches("^1\\d{10}$", phone);
	}

	public static boolean isValidMobile(String phone) {
		return isPhoneNumber(phone);
	}

	/**
	 * 短信验证码：6位数字
	 */
	public static boolean isCaptcha(String captcha) {
		return captcha != null && Pattern.matches("^\\d{6}$", captcha);
	}

	public static boolean isValidCaptcha(String captcha) {
		return isCaptcha(captcha);
	}

	public static boolean isVerifyCode(String captcha) {
		return isCaptcha(captcha);
	}

	/**
	 * 昵称支持中英文、数字组合，不支持纯数字，限长4-20个字符（汉字按2个字符计）
	 */
	public static boolean isValidNickname(String nickname) {
		// Rejects empty input, any character outside CJK ideographs, ASCII letters and digits, and
		// all-digit names such as "1234".
		if (TextUtils.isEmpty(nickname) || !Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z0-9]+$", nickname)
				|| Pattern.matches("^\\d+$", nickname)) {
			return false;
		}
		int length = 0;
		for (int i = 0; i < nickname.length(); i++) {
			// Chars above 0x7f, which after the regex check can only be CJK ideographs, count as
			// 2: "ab张" is 1+1+2 = 4 and passes, while a single "张" is 2 and fails.
			length += nickname.charAt(i) > 0x7f ? 2 : 1;
		}
		return length >= 4 && length <= 20;
	}
}
