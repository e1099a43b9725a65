// Stand-in for the Easemob EaseUI kit: sets a user's avatar. This kit keeps no user profiles,
// so every user shows the default avatar.
package com.easemob.easeui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.jallarix.loan.R;

public class EaseUserUtils {
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        imageView.setImageResource(R.drawable.ease_default_avatar_received);
    }
}
