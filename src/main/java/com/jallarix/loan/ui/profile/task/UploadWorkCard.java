/*
 * Lets the user fill two picture slots by camera or gallery, with cropping and compression done by
 * TakePhoto, and then upload them. Tapping a slot sets the target view, temp file, crop and
 * compress settings, then opens an action sheet. takeSuccess shows the picture and marks that slot
 * as picked. Submit uploads the first slot as type "2" when it is picked, otherwise the second as
 * type "3". UploadWorkCardHandler then starts the second upload after the first and finishes the
 * screen when done, with uploadingBadge telling it which upload is in flight.
 */
package com.jallarix.loan.ui.profile.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.callback.TakePhotoHelper;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jallarix.loan.R;
import com.jallarix.loan.data.common.CommonPresenter;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.profile.MyAccountActivity;

import java.io.File;

public class UploadWorkCard extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener, TakePhoto.TakeResultListener {
    private ImageView badgeImage;
    private ImageView cardImage;
    boolean uploadingBadge;
    /**
     * Set only in takeSuccess for the matching slot. Together with workCardSelected it decides
     * what submit uploads.
     */
    private boolean badgeSelected;
    /**
     * Slot chosen by the last tap. takeSuccess compares it by identity with the two image views to
     * find which flag to set.
     */
    private ImageView targetImage;
    private File photoFile;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private TakePhoto takePhoto;
    private Uri photoUri;
    CommonPresenter uploadService;
    boolean workCardSelected;
    String tag = "UploadWorkCardActivity";
    private Handler handler = new UploadWorkCardHandler(this);

    private void initViews() {
        this.showTitle("上传工作证件");
        this.findViewById(R.id.img_back).setOnClickListener(this);
        this.badgeImage = (ImageView)this.findViewById(R.id.auw_iv_gp);
        this.badgeImage.setOnClickListener(this);
        this.cardImage = (ImageView)this.findViewById(R.id.auw_iv_mp);
        this.cardImage.setOnClickListener(this);
        ((TextView)this.findViewById(R.id.auw_tv_submit)).setOnClickListener(this);
    }

    /**
     * The sheet's two other buttons arrive in onOtherButtonClick as index 0 and 1, and a tap
     * outside the sheet dismisses it.
     */
    private void openPhotoPicker() {
        ActionSheet.createBuilder(this, this.getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("拍照", "从手机相册选取").setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onOtherButtonClick(ActionSheet sheet, int index) {
        // photoFile comes from the slot tap that opened the sheet. Its folder is created if it is
        // missing, before the Uri for the crop output is built.
        if(!this.photoFile.getParentFile().exists()) {
            this.photoFile.getParentFile().mkdirs();
        }

        this.photoUri = Uri.fromFile(this.photoFile);
        switch(index) {
            case 0: {
                // Compression is enabled before each pick, so the result follows the
                // compressConfig of the tapped slot.
                this.getTakePhoto().onEnableCompress(this.compressConfig, true);
                this.getTakePhoto().onPickFromCaptureWithCrop(this.photoUri, this.cropOptions);
                break;
            }
            case 1: {
                this.getTakePhoto().onEnableCompress(this.compressConfig, true);
                this.getTakePhoto().onPickFromGalleryWithCrop(this.photoUri, this.cropOptions);
                break;
            }
        }
    }

    @Override
    public void onDismiss(ActionSheet sheet, boolean isCancel) {
    }

    @Override
    public void takeSuccess(String path) {
        ImageLoader.getInstance().displayImage("file://" + path, this.targetImage);
        if(this.targetImage == this.badgeImage) {
            this.badgeSelected = true;
        }
        else if(this.targetImage == this.cardImage) {
            this.workCardSelected = true;
        }
    }

    /**
     * Creates the helper on first use. onCreate calls this before super.onCreate, and every other
     * use goes through it.
     */
    public TakePhoto getTakePhoto() {
        if(this.takePhoto == null) {
            this.takePhoto = new TakePhotoHelper(this, this);
        }

        return this.takePhoto;
    }

    @Override
    public void takeFail(String message) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result before the superclass.
        this.getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.auw_iv_gp: {
                this.targetImage = this.badgeImage;
                this.photoFile = new File(MyAccountActivity.tempDir + "gp.jpg");
                // The first slot crops to 130:156 and the second to 190:130. Both compress to at
                // most 200 * 1024 = 204800 bytes with a max pixel value of 800.
                this.cropOptions = new CropOptions.Builder().setAspectX(130).setAspectY(156).setWithOwnCrop(false).create();
                this.compressConfig = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(800).create();
                this.openPhotoPicker();
                break;
            }
            case R.id.auw_iv_mp: {
                this.targetImage = this.cardImage;
                this.photoFile = new File(MyAccountActivity.tempDir + "mp.jpg");
                this.cropOptions = new CropOptions.Builder().setAspectX(190).setAspectY(130).setWithOwnCrop(false).create();
                this.compressConfig = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(800).create();
                this.openPhotoPicker();
                break;
            }
            case R.id.auw_tv_submit: {
                // With both slots picked, only the first is uploaded here, and
                // UploadWorkCardHandler sends the second after it succeeds. Example: with only the
                // second slot picked, mp.jpg is sent once as type "3" with uploadingBadge false,
                // and the handler finishes the screen after it succeeds.
                if(this.badgeSelected || this.workCardSelected) {
                    if(this.badgeSelected) {
                        this.uploadService.uploadPic("2", new File(MyAccountActivity.tempDir + "gp.jpg"), this.tag);
                        this.uploadingBadge = true;
                        this.showLoading();
                    }
                    else if(this.workCardSelected) {
                        this.uploadService.uploadPic("3", new File(MyAccountActivity.tempDir + "mp.jpg"), this.tag);
                        this.uploadingBadge = false;
                        this.showLoading();
                    }
                }
                else {
                    this.showToast("请选择图片");
                    break;
                }

                break;
            }
            case R.id.img_back: {
                this.finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper gets the saved state before the superclass's onCreate.
        this.getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_upload_workcard);
        this.uploadService = new CommonPresenter(this.handler);
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Messages already queued are removed before the upload client is released.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        this.uploadService.release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its state before the superclass does, in both overloads.
        this.getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        this.getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
