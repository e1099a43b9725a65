/*
 * Keeps a lazily created singleton holding the known guide keys, and launches guides for an
 * activity. hasGuide is an exact match, so only "2" is found. showGuide checks only the first
 * character, so "2" followed by a city code still opens the order-list guide.
 */
package com.jallarix.loan.util;

import android.app.Activity;

import com.jallarix.loan.ui.guide.FunctionGuideLauncher;

import java.util.HashSet;
import java.util.Set;

/**
 * 功能引导：key的首位是页面（2：订单列表），其后可跟城市code表示该城市专属的引导
 */
public class GuideManager {

    private static GuideManager instance;

    /** 已有的引导 */
    private final Set<String> guides = new HashSet<String>();

    private GuideManager() {
        guides.add("2");
    }

    public static synchronized GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
        }
        return instance;
    }

    public boolean hasGuide(String key) {
        return guides.contains(key);
    }

    public void showGuide(Activity activity, String key) {
        if (activity == null || key == null) {
            return;
        }
        if (key.startsWith("2")) {
            FunctionGuideLauncher.launchOrderListGuide(activity);
        }
    }
}
