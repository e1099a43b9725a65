/*
 * Bottom-anchored dialog offering two WeChat share targets: a friend chat and the timeline. A
 * click asks the ShareDataProvider for a ShareWXBean of the chosen type, dismisses the dialog, and
 * then either shares at once or first loads an image through ImageLoader. The loader callbacks,
 * which this class implements, show a loading dialog and then finish the share. shareToWeChat
 * turns the bean into a WXMediaMessage with a thumbnail of at most 150 pixels per side and sends
 * it through the registered WeChat API.
 */
package com.jallarix.loan.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.util.Logger;
import com.jallarix.loan.util.ReportUtil;

import java.io.Serializable;

/**
 * 分享到各种社交网络的弹出框的封装
 */
public class ShareSNSDialog extends AlertDialog implements View.OnClickListener, ImageLoadingListener {

	/**
	 * Must be set before a click, or the click only logs an error and dismisses.
	 */
	private ShareDataProvider shareCallback;

	private LoadingDialog loadingDialog;
	/**
	 * Holds the bean from the latest click. The image loader callbacks read this field, so a
	 * second click before loading ends replaces the bean they see.
	 */
	private ShareWXBean shareBean;
	private int layoutRes = R.layout.dialog_share_sns;
	private View customView;

	public ShareSNSDialog(Context context) {
		super(context, R.style.ShareSNSDialogStyle);

		init();
	}

	/**
	 * 可自定义布局
	 */
	public ShareSNSDialog(Context context, View view) {
		this(context);
		this.customView = view;

		init();
	}

	private void init() {
		registerWeChat(getContext());
		loadingDialog = new LoadingDialog(getContext());
	}

	private IWXAPI wxApi;

	private void registerWeChat(Context context) {
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
	}

	/**
	 * 分享到微信的朋友圈或微信的好友
	 */
	private void shareToWeChat(final ShareWXBean shareBean) {
		if (shareBean != null) {
			if (wxApi != null) {
				registerWeChat(getContext());
			}
			if (!wxApi.isWXAppInstalled()) {
				Toast.makeText(getContext(), "未安装微信，请先安装", Toast.LENGTH_SHORT).show();
			} else {
				WXMediaMessage msg = new WXMediaMessage();
				WXMediaMessage.IMediaObject imageObject;
				// An image share sends the loaded bitmap itself plus a scaled thumbnail; any other
				// media type is sent as a webpage link.
				if ("image".equals(shareBean.mediaType)) {
					WXImageObject mediaObject = new WXImageObject(shareBean.thumbBitmap);
					imageObject = mediaObject;

					msg.thumbData = compressThumb(shareBean.thumbBitmap);
				} else {
					WXWebpageObject mediaObject = new WXWebpageObject(shareBean.webpageUrl);
					imageObject = mediaObject;
					msg.title = shareBean.title;

					// Thumbnail source order: a loaded bitmap, then the bean's resource id, then a
					// default red packet image. An exception here is printed and the message is
					// still sent without thumbnail data.
					try {
						if (shareBean.thumbBitmap != null) {
							msg.thumbData = compressThumb(shareBean.thumbBitmap);
						} else if (shareBean.thumbResId != 0) {
							msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(getContext().getResources(),
									shareBean.thumbResId),true);
						} else {
							msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(
									getContext().getResources(), R.mipmap.ic_share_red_packet), true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Recycled once the message is built, so the bean's bitmap cannot be reused for
				// another share.
				if (shareBean.thumbBitmap != null) {
					shareBean.thumbBitmap.recycle();
				}
				msg.mediaObject = imageObject;
				msg.description = shareBean.description;

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.message = msg;
				// The current time in milliseconds gives each request its own transaction id.
				req.transaction = String.valueOf(System.currentTimeMillis());
				// Scene code passed to the click report: 1 for the timeline, 2 for friends, and
				// empty if the bean has neither type.
				String shareScene = "";

				if (ShareType.TO_FRIEND_CIRCLE == shareBean.shareType) {
					shareScene = "1";
					if (wxApi.getWXAppSupportAPI() < 0x21020001) {// 支持朋友圈的最低微信API版本
						Toast.makeText(getContext(), "您安装的微信版本不支持分享到朋友圈，请升级您的微信", Toast.LENGTH_SHORT).show();
						return;
					}
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				} else if (ShareType.TO_FRIENDS == shareBean.shareType) {
					shareScene = "2";
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}
				ReportUtil.reportCategoryClick(shareBean.mediaType, shareBean.webpageUrl, shareScene);
				// A false return shows a failure toast; no other result is checked here.
				if (!wxApi.sendReq(req)) {
					Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * A bitmap of at most 150 pixels per side is kept as is. A larger one is scaled so its longer
	 * side becomes 150 and the aspect ratio is kept; for 600x300 the scale is 4, giving 150x75.
	 */
	private byte[] compressThumb(Bitmap thumb) {
		int imageHeight = thumb.getHeight();
		int imageWidth = thumb.getWidth();
		int thumbLength = 150;// 缩略图的最大边长
		byte[] bytes;
		if (!(imageHeight > thumbLength) && !(imageWidth > thumbLength)) {
			bytes = Util.bmpToByteArray(thumb, true);
		} else {
			float thumbScale = Math.max(imageWidth, imageHeight) / (float) thumbLength;
			Bitmap thumbBitmap = Bitmap.createScaledBitmap(thumb, (int) (imageWidth / thumbScale),
					(int) (imageHeight / thumbScale), true);
			bytes = Util.bmpToByteArray(thumbBitmap, true);
			thumbBitmap.recycle();
		}
		return bytes;
	}

	public enum ShareType {
		TO_FRIENDS,
		TO_FRIEND_CIRCLE
	}

	private void bindClickListeners() {
		findViewById(R.id.share_weixin).setOnClickListener(this);
		findViewById(R.id.share_weixin_timeline).setOnClickListener(this);
	}

	public void setShareCallback(ShareDataProvider shareCallback) {
		this.shareCallback = shareCallback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_weixin:
				if (shareCallback != null) {
					shareBean = shareCallback.getShareBean(ShareType.TO_FRIENDS);
					if ("image".equals(shareBean.mediaType)) {
						if (!TextUtils.isEmpty(shareBean.webpageUrl)) {
							ImageLoader.getInstance().loadImage(shareBean.webpageUrl, this);
						}
					} else {
						if (!TextUtils.isEmpty(shareBean.thumbUrl)) {
							ImageLoader.getInstance().loadImage(shareBean.thumbUrl, this);
						} else {
							shareToWeChat(shareBean);
						}
					}
					StatService.trackCustomEvent(getContext(), "share_weixinFriend", "分享 - 分享微信好友");
				} else {
					Logger.error("清先设置分享回调的listener：OnShareListner");
				}
				dismiss();
				break;
			case R.id.share_weixin_timeline:
				if (shareCallback != null) {
					shareBean = shareCallback.getShareBean(ShareType.TO_FRIEND_CIRCLE);
					if ("image".equals(shareBean.mediaType)) {
						if (!TextUtils.isEmpty(shareBean.webpageUrl)) {
							ImageLoader.getInstance().loadImage(shareBean.webpageUrl, this);
						}
					} else {
						if (!TextUtils.isEmpty(shareBean.thumbUrl)) {//分享朋友圈时带的图片链接
							ImageLoader.getInstance().loadImage(shareBean.thumbUrl, this);
						} else {
							shareToWeChat(shareBean);
						}
					}
					StatService.trackCustomEvent(getContext(), "share_weixinGroup", "分享 - 分享朋友圈");
				} else {
					Logger.error("清先设置分享回调的listener：OnShareListner");
				}
				dismiss();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindClickListeners sets listeners on the views with the two share ids, so a custom view
		// must contain both.
		if (customView != null) {
			setContentView(customView);
		} else {
			setContentView(layoutRes);
		}
		Window window = getWindow();
		// Anchors the dialog to the bottom of the window.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		bindClickListeners();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// Cancelling still sends a webpage share, using whatever thumbnail the bean already
		// holds, but drops an image share, which has no image to send.
		loadingDialog.dismiss();
		if (!"image".equals(shareBean.mediaType)) {
			shareToWeChat(shareBean);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		loadingDialog.dismiss();
		// The loaded image becomes the shared image for an image share, or the thumbnail for a
		// webpage share.
		shareBean.thumbBitmap = loadedImage;
		shareToWeChat(shareBean);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		loadingDialog.dismiss();
		// Same handling as a cancelled load.
		if (!"image".equals(shareBean.mediaType)) {
			shareToWeChat(shareBean);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Covers the wait until one of the other three callbacks dismisses it.
		loadingDialog.show();
	}

	public static class ShareWXBean implements Serializable {

		public ShareType shareType;      // 好友or朋友圈

		public String title;            // 分享的标题
		public String description;      // 分享的描述
		public String webpageUrl;       // 分享的链接地址，分享图片时为图片地址
		public String thumbUrl;         // 分享的图片缩略图地址
		public String mediaType;        // 分享的类型，"image"为分享图片
		public int thumbResId;          // 缩略图的图片资源id

		/**
		 * Package-private and filled only by onLoadingComplete here; shareToWeChat recycles it
		 * after building the message.
		 */
		Bitmap thumbBitmap;             // 分享的缩略图bitmap

		public ShareWXBean(ShareType shareType) {
			this.shareType = shareType;
		}
	}
}
