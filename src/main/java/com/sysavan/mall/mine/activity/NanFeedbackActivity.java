/*
 * Collects a feedback form (phone, an ID, and a description with a live "n/50" counter) plus
 * pictures picked from the gallery or camera, then submits it. The picture grid is backed by
 * imageList, whose trailing entry of type 1 is the add-picture tile; useList and uselistCa
 * separately hold the URIs that will actually be uploaded. On submit, onViewClicked validates the
 * fields, rebuilds obsClient if a previous upload closed it, and runs PostObjectTask. That task
 * uploads every picture to the storage bucket in the background, and its onPostExecute calls
 * pushData with the comma-joined object keys only when no upload failed.
 */
package com.sysavan.mall.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.fileprovider.FileProvider7;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.itemdecoration.GridDividerItemDecoration;
import com.sysavan.lib.commom.common.utils.DisplayUtil;
import com.sysavan.lib.commom.common.utils.FileUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.DwMoreInfoImageAdapter;
import com.sysavan.mall.base.BaseCameraAndGalleryActivity;
import com.sysavan.mall.bean.UploadPictureBean_Local;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AuthTypeEnum;
import com.garrino.mo.staticdata.AppConstant;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NanFeedbackActivity extends BaseCameraAndGalleryActivity {
    @BindView(R.id.recycleView_image)
    RecyclerView recycleView_image;
    private DwMoreInfoImageAdapter mAdapter;
    @BindView(R.id.feedback_des)
    EditText desView;
    @BindView(R.id.feedback_ID)
    EditText IDView;
    @BindView(R.id.feedback_phone)
    EditText phoneView;
    @BindView(R.id.feedback_number)
    TextView numverView;
    /**
     * Grid data. An entry with type 1 is the add-picture tile; other entries carry an image URI.
     * initData seeds the tile, and clickPhoto only reacts when the tile is the last entry.
     */
    private List<UploadPictureBean_Local> imageList = new ArrayList<>();
    private ObsClient obsClient;
    /**
     * Shared scratch file: it holds the camera photo in onActivityResult, and is then reassigned
     * to each temp copy while PostObjectTask uploads.
     */
    private File mFile;
    /**
     * URIs of camera shots. They are uploaded after the gallery ones and are removed by equality
     * when deleteImage succeeds.
     */
    private List<Uri> uselistCa = new ArrayList<>();
    /**
     * URIs returned by the gallery picker, uploaded first. It is kept apart from imageList, so
     * trimming the grid does not change it.
     */
    private List<Uri> useList = new ArrayList<>();
    private boolean haveUploadPicture;
    /**
     * Form values are read on each submit click. useImageString is filled by PostObjectTask just
     * before pushData sends it as picObsUrl.
     */
    private String DesString, IDString, PhoneString, useImageString;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nan_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        initImageRecyclerViewAndAdapter();
        initData();
        initObsClient();
        desView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the counter and the over-length warning follow each
                // keystroke.
                judgeButtonIsClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 超过50字时提示，并更新字数显示
     */
    public void judgeButtonIsClickable() {
        // Input is only warned about, never cut or blocked. For example, 51 characters shows the
        // toast and the counter reads "51/50", and submit still accepts it.
        if (StringUtil.getEditText(desView).length() > 50) {
            com.sysavan.lib.commom.common.utils.T.ss("内容应小于50字");
        }
        numverView.setText(StringUtil.getEditText(desView).length() + "/50");

    }

    private void initData() {
        // The grid starts with the add tile alone, so the user has something to tap before any
        // picture exists.
        UploadPictureBean_Local bean = new UploadPictureBean_Local();
        bean.setType(1);
        imageList.add(bean);
        initImageRecyclerViewAndAdapter();
    }

    private void initObsClient() {
        ObsConfiguration config = new ObsConfiguration();
        // Socket timeout is 30 s and connect timeout 10 s. Endpoint, keys and auth type come from
        // AppConstant.
        config.setSocketTimeout(30000);
        config.setConnectionTimeout(10000);
        config.setEndPoint(AppConstant.endPoint);//设置桶的终端节点
        config.setAuthType(AuthTypeEnum.OBS);
        obsClient = new ObsClient(AppConstant.ak, AppConstant.sk, config);
    }

    private void initImageRecyclerViewAndAdapter() {
        //设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(false, DisplayUtil.dip2px(mContext, 1.0F),
                mContext.getResources().getColor(R.color.hui));
        recycleView_image.addItemDecoration(itemDecoration);
        recycleView_image.setLayoutManager(manager);
        mAdapter = new DwMoreInfoImageAdapter(imageList);
        recycleView_image.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPhoto(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                deleteImage(position);
            }
        });
    }

    @OnClick({R.id.feedback_put})
    public void onViewClicked(View view) {
        IDString = StringUtil.getEditText(IDView);
        PhoneString = StringUtil.getEditText(phoneView);
        DesString = StringUtil.getEditText(desView);

        switch (view.getId()) {
            case R.id.feedback_put:
                // The phone is checked before the description. The ID field may be left blank.
                if (StringUtil.isBlank(PhoneString)) {
                    com.sysavan.lib.commom.common.utils.T.ss("请输入手机号码");
                } else if (StringUtil.isBlank(DesString)) {
                    com.sysavan.lib.commom.common.utils.T.ss("请填写问题描述");
                } else {
                    if (obsClient == null) {//上一次上传后已关闭
                        initObsClient();
                    }
                    // A new task is created for each submit, because an AsyncTask instance can be
                    // executed only once.
                    new PostObjectTask().execute();
                }

                break;
        }
    }

    private void pushData() {
        // With no pictures, picObsUrl is an empty string because the task returns an empty buffer.
        // On success the activity closes itself.
        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNum", PhoneString);
        map.put("remark", DesString);
        map.put("picObsUrl", useImageString);
        map.put("southId", IDString);
        map.put("equipmentVersion", "2");

        HttpSender httpSender = new HttpSender(HttpUrl.quesSend,
                "用户反馈问题", map, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int status_code, String description, String json_data) {
                if (status_code == Constants.REQUEST_SUCCESS_CODE) {
                    com.sysavan.lib.commom.common.utils.T.ss("已提交");
                    finish();
                } else {
                    com.sysavan.lib.commom.common.utils.T.ss(description);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    //添加图片
    private void clickPhoto(int position) {
        //如果点击的是 上传图片 按钮
        if (imageList.size() < 5) {
            // The chooser opens only when the tapped cell is the last one and is the add tile. For
            // example, in [img, tile] tapping position 1 opens it with 3, while tapping position 0
            // does nothing.
            if ((position == imageList.size() - 1) && imageList.get(position).getType() == 1) {
                showChoosePhotoDialog(3);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed picks change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.PHOTO_REQUEST_GALLERY) {
                //相册获取到图片
                if (data != null) {
                    List<Uri> list = Matisse.obtainResult(data);
                    // Every URI the picker returns is queued for upload, and each one is then
                    // shown through showLocalListImages.
                    useList.addAll(Matisse.obtainResult(data));
                    if (!ListUtils.isEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            showLocalListImages(list.get(i));
                        }
                    }
                }
            } else if (requestCode == Constants.PHOTO_REQUEST_CAMERA) {
                //相机拍照后的回传照片
                if (FileUtil.hasSdcard()) {
                    //拿到图片地址
                    mFile = new File(mCurrentPhotoPath);
                    // The photo is taken from mCurrentPhotoPath and wrapped in a provider URI,
                    // both for display and for the upload list. Nothing happens when FileUtil
                    // reports no SD card.
                    showLocalListImages(FileProvider7.getUriForFile(mActivity, mFile));
                    uselistCa.add(FileProvider7.getUriForFile(mActivity, mFile));
                }
            }
        }
    }

    //在界面上显示图片
    private void showLocalListImages(Uri uri) {
        // With only the tile present, the image goes just before it: [tile] becomes [img1, tile].
        // Later images go to the front: [img2, img1, tile], then [img3, img2, img1, tile], which
        // deleteLastOne trims to three entries.
        if (imageList.size() < 2) {
            UploadPictureBean_Local local = new UploadPictureBean_Local();
            local.setImageUri(uri);
            imageList.add(imageList.size() - 1, local);
        } else {
            UploadPictureBean_Local local = new UploadPictureBean_Local();
            local.setImageUri(uri);
            imageList.add(0, local);
        }
        deleteLastOne();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 当数据集大于3张时，将最后一张（上传）删除
     */
    private void deleteLastOne() {
        // Whatever sits last is removed, tile or picture. This keeps the grid at no more than
        // three entries after each addition.
        if (imageList.size() > 3) {
            imageList.remove(imageList.size() - 1);
        }
    }


    /**
     * 删除动态图片
     */
    private void deleteImage(final int index) {
        // The server is sent only the grid position, and the local lists change only in the
        // success callback.
        HashMap<String, String> map = new HashMap<>();
        map.put("index", "" + index);

        HttpSender httpSender = new HttpSender(HttpUrl.realName,
                "删除动态图片", map, new MyOnHttpResListener() {

            @Override
            public void onComplete(String json_root, int status_code, String description, String json_data) {
                if (status_code == Constants.REQUEST_SUCCESS_CODE) {
                    com.sysavan.lib.commom.common.utils.T.ss("删除成功");
                    // Removed locally, from the grid and the upload lists, only after the server
                    // returns 200.
                    Uri removed = imageList.get(index).getImageUri();
                    useList.remove(removed);
                    uselistCa.remove(removed);
                    imageList.remove(index);
                    // Puts the add tile back when pictures remain without it. For example,
                    // deleting position 0 from [img3, img2, img1] gives [img2, img1, tile].
                    if (imageList.size() >= 2) {
                        if (imageList.get(imageList.size() - 1).getType() != 1) {
                            UploadPictureBean_Local local = new UploadPictureBean_Local();
                            local.setType(1);
                            imageList.add(imageList.size(), local);
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                } else {
                    com.sysavan.lib.commom.common.utils.T.ss(description);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    class PostObjectTask extends AsyncTask<Void, Void, String> {
        /**
         * Set in doInBackground and read in onPostExecute, so the error text is never posted as
         * picObsUrl.
         */
        private boolean failed;

        @Override
        protected String doInBackground(Void... args) {
            StringBuffer res = new StringBuffer();
            try {
                // Gallery URIs come first, then camera URIs. Each one is copied to a temp file and
                // stored under "question_back/<temp file name>".
                List<Uri> amendList = new ArrayList<>();
                amendList.addAll(useList);
                amendList.addAll(uselistCa);
                for (int i = 0; i < amendList.size(); i++) {
                    mFile = FileUtil.getTempFile(mActivity, amendList.get(i));
                    String objectKey = "question_back" + "/" + mFile.getName();
                    FileInputStream input = new FileInputStream(mFile);
                    obsClient.putObject(AppConstant.bucketName, objectKey, input);
                    // Keys are comma-separated with no trailing comma. For two files a.jpg and
                    // b.jpg the result is "question_back/a.jpg,question_back/b.jpg".
                    if (i == amendList.size() - 1) {
                        res.append(objectKey);
                    } else {
                        res.append(objectKey);
                        res.append(",");
                    }
                }
            } catch (ObsException e) {
                // On failure the error details are appended after any keys already added, and this
                // text is shown instead of being posted.
                failed = true;
                res.append("\n\n");
                res.append("Response Code:" + e.getResponseCode());
                res.append("\n\n");
                res.append("Error Message:" + e.getErrorMessage());
                res.append("\n\n");
                res.append("Error Code:" + e.getErrorCode());
                res.append("\n\n");
                res.append("Request ID:" + e.getErrorRequestId());
                res.append("\n\n");
                res.append("Host ID:" + e.getErrorHostId());
            } catch (Exception e) {
                failed = true;
                res.append("\n\n");
                res.append(e.getMessage());
            } finally {
                // The client is closed after every run, whether it succeeded or failed; the next
                // submit makes a new one.
                if (null != obsClient) {
                    try {
                        obsClient.close();
                    } catch (IOException e) {
                    }
                    obsClient = null;
                }
            }
            return res.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Runs on the main thread. A failed upload shows its error text; otherwise the keys
            // become picObsUrl and are posted.
            if (failed) {
                com.sysavan.lib.commom.common.utils.T.ss(res.trim());
                return;
            }
            // Success path: the keys are stored in useImageString before pushData reads it.
            useImageString = res;
            pushData();
        }
    }
}
