/*
 * Base fragment that forwards loading-overlay calls to its host when the host is a BaseActivity,
 * shows toasts, and reports each resume and pause to the statistics service and ReportManager as
 * BaseActivity does.
 */
package com.jallarix.loan.ui;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.stat.StatService;
import com.landetec.lib.report.ReportManager;
import com.landetec.lib.report.ReportPage;

public class BaseFragment extends Fragment implements ReportPage {

    public void showLoading() {
        // A host that is not a BaseActivity, or no host at all, gets no overlay.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void showToastRes(int resid) {
        if (resid != 0) {
            showToast(getContext().getString(resid));
        }
    }

    /**
     * Unlike BaseActivity, each call makes a new toast, so messages queue rather than replace each
     * other.
     */
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void hideLoading() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public String getPageName() {
        return getClass().getName();
    }

    @Override
    public String getReportKey() {
        return getPageName();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getContext());
        // The wrapper reports the channel id as its key instead of getReportKey.
        ReportManager.onPagePause(15001, new FragmentPauseReportInfo(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(getContext());
        ReportManager.onPageResume(new FragmentResumeReportInfo(this));
    }

}
