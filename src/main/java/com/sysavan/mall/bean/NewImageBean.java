package com.sysavan.mall.bean;

/*
    string: {
    img: '',    图片
    video_url: '',    视频全路径
}*/
public class NewImageBean {


    /**
     * img : http://img.example/uploads/goods/5cb7852792d13.png
     * video_url :
     */

    private String img;
    /**
     * May be an empty string, as in the sample, rather than null when there is no video.
     */
    private String video_url;

    public String getImg() {
        return img;
    }

    public String getVideo_url() {
        return video_url;
    }
}
