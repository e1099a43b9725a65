/*
 * Shows a list of four starter tasks, with a reward that appears once all four are done. On each
 * resume it asks CommonPresenter for the task progress. TaskListHandler receives the reply on the
 * thread that built the activity and calls updateProgress. That method marks each task done or
 * open, fills the progress bar and swaps the gift view for the coupon when everything is done.
 * Tapping an open task starts its page: MyAccountActivity for the head task, an H5 page with the
 * user's invite link, a product page found through OrderRequestHandler, or UploadWorkCard. All
 * three request clients post to the same handler and are released in onDestroy.
 */
package com.jallarix.loan.ui.profile.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.callback.TakePhotoHelper;
import com.jph.takephoto.model.CropOptions;
import com.jallarix.loan.R;
import com.jallarix.loan.data.common.CommonPresenter;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.common.TaskProgress;
import com.jallarix.loan.model.home.OrderForwardInfo;
import com.jallarix.loan.model.profile.UserInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.home.ProductDetailActivity;
import com.jallarix.loan.ui.home.ProductListActivity;
import com.jallarix.loan.ui.profile.CouponActivity;
import com.jallarix.loan.ui.profile.MyAccountActivity;
import com.jallarix.loan.util.ReportUtil;

import java.io.File;

public class TaskListActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener, TakePhoto.TakeResultListener {
    // Set to 1 once the invite page has been opened from this screen.
    public static int inviteFlag = 0;
    private ProgressBar progressBar;
    private TextView progressValueText;
    private TextView taskMsgText;
    private View giftView;
    private View couponLayout;
    private TextView couponTypeText;
    private TextView couponValueText;
    private TextView couponUnitText;
    private View headArrow;
    private View headCompleteView;
    private View inviteArrow;
    private View inviteCompleteView;
    private View orderArrow;
    private View orderCompleteView;
    private View certArrow;
    private View certCompleteView;
    /**
     * Product target for the order task, and null until TaskListHandler stores a queryOrderForward
     * reply. The first tap on the order task therefore fetches it, and the handler then calls
     * openProductPage again with the stored value.
     */
    OrderForwardInfo orderForwardInformation;
    private TakePhoto takePhotoManager;
    private File photoFile;
    private CropOptions cropOptions;
    private CommonPresenter uploadService;
    private ProfileManager userInfoClient;
    private OrderRequestHandler orderClient;
    private Uri photoUri;
    /**
     * Request codes of the account page and the invite page. onClick passes the same values as the
     * literals 4 and 5, and onActivityResult hands every result to TakePhoto without checking the
     * code.
     */
    private final int headRequestCode = 4;
    private final int inviteRequestCode = 5;
    private String tag = "TaskListActivity";
    /**
     * Built in the field initializer, so it exists before onCreate passes it to the three request
     * clients, whose replies it tells apart by msg.what.
     */
    private Handler handler = new TaskListHandler(this);

    // Each finished task adds 25 percent to the progress.
    void updateProgress(TaskProgress progress) {
        // A null progress leaves every view as it was. Example: hasPicUrl "Y", hasIsShare "N",
        // hasLoadOrder "Y" and hasSubmitPic null give 25 + 25 = 50. The bar then shows 50, the
        // label "50%", and the gift view stays visible.
        if(progress != null) {
            int percent = 0;
            // Only "Y" counts as done; "N", null or any other value shows the task
            // as open.
            if("Y".equals(progress.hasPicUrl)) {
                // INVISIBLE keeps the arrow's layout space.
                this.headArrow.setVisibility(View.INVISIBLE);
                this.headCompleteView.setVisibility(View.VISIBLE);
                percent = 0 + 25;
                // Removing the listener stops a finished task from being opened again. Only
                // initViews sets the listener, and it runs once in onCreate, so a row finished
                // during this screen's life stays without a listener.
                this.findViewById(R.id.task_head_layout).setOnClickListener(null);
            }
            else {
                this.headArrow.setVisibility(View.VISIBLE);
                this.headCompleteView.setVisibility(View.INVISIBLE);
            }

            if("Y".equals(progress.hasIsShare)) {
                this.inviteArrow.setVisibility(View.INVISIBLE);
                this.inviteCompleteView.setVisibility(View.VISIBLE);
                percent += 25;
                this.findViewById(R.id.task_invite_layout).setOnClickListener(null);
            }
            else {
                this.inviteArrow.setVisibility(View.VISIBLE);
                this.inviteCompleteView.setVisibility(View.INVISIBLE);
            }

            if("Y".equals(progress.hasLoadOrder)) {
                this.orderArrow.setVisibility(View.INVISIBLE);
                this.orderCompleteView.setVisibility(View.VISIBLE);
                percent += 25;
                this.findViewById(R.id.task_submit_order_layout).setOnClickListener(null);
            }
            else {
                this.orderArrow.setVisibility(View.VISIBLE);
                this.orderCompleteView.setVisibility(View.INVISIBLE);
            }

            if("Y".equals(progress.hasSubmitPic)) {
                this.certArrow.setVisibility(View.INVISIBLE);
                this.certCompleteView.setVisibility(View.VISIBLE);
                percent += 25;
                this.findViewById(R.id.task_cert_layout).setOnClickListener(null);
            }
            else {
                this.certArrow.setVisibility(View.VISIBLE);
                this.certCompleteView.setVisibility(View.INVISIBLE);
            }

            this.progressBar.setProgress(percent);
            this.progressValueText.setText(percent + "%");
            this.taskMsgText.setText(progress.taskDesc);
            // Only all four tasks done reach 100. The coupon type, value and unit from the
            // progress then replace the gift view; any lower total shows the gift and hides the
            // coupon.
            if(percent == 100) {
                this.giftView.setVisibility(View.INVISIBLE);
                this.couponLayout.setVisibility(View.VISIBLE);
                this.couponTypeText.setText(progress.comTicket);
                this.couponValueText.setText(progress.taskCommission);
                this.couponUnitText.setText(progress.comUnit);
            }
            else {
                this.giftView.setVisibility(View.VISIBLE);
                this.couponLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With no stored info this shows loading and requests it, and TaskListHandler calls back here
     * with the reply, which then takes the else branch.
     */
    void openProductPage(OrderForwardInfo info) {
        if(info == null) {
            this.showLoading();
            this.orderClient.queryOrderForward(this.getClass().getName());
        }
        else {
            Intent intent = null;
            // A null or empty productId opens the product list filtered by the info's type and
            // name. Otherwise it opens the detail page of that product.
            if(TextUtils.isEmpty(info.productId)) {
                intent = new Intent(this.getApplicationContext(), ProductListActivity.class);
                intent.putExtra("type", info.type);
                intent.putExtra("name", info.name);
            }
            else {
                intent = new Intent(this.getApplicationContext(), ProductDetailActivity.class);
                intent.putExtra("product_id", info.productId);
            }

            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(0x10000000);
            this.startActivity(intent);
            this.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        }
    }

    /**
     * Must run after setContentView. It looks up every view that updateProgress changes and makes
     * this activity the click listener for the four task rows, the coupon link, the guide link and
     * the back button.
     */
    private void initViews() {
        this.showTitle("新手任务");
        this.findViewById(R.id.img_back).setOnClickListener(this);
        this.progressBar = (ProgressBar)this.findViewById(R.id.task_progress);
        this.progressValueText = (TextView)this.findViewById(R.id.task_progress_value);
        this.taskMsgText = (TextView)this.findViewById(R.id.task_msg_tv);
        this.giftView = this.findViewById(R.id.task_gift);
        this.couponLayout = this.findViewById(R.id.task_coupon_layout);
        this.couponTypeText = (TextView)this.findViewById(R.id.task_coupon_type);
        this.couponValueText = (TextView)this.findViewById(R.id.task_coupon_value);
        this.couponUnitText = (TextView)this.findViewById(R.id.task_coupon_unit);
        this.headArrow = this.findViewById(R.id.head_arrow);
        this.headCompleteView = this.findViewById(R.id.head_complete_tv);
        this.inviteArrow = this.findViewById(R.id.invite_arrow);
        this.inviteCompleteView = this.findViewById(R.id.invite_complete_tv);
        this.orderArrow = this.findViewById(R.id.order_arrow);
        this.orderCompleteView = this.findViewById(R.id.order_complete_tv);
        this.certArrow = this.findViewById(R.id.cert_arrow);
        this.certCompleteView = this.findViewById(R.id.cert_complete_tv);
        this.findViewById(R.id.task_head_layout).setOnClickListener(this);
        this.findViewById(R.id.task_invite_layout).setOnClickListener(this);
        this.findViewById(R.id.task_submit_order_layout).setOnClickListener(this);
        this.findViewById(R.id.task_cert_layout).setOnClickListener(this);
        this.findViewById(R.id.check_coupon).setOnClickListener(this);
        this.findViewById(R.id.how_to_submit_order).setOnClickListener(this);
    }

    /**
     * TaskListHandler gets the reply: it calls updateProgress on success and hides the loading
     * indicator for every reply.
     */
    final void loadTaskProgress() {
        this.showLoading();
        this.uploadService.getTaskProgress(TaskListActivity.class.getName());
    }

    @Override
    public void onOtherButtonClick(ActionSheet sheet, int index) {
        // photoFile's folder is created if it is missing before a file Uri is built from it. Index
        // 0 then takes a camera picture and index 1 picks from the gallery, both cropped with
        // cropOptions into that Uri. Any other index only sets photoUri.
        if(!this.photoFile.getParentFile().exists()) {
            this.photoFile.getParentFile().mkdirs();
        }

        this.photoUri = Uri.fromFile(this.photoFile);
        switch(index) {
            case 0: {
                this.takePhotoManager.onPickFromCaptureWithCrop(this.photoUri, this.cropOptions);
                break;
            }
            case 1: {
                this.takePhotoManager.onPickFromGalleryWithCrop(this.photoUri, this.cropOptions);
                break;
            }
        }
    }

    @Override
    public void onDismiss(ActionSheet sheet, boolean isCancel) {
    }

    @Override
    public void takeSuccess(String path) {
        // Uploads personicon.jpg from MyAccountActivity.tempDir as picture type "1". On success
        // TaskListHandler sets RESULT_OK and reloads the progress.
        this.uploadService.uploadPic("1", new File(MyAccountActivity.tempDir + "personicon.jpg"), this.tag);
        this.showLoading();
    }

    @Override
    public void takeFail(String message) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhoto gets the result after the superclass, so a pending camera, gallery or crop
        // request can complete and report through takeSuccess, takeFail or takeCancel.
        this.takePhotoManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Stays null when getUserInfo returns null, and then the invite page receives a null url
        // extra.
        String link = null;
        switch(v.getId()) {
            case R.id.task_cert_layout: {
                this.startActivity(new Intent(this, UploadWorkCard.class));
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                ReportUtil.reportPageView("click_task_upload_certificate");
                break;
            }
            case R.id.check_coupon: {
                this.startActivity(new Intent(this, CouponActivity.class));
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                break;
            }
            case R.id.task_head_layout: {
                // When this screen comes back, onResume reloads the progress, so a head picture
                // set on the account page shows up as done.
                this.startActivityForResult(new Intent(this, MyAccountActivity.class), 4);
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                ReportUtil.reportPageView("click_task_upload_head");
                break;
            }
            case R.id.how_to_submit_order: {
                this.startActivity(new Intent(this, H5Activity.class).putExtra("url", "https://app.example/h/newUserGuide"));
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                break;
            }
            case R.id.img_back: {
                this.finish();
                break;
            }
            case R.id.task_invite_layout: {
                UserInfo userInfo = this.userInfoClient.getUserInfo();
                if(userInfo != null) {
                    link = userInfo.invite_reward_link;
                }
                this.startActivityForResult(new Intent(this, H5Activity.class).putExtra("url", link), 5);
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                TaskListActivity.inviteFlag = 1;
                ReportUtil.reportPageView("click_task_invite_friend");
                break;
            }
            case R.id.task_submit_order_layout: {
                // Opens at once when the forward info is already stored. Otherwise the page opens
                // only after the request is answered in TaskListHandler.
                this.openProductPage(this.orderForwardInformation);
                ReportUtil.reportPageView("click_task_submit_order");
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_task_list);
        // All three clients share one handler, which routes each reply to this activity by its
        // message code.
        this.uploadService = new CommonPresenter(this.handler);
        this.userInfoClient = new ProfileManager(this.handler);
        this.orderClient = new OrderRequestHandler(this.handler);
        this.takePhotoManager = new TakePhotoHelper(this, this);
        // TakePhoto restores its state from savedInstanceState here, and both onSaveInstanceState
        // overloads store it again.
        this.takePhotoManager.onCreate(savedInstanceState);
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.uploadService != null) {
            this.uploadService.release();
        }

        if(this.userInfoClient != null) {
            this.userInfoClient.release();
        }

        if(this.orderClient != null) {
            this.orderClient.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start too, so the progress request also covers the initial load and every
        // return from a task page.
        this.loadTaskProgress();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.takePhotoManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        this.takePhotoManager.onSaveInstanceState(outState);
    }
}
