/*
 * Checks whether the running app matches the published version and, if not, offers an update,
 * downloads the package and hands it to the system installer. checkUpdate reads the version
 * details and calls showUpdateDialog, which picks a forced or an optional prompt. The update
 * button runs prepareApkFile and then showDownloadDialog, which starts downloadApk. Progress,
 * install and error steps reach the UI through the shared handler, using the progress, apkPath and
 * tmpPath fields set earlier. The singleton keeps the last activity, context and version details,
 * so checkUpdate must run before any other step.
 */
package com.elmelor.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.VersionDetails;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.utils.NetWorkHelper;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilToast;
import com.elmelor.views.UpdateDialog;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;

/**
 * APP更新类
 */
public class UpdateManager {
	/**
	 * Single shared manager; each checkUpdate call overwrites its activity, context, flag and
	 * version state.
	 */
	private static UpdateManager instance;
	private Activity activity;
	private Context context;
	private Dialog dialog;
	private ProgressBar progressBar;
	private TextView progressText;
	/**
	 * Percent written by onLoading in the download callback and read by the MSG_PROGRESS branch of
	 * the handler.
	 */
	private int progress;
	/**
	 * Handle of the running download, kept so the cancel paths of the download dialog can stop it;
	 * null until the first download starts.
	 */
	private HttpHandler<File> downloadHandler;
	private File apkFile;
	private VersionDetails appDetails;
	private DialogUtils dialogUtils;
	private ProgressDialog progressDialog;

	private String updateNotes = "";
	private String updateTitle = "";
	private String downloadUrl = "";
	private String saveDir = "";
	/**
	 * Final package path and partial-download path; both are built from the version and stay empty
	 * until prepareApkFile finds mounted storage.
	 */
	private String apkPath = "";
	private String tmpPath = "";
	/**
	 * When true, the optional prompt shows whatever the stored show count is, and the count is not
	 * raised.
	 */
	private boolean forceShow = false;
	private static final int MSG_DOWNLOAD_ERROR = 0;
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_INSTALL = 2;
	private static final int MODE_OPTIONAL = 0;
	private static final int MODE_FORCE = 1;

	/**
	 * Built with the looper of the thread that first calls getInstance, so messages run on that
	 * thread and it needs a Looper; the MSG_PROGRESS branch needs progressBar and progressText
	 * already set by showDownloadDialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS:
				progressBar.setProgress(progress);
				progressText.setText(progress + "%");
				break;
			case MSG_INSTALL:
				installApk();
				break;
			case MSG_DOWNLOAD_ERROR:
				UtilToast.showToast(activity, "无法下载安装文件，请检查SD卡是否挂载",
						UtilToast.durationShort);
				break;
			}
		}

	};

	/**
	 * The preference file stores one version code and its prompt count; a count saved for another
	 * version reads back as 0.
	 */
	private final String prefName = "updatedata_show_count";
	private final String versionCodeKey = "VERSION_CODE";
	private final String showCountKey = "SHOW_COUNT";
	/**
	 * The optional prompt shows while the stored count is below this value, so it appears
	 * automatically at most 3 times per version.
	 */
	private final int maxShowCount = 3;

	private UpdateManager() {
	}

	public static synchronized UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	public void checkUpdate(Context context, Activity activity, boolean forceShow) {
		this.forceShow = forceShow;
		this.activity = activity;
		this.context = context;
		// Returns here when the app version already matches; any exception from reading details or
		// building the dialog, such as a non-numeric version in parseInt, ends in the empty catch
		// below.
		if (!UtilApp.isAppVersionMatched(this.context)) {
			try {
				appDetails = UtilsFile.getAppVersion(this.context).getContent().getAppDetail();
				if (appDetails != null) {
					downloadUrl = appDetails.getDownloadUrl();
					updateNotes = appDetails.getDeclares();
					updateTitle = appDetails.getTitle();
					// A dialog appears only when both the URL and the notes are present; the title
					// may be null.
					if (downloadUrl != null && updateNotes != null) {
						showUpdateDialog();
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	private void showUpdateDialog() {
		// Dismisses a prompt left from an earlier call so two prompts don't stack.
		if(dialogUtils != null){
			dialogUtils.dismissDialog();
		}
		dialogUtils = new DialogUtils();
		// Strategy "true" means forced: the back key is consumed and bindDialog hides the left
		// button, leaving only the update button.
		if (appDetails.getStrategy().equals("true")) {
			dialogUtils.showTitleMessageDialog(activity);
			dialogUtils.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Returning true for the first back press consumes it, so back cannot close
					// the forced dialog.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						return true;
					}
					return false;
				}

			});
			bindDialog(dialogUtils, MODE_FORCE);
		} else {
            // Example: stored version 25 with count 2 gives 2 < 3, so the prompt shows and 3 is
            // saved; the next check reads 3 and skips unless forceShow is set.
            if (getShowCount(Integer.parseInt(appDetails.getAppVersion())) < maxShowCount || forceShow) {
                dialogUtils.showTitleMessageDialog(activity);
                dialogUtils.getLeftButton().setText("以后再说");
                dialogUtils.getRightButton().setText("立即更新");
                dialogUtils.getLeftButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Util.updatePromptHandled = true;
                        dialogUtils.dismissDialog();
                        UtilEvent.onEvent(context, "版本更新提示-以后再说");
                    }
                });
                dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilEvent.onEvent(context, "版本更新提示-立即更新");
                        if (prepareApkFile()) {
                            if(!NetWorkHelper.isNetworkAvailable(DkHelperAppaction.getInstance())){
                                UtilToast.showToast(activity, "网络异常，请检查您的网络", UtilToast.durationShort);
                                return;
                            }
                            dialogUtils.dismissDialog();
                            showDownloadDialog();
                        }
                    }
                });
                // Showings forced by the caller do not count toward the limit.
                if (!forceShow) {
                    int showCount = getShowCount(Integer.parseInt(appDetails.getAppVersion()));
                    saveShowCount(Integer.parseInt(appDetails.getAppVersion()), ++showCount);
                }
                bindDialog(dialogUtils, MODE_OPTIONAL);
            }
        }
	}

	/**
	 * Used by both modes: sets the title and notes, shows or hides the left button, and wires the
	 * update button to prepare the file, check the network and open the download dialog.
	 */
	public void bindDialog(DialogUtils dialogUtils, int mode) {

		if (mode == MODE_OPTIONAL) {
			dialogUtils.getLeftButton().setVisibility(View.VISIBLE);
		} else {
			dialogUtils.getLeftButton().setVisibility(View.GONE);
		}
		dialogUtils.titleView.setText(updateTitle);
		dialogUtils.messageView.setText(updateNotes);
		dialogUtils.getRightButton().setText("立即更新");
		dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mode == MODE_OPTIONAL){
					UtilEvent.onEvent(context, "更新说明-马上更新");
				}
				// False means either the package already exists and install was queued, or storage
				// is unavailable and an error toast was queued; in both cases no download starts.
				if (prepareApkFile()) {
					if(!NetWorkHelper.isNetworkAvailable(DkHelperAppaction.getInstance())){
						UtilToast.showToast(activity, "网络异常，请检查您的网络", UtilToast.durationShort);
						return;
					}
					dialogUtils.dismissDialog();
					showDownloadDialog();
				}
			}
		});
	}

	/**
	 * 需要下载时返回true；安装包已存在或无法存储时返回false
	 */
	private boolean prepareApkFile() {
		// Both names depend on the version string, so a finished package for the same version is
		// found and reused instead of being downloaded again.
		String apkName = "CreditPerson_DKHepler_" + appDetails.getAppVersion() + ".apk";
		String tmpName = "CreditPerson_DKHepler_" + appDetails.getAppVersion() + ".tmp";

		// Without mounted external storage the paths keep their previous values, which are empty
		// before any successful call.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			saveDir = Util.apkDownloadDir;
			File dir = new File(saveDir);
			if (!dir.exists())
				dir.mkdirs();

			apkPath = saveDir + File.separator + apkName;
			tmpPath = saveDir + File.separator + tmpName;
		}

		if (apkPath == null || apkPath == "") {
			handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
			return false;
		} else {
			apkFile = new File(apkPath);
			if (apkFile.exists()) {
				handler.sendEmptyMessage(MSG_INSTALL);
				return false;
			}
		}
		return true;
	}

	private void showDownloadDialog() {
		final UpdateDialog updateDialog = new UpdateDialog();
		updateDialog.show(activity);
		// Only the exact string "false" gets the cancelable layout; any other strategy value takes
		// the forced branch, which has no cancel button.
		if (appDetails.getStrategy().equals("false")) {
			Util.updatePromptHandled = true;
			updateDialog.contentLayout.setBackgroundResource(R.drawable.update_dialog_bg_cancelable);
			updateDialog.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean handled = false;
					// The first back press dismisses the dialog and stops the running download.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						dialog.dismiss();
						if (downloadHandler != null)
							downloadHandler.cancel();
						handled = true;
					}
					return handled;
				}
			});
			updateDialog.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					if (downloadHandler != null)
						downloadHandler.cancel();
				}
			});
			updateDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UtilEvent.onEvent(context, "版本更新下载中-取消");
					updateDialog.dismiss();
					if (downloadHandler != null)
						downloadHandler.cancel();
				}
			});
		} else {
			updateDialog.contentLayout.setBackgroundResource(R.drawable.update_dialog_bg_forced);
			updateDialog.confirmButton.setVisibility(View.GONE);
			updateDialog.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					if (downloadHandler != null)
						downloadHandler.cancel();
				}
			});
		}
		// Assigned before downloadApk so that progress messages have views to update.
		progressBar = updateDialog.progressBar;
		progressText = updateDialog.messageView;
		downloadApk(updateDialog.dialog);
	}

	private void downloadApk(final DialogInterface dialog) {
		HttpUtils http = new HttpUtils();

		// Downloads to tmpPath and renames to apkPath only on success, so a file at apkPath is
		// what prepareApkFile treats as a finished download.
		downloadHandler = http.download(downloadUrl, tmpPath, true, // 如果目标文件存在，接着未完成的部分继续下载。HttpRequest.HttpHeader
																	// Range
																	// 服务器不支持RANGE时将从新下载。
				false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
				new RequestCallBack<File>() {

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						// Example: 512 of 2048 bytes gives 0.25 * 100 = 25; the float cast avoids
						// the integer quotient 0.
						progress = (int) (((float) current / total) * 100);
						handler.sendEmptyMessage(MSG_PROGRESS);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						if (dialog != null)
							dialog.dismiss();
						apkFile = new File(apkPath);
						// If the rename fails, no install message is sent.
						if (responseInfo.result.renameTo(apkFile)) {
							handler.obtainMessage(MSG_INSTALL).sendToTarget();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						if (dialog != null)
							dialog.dismiss();
						UtilLog.logMessage("onFailure msg:" + msg);
						UtilLog.logMessage("onFailure error:" + e.toString());
					}
				});

	}

	private void installApk() {
		File apkfile = new File(apkPath);
		if (!apkfile.exists()) {
			return;
		}
		// A package whose name or signatures differ from the installed app is deleted and not
		// offered for install.
		if (!isSignedLikeInstalledApp(apkfile)) {
			apkfile.delete();
			return;
		}
		// Records the new version before launching the installer, reading it again from the stored
		// version info.
		LastingSharedPref.getInstance(context).setAppVer(UtilsFile.getAppVersion(context).getContent().getAppDetail().getAppVersion());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	private boolean isSignedLikeInstalledApp(File file) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Missing package info or signatures on either side count as a mismatch.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			// Arrays.equals compares the signatures element by element in order, so both sides
			// must list the same signatures in the same order.
			return context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	private void saveShowCount(int versionCode, int showCount) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(versionCodeKey, versionCode);
		editor.putInt(showCountKey, showCount);
		// commit writes synchronously before it returns.
		editor.commit();
	}

	private int getShowCount(int versionCode) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		int saveVersionCode = sharedPreferences.getInt(versionCodeKey, 0);
		// Counts are kept per version: a different version code reads as 0, which resets the
		// limit.
		if (versionCode == saveVersionCode) {
			return sharedPreferences.getInt(showCountKey, 0);
		}
		return 0;
	}

}
