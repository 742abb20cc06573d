/*
 * One local image cell to upload: its Uri, with type telling a picture from the add cell.
 */
package com.sysavan.mall.bean;

import android.net.Uri;

import lombok.Getter;
import lombok.Setter;

/**
 * 本地待上传的图片（type 区分图片与“添加”格）
 */
@Getter
@Setter
public class UploadPictureBean_Local {
    private int type;
    private Uri imageUri;
}
