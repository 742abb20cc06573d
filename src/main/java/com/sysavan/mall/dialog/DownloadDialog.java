/*
 * Shows a centered progress dialog that, as soon as it is created, downloads a file from a URL
 * into the app's download folder. startDownload hands the request to OkHttpUtils with a
 * FileCallBack. Its callbacks drive the progress bar, report the saved File to DownLoadApkListener
 * on success, and close the dialog. Back presses and outside taps are both ignored, so only those
 * callbacks can close it.
 */
package com.sysavan.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.view.DownloadProgressBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

//下载进度对话框
public class DownloadDialog extends Dialog {
	private String url;
	private String fileName;
	private DownLoadApkListener mListener;
	private Context mContext;
	private DownloadProgressBar roundProgressbar;
	private TextView tv_content;

	public DownloadDialog(Context context, String url, String fileName, DownLoadApkListener listener) {
		super(context, R.style.CenterDialogStyle);
		this.mContext = context;
		this.url = url;
		this.fileName = fileName;
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);
		setCanceledOnTouchOutside(false);
		initView();
	}

    /**
     * Left empty so the back key cannot close the dialog while the download runs.
     */
    @Override
    public void onBackPressed() {
    }

    private void initView() {
		LinearLayout ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		// Width is four fifths of the screen width, e.g. 1080 px gives 864.
		int width = (int) (AndroidUtil.getScreenWidth(mContext) / 5f * 4);
		ViewGroup.LayoutParams lp = ll_parent.getLayoutParams();
		lp.width = width;
		ll_parent.setLayoutParams(lp);
		tv_content = (TextView) findViewById(R.id.tv_content);
		roundProgressbar = (DownloadProgressBar) findViewById(R.id.round_flikerbar);
		startDownload();
	}

	private void startDownload() {
		OkHttpUtils.get().url(url).build().execute(new FileCallBack(getDownloadDirPath(), fileName)// 保存到应用专属目录
		{
			@Override
			public void inProgress(float progress, long total, int id) {
				// progress arrives as a fraction, so 0.5 becomes 50 on the bar. finishLoad runs
				// only when the product is exactly 100.
				roundProgressbar.setProgress(progress*100);
				if(progress*100 == 100){
					roundProgressbar.finishLoad();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				String errorMsg = e.getMessage();
				// A timeout changes the text; other errors close the dialog, since back is disabled.
				if(!StringUtil.isBlank(errorMsg) && errorMsg.contains("Connection timed out")){
					tv_content.setText("网络已断开链接，请检查网络");
					tv_content.setTextColor(ContextCompat.getColor(mContext,R.color.app_red_color));
				} else {
					T.sl("下载失败");
					DownloadDialog.this.dismiss();
				}
			}

			@Override
			public void onResponse(File response, int id) {
				T.sl("下载完成");
				// The listener is called before dismiss, with the file saved under the name given
				// to the constructor.
				mListener.onDownloadComplete(response);
				DownloadDialog.this.dismiss();

			}
		});
	}



	private String getDownloadDirPath() {
		// getExternalFilesDir returns null when shared storage is unavailable, and in that case
		// the internal files directory is used instead.
		File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = mContext.getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	public interface DownLoadApkListener {
		void onDownloadComplete(File file);
	}
}
