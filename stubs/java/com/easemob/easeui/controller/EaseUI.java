// Stand-in for the Easemob EaseUI kit (customized 2.x): holds the app's providers and notifier and
// knows which EaseUI activities are in the foreground.
package com.easemob.easeui.controller;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseEmojicon;
import com.easemob.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EaseUI {

    public interface EaseUserInfoProvider {
        void setNickAndAvatar(Context context, EMMessage message, ImageView userHead, TextView userNick);
    }

    public interface EaseEmojiconInfoProvider {
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        Map<String, Object> getTextEmojiconMapping();
    }

    private static final EaseUI instance = new EaseUI();

    private final EaseNotifier notifier = new EaseNotifier();
    private final List<Activity> activityList = new ArrayList<Activity>();
    private EaseUserInfoProvider userProvider;

    public static EaseUI getInstance() {
        return instance;
    }

    /**
     * The kit's init also sets up the chat SDK and returns whether it did; here it only readies
     * the notifier.
     */
    public void init(Context context) {
        notifier.init(context);
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(EaseUserInfoProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserInfoProvider getUserProfileProvider() {
        return userProvider;
    }

    /** This kit shows no big emoji icons, so the provider is never asked. */
    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider emojiconInfoProvider) {
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public boolean hasForegroundActivies() {
        return !activityList.isEmpty();
    }
}
