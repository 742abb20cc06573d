/*
 * Shows a bottom share sheet with a grid of platform labels and sends the chosen page through the
 * WeChat SDK. The labels come from a string array, plus optional entries turned on by the
 * isHaveXCX, isHaveSC and isHaveGroup flags. Both constructors copy the page URL, image URL,
 * title, text and parameters out of ShareData. onCreate then creates the SDK handle, fills
 * platformList and builds the grid. A tap makes the page URL absolute and loads the image with
 * Glide if one is set. startShare then picks the route by comparing the tapped label with string
 * resources, and dismisses the dialog.
 */
package com.sysavan.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.utils.L;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.ShareData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener{
    private Context context;
    private RecyclerView mRecycleView;
    private ShareData mShareObj;
    /**
     * Static, so it is shared by all instances; every initPlatformList call writes it again.
     */
    public static String[] SHARE_PLATFORM_LIST;
    private String appId;
    private IWXAPI api;
    private boolean isHaveXCX;
    /**
     * Defaults to true, so the three-argument constructor still adds that entry; isHaveGroup
     * defaults to false there.
     */
    private boolean isHaveSC=true;
    private boolean isHaveGroup;
    /**
     * pageUrl is rewritten to an absolute address on the first tap; later taps see the "http"
     * prefix and leave it as it is.
     */
    private String pageUrl, imageUrl, title,text,paramsString;
    /**
     * Order is the array entries, then the XCX, SC and HYQ labels when enabled; taps read their
     * label back from this list through the adapter.
     */
    private List<String> platformList=new ArrayList<>(); //所有平台
    /**
     * Edge length in pixels of every thumbnail sent with a message.
     */
    private static final int THUMB_SIZE = 120;
    public interface OnShareToXWGroupListener{
        void OnShareToXWGroup();
    }
    /**
     * May stay null; a group tap then only dismisses the dialog.
     */
    private OnShareToXWGroupListener mListener;

    /**
     * mShareObj is read at once, so it must not be null.
     */
    public ShareDialog(Context context, ShareData mShareObj, boolean isHaveXCX) {
        super(context, R.style.bottomrDialogStyle);
        this.context=context;
        this.mShareObj=mShareObj;
        this.isHaveXCX=isHaveXCX;
        pageUrl=mShareObj.getPageUrl();
        imageUrl=mShareObj.getImageUrl();
        title=mShareObj.getTitle();
        text=mShareObj.getText();
        paramsString=mShareObj.getXcxPramers();
    }

    public ShareDialog(Context context, ShareData mShareObj, boolean isHaveXCX,boolean isHaveSC,boolean isHaveGroup) {
        super(context, R.style.bottomrDialogStyle);
        this.context=context;
        this.mShareObj=mShareObj;
        this.isHaveXCX=isHaveXCX;
        this.isHaveSC=isHaveSC;
        this.isHaveGroup=isHaveGroup;
        pageUrl=mShareObj.getPageUrl();
        imageUrl=mShareObj.getImageUrl();
        title=mShareObj.getTitle();
        text=mShareObj.getText();
        paramsString=mShareObj.getXcxPramers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height, pinned to the bottom by the gravity above.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        appId="YOUR_WECHAT_APP_ID";//appid在开放平台申请
        // The SDK handle exists only after onCreate; the share methods use it and are reached only
        // from grid taps.
        api = WXAPIFactory.createWXAPI(context, appId);
        // Must come before initEventAndView, because the grid takes its column count from
        // platformList.size().
        initPlatformList();
        initEventAndView();
    }

    private void initPlatformList() {
        SHARE_PLATFORM_LIST=context.getResources().getStringArray(R.array.Dialog_share);
        // Clearing keeps the list from growing if this runs again.
        platformList.clear();
        platformList.addAll(Arrays.asList(SHARE_PLATFORM_LIST));
        if(isHaveXCX) platformList.add(context.getString(R.string.Dialog_XCX));
        if(isHaveSC) platformList.add(context.getString(R.string.Dialog_SC));
        if(isHaveGroup) platformList.add(context.getString(R.string.Dialog_HYQ));
    }

    private void initEventAndView() {
        mRecycleView=(RecyclerView) findViewById(R.id.recycleView);
        // One column per entry, so all labels sit in a single row; for example, four array entries
        // plus XCX and SC give six columns. GridLayoutManager rejects a span count below 1, so the
        // list must not be empty.
        GridLayoutManager mManager=new GridLayoutManager(context,platformList.size());
        mRecycleView.setLayoutManager(mManager);
        ShareAdapter mAdapter=new ShareAdapter(platformList);
        mRecycleView.setAdapter(mAdapter);
        findViewById(R.id.cancel).setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A relative path such as "/goods/1" gets HttpUrl.server in front; "https" addresses also
        // pass the check unchanged.
        if(!pageUrl.startsWith("http")){
            pageUrl= HttpUrl.server+pageUrl;
        }
        final String shareName = (String) adapter.getItem(position);
        // With no image URL the thumbnail later falls back to the app logo in getThumbBmp.
        if(StringUtil.isBlank(imageUrl)){
            startShare(shareName,null);
        }else{
            // The load is asynchronous; sharing goes ahead only from onResourceReady.
            Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Only images larger than 100 on both sides are shrunk first; smaller ones
                            // are copied, since getThumbBmp and bitmapBytes recycle what they get and
                            // Glide owns resource. getThumbBmp then scales every image to 120×120.
                            if(resource.getHeight()>100&&resource.getWidth()>100){
                                resource=Bitmap.createScaledBitmap(resource, 100, 100, true);
                            }else{
                                resource=resource.copy(Bitmap.Config.ARGB_8888, false);
                            }
                            // copy can return null; the user then sees a toast and nothing is
                            // sent.
                            if(resource!=null){
                                startShare(shareName,resource);
                            }else {
                                T.ss(context.getString(R.string.Dialog_HQTPSB));
                            }
                        }
                    });
        }
    }


    /**
     * The XCX label goes to the mini program and HYQ to the group listener. Every other label,
     * including SC and the array entries, goes to shareToWechat. The dialog is dismissed after
     * each route.
     */
    private void startShare(String shareName,Bitmap mBitmap) {
        if (context.getString(R.string.Dialog_XCX).equals(shareName)) {
            shareToMiniProgram(mBitmap);
        }else  if (context.getString(R.string.Dialog_HYQ).equals(shareName)) {
            shareToGroup();
        }else{
            shareToWechat(shareName,mBitmap);
        }
        dismiss();
    }

    /**
     * The path is a fixed page with paramsString after "?", e.g. "id=5" gives
     * "/pages/index/vip_qrcode?id=5"; the message always goes to the chat scene.
     */
    private void shareToMiniProgram(Bitmap mSourceBitmap) {
        L.e("后面参数是"+paramsString);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = pageUrl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType=WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = "/pages/index/vip_qrcode?"+paramsString;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                  // 小程序消息title
        msg.description =text;               // 小程序消息desc
        // getThumbBmp and bitmapBytes recycle what they receive, so mSourceBitmap must not be used
        // after this.
        Bitmap thumbBmp=getThumbBmp(mSourceBitmap);
        msg.thumbData = bitmapBytes(thumbBmp, true);                 // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current millisecond count.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene =SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * A null input is replaced by the decoded app logo. Any size other than 120×120 is scaled to
     * it and the source is recycled, so a 100×100 image from onItemClick comes back as a new
     * 120×120 bitmap. The caller owns the result.
     */
    private Bitmap getThumbBmp(Bitmap mSourceBitmap) {
        if(mSourceBitmap==null){
            mSourceBitmap=getDefaultBitmap();
        }
        if(mSourceBitmap.getWidth()!=THUMB_SIZE||mSourceBitmap.getHeight()!=THUMB_SIZE){
            Bitmap newBitmap=Bitmap.createScaledBitmap(mSourceBitmap, THUMB_SIZE, THUMB_SIZE, true);
            mSourceBitmap.recycle();
            mSourceBitmap=newBitmap;
        }
        return mSourceBitmap;
    }

    private void shareToWechat(String shareName,Bitmap mSourceBitmap) {
        WXWebpageObject webPageObj = new WXWebpageObject();
        webPageObj.webpageUrl =pageUrl;//传网页的链接
        WXMediaMessage msg = new WXMediaMessage(webPageObj);
        msg.title = title;                      // 网页标题
        msg.description = text;                // 网页描述
        Bitmap thumbBmp =getThumbBmp(mSourceBitmap);
        msg.thumbData = bitmapBytes(thumbBmp, true);                 // 缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The WXHY label goes to chat and PYQ to the timeline; any other label, such as the SC
        // entry or other array entries, ends in the favourite scene.
        if (context.getString(R.string.Dialog_WXHY).equals(shareName)) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (context.getString(R.string.Dialog_PYQ).equals(shareName)) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        api.sendReq(req);
    }

    /**
     * Decodes a new bitmap on each call, so callers may recycle it.
     */
    private Bitmap getDefaultBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo);
    }


    //切正方形图
    public static byte[] bitmapBytes(final Bitmap bmp, final boolean needRecycle) {
        int width, height;
        if (bmp.getHeight() > bmp.getWidth()) {
            width = height = bmp.getWidth();
        } else {
            width = height = bmp.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, width, height);
        c.drawBitmap(bmp, rect, rect, null);
        if (needRecycle) bmp.recycle();

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        bitmap.recycle();
        // Closing a ByteArrayOutputStream has no effect, so the bytes are already complete here.
        byte[] bytes = os.toByteArray();
        try {
            os.close();

        } catch (Exception e) {
            width = height = bmp.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            c = new Canvas(bitmap);
            rect = new Rect(0, 0, width, height);
            c.drawBitmap(bmp, rect, rect, null);
            if (needRecycle) bmp.recycle();
            os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            bitmap.recycle();
            bytes = os.toByteArray();
        }

        return bytes;
    }

    /**
     * Returns type followed by the current millisecond count, or the count alone for a null type;
     * two calls in the same millisecond give the same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //分享平台适配器
    class ShareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ShareAdapter(List<String> data) {
            super(R.layout.item_share, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView view = helper.getView(R.id.iv_logo);
            TextView textView = helper.getView(R.id.tv_name);
            textView.setText(item);
        }
    }

    /**
     * Sends nothing through the SDK; the group share is left entirely to the listener.
     */
    private void shareToGroup() {
        if(mListener!=null){
            mListener.OnShareToXWGroup();
        }
    }

    /**
     * Must be set before the group entry is tapped; a later call replaces the earlier listener.
     */
    public void setOnShareToXWGroupListener(OnShareToXWGroupListener listener){
        this.mListener=listener;
    }

}
