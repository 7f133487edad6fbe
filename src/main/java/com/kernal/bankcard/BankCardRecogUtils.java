/*
 * Runs bank-card recognition through the native BankCardAPI and releases the recognized text only
 * after a license check passes. Both recognize() and recognizeBankCard() first pick an
 * authmode.lsc text: the copy on the SD card, or the assets copy when the SD copy's key fields
 * differ or the assets copy has no project "14". If that text has project "14", verifyAuth checks
 * it against the package name, the app label and the company_name resource. Otherwise a machine
 * code from the phone ids is checked by CDKey against a saved auth file, an old database row or a
 * license read by device id. authorize() binds AuthService and keeps its result in the static
 * authResult, which later failures report, and createWatermarkView() records a Base64-decoded code
 * that resolveInput() hands back.
 */
package com.kernal.bankcard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.kernal.bankcard.lisence.CDKey;
import com.kernal.bankcard.lisence.Common;
import com.kernal.bankcard.lisence.DeviceFP;
import com.kernal.bankcard.lisence.ProcedureAuthOperate;
import com.kernal.db.SqliteHelperUtils;
import com.kernal.bankcard.lisence.TimeService;
import com.kernal.bankcard.lisence.WintoneLSCOperateTools;
import com.kernal.bankcard.lisence.WintoneLSCXMLInformation;
import com.wintone.cipher.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kernal.bankcard.android.BankCardAPI;

public class BankCardRecogUtils {
	/**
	 * Used for services, resources, assets, the package manager and toasts, so it must stay valid
	 * for as long as this object is used.
	 */
	private Context context;
	/**
	 * Native engine that recognize() calls; parseBankInfo() builds its own BankCardAPI instance.
	 */
	private BankCardAPI bankCardApi;
	/**
	 * resultCode keeps the last verifyAuth code set by recognize(), so it carries over between
	 * calls on this instance.
	 */
	private ResultMessage resultMessage;
	/**
	 * Both are replaced on each recognition call; assetAuthResult is always parsed from the assets
	 * copy so its key fields can be compared with the SD-card copy.
	 */
	private ModeAuthFileResult authFileResult, assetAuthResult;
	/**
	 * Static, so only the first instance created in the process starts TimeService; later
	 * instances see a non-null intent and skip it.
	 */
	private static Intent serviceIntent = null;
	private RecogParameterMessage recogParams;
	/**
	 * Static and shared by all instances. It keeps -10012 until an AuthService bind completes,
	 * then holds that call's return code, which failed activation checks report.
	 */
	private static int authResult = -10012;
	/**
	 * Each is built as "" + value, so a null from TelephonyManager becomes the text "null" rather
	 * than null; they feed the machine code and the device-id comparisons.
	 */
	private String simSerial = "", androidId = "", deviceId = "";
	/**
	 * Reads the single row with _id 1 from the old_lsc table of wt.db.
	 */
	private static String oldLscQuery = "select * from old_lsc where _id=1";
	/**
	 * Set by authorize() before binding, because onServiceConnected reads it only after the bind
	 * completes.
	 */
	private String authCode = "";// 授权码
	private Common common = new Common();
	/**
	 * authmode.lsc is read from and deleted in bankCardDir; readAuthFileContent() creates both
	 * folders if they are missing.
	 */
	private String bankCardDir = common.getSDPath() + "/AndroidWT/BankCard/",
			wtDir = common.getSDPath() + "/AndroidWT/";
	/**
	 * Holds the value of getExpireStatus(); only 1 triggers the expiry toast.
	 */
	private int expireStatus = 0;
	/**
	 * Only recognize() sets this, when verifyAuth returns -10090. No shown code clears it, so once
	 * set on an instance it stays true for that instance's later recognize() calls.
	 */
	private boolean authExpired = false;
	/**
	 * Public and static. When false, the SD-card authmode.lsc is used as read, without being
	 * compared to the assets copy.
	 */
	public static boolean checkAuthMode = true;

	/**
	 * Reads the device id, ANDROID_ID and SIM serial once, at construction time. On Android,
	 * getDeviceId and getSimSerialNumber throw SecurityException when the app lacks phone-state
	 * permission.
	 */
	public BankCardRecogUtils(Context context) {
		this.context = context;
		bankCardApi = new BankCardAPI();
		resultMessage = new ResultMessage();
		authFileResult = new ModeAuthFileResult();
		assetAuthResult = new ModeAuthFileResult();
		recogParams = new RecogParameterMessage();
		// 获取手机相关信息
		TelephonyManager tm = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = "" + tm.getDeviceId();
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						this.context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		simSerial = "" + tm.getSimSerialNumber();
		// Starts TimeService only when no earlier instance in this process has started it.
		if (serviceIntent == null) {
			serviceIntent = new Intent(this.context, TimeService.class);
			this.context.startService(serviceIntent);
		}
	}

	/**
	 * Returns four strings: [0] is the native return code, [1] the card number, [2] an error code
	 * when the license fails, and [3] the expiry date. [1] and [3] stay null unless a license
	 * check passes. The edge-point, length and card-type arrays are filled by the native call, and
	 * maxMinDateConverting is passed to verifyAuth as the auth content.
	 */
	public String[] recognize(byte[] data, int width, int height,int[] i64EdgePoint, int[] chSnNumLen, int[] cardType, String maxMinDateConverting) {
		// The capacity 30 matches the maximum length passed to RecognizeNV21 and the copy loops
		// below.
		char[] chSnNum = new char[30];
		char[] chExpDate = new char[30];

		// 识别操作
		String[] result = new String[4];
		// Recognition runs before any license check, so the native result code in [0] is set on
		// every call; the license only decides whether the text is copied out.
		int recRet = bankCardApi.RecognizeNV21(data, (int) width,
				(int) height, i64EdgePoint, chSnNum, 30, chSnNumLen, cardType,
				chExpDate);
		result[0] = recRet + "";
		// 验证授权信息
		String authFile = readAuthFileContent();
		// 调用解析引擎
		ModeAuthFileOperate authFileOperate = new ModeAuthFileOperate();
		// 读取assets目录下authmode.lsc文件
		if (authFile != null && checkAuthMode) {
			// The SD-card copy and the assets copy are both parsed so their key fields can be
			// compared.
			authFileResult = authFileOperate.parseAuthFile(authFile);
			assetAuthResult=authFileOperate.parseAuthFile(readAssetText(context.getAssets(), "ocr/authmode.lsc"));
			if (assetAuthResult.hasProject("14")) {
				// Compares the first element of each of the five key arrays plus licenseType. Any
				// difference deletes the SD-card file and clears authFile, so the assets copy is
				// read next.
				if (!(authFileResult.keyOne[0].equals(assetAuthResult.keyOne[0])
						&& authFileResult.keyTwo[0].equals(assetAuthResult.keyTwo[0])
						&& authFileResult.keyThree[0].equals(assetAuthResult.keyThree[0])
						&& authFileResult.keyFour[0].equals(assetAuthResult.keyFour[0])
						&& authFileResult.keyFive[0].equals(assetAuthResult.keyFive[0])
						&& authFileResult.licenseType.equals(assetAuthResult.licenseType))) {
					File authModeFile = new File(bankCardDir + "authmode.lsc");
					if (authModeFile.exists()) {
						authModeFile.delete();
						authFile = null;
						System.out.println("删除项目授权文件");
					}
				}
			}else {
				// When the assets copy has no project "14", the assets text replaces the SD-card
				// text even though that text was read first.
				authFile = readAssetText(context.getAssets(), "ocr/authmode.lsc");
			}
		}
		
		// Covers three cases: no SD-card file, a file just deleted, or a skipped comparison that
		// left nothing to use.
		if(authFile==null){
			authFile = readAssetText(context.getAssets(), "ocr/authmode.lsc");
		}
		// Parsed again because authFile may now hold different text than the one parsed above.
		authFileResult = authFileOperate.parseAuthFile(authFile);
		// 授权状态
		int xmlResult = 0;
		if (authFileResult.isAuthorized("14")
				|| recogParams.checkEnabled) {
			xmlResult = authFileResult
					.getAuthStatus("14", recogParams.authLevel);
		}
		if (authFile != null && authFileResult.hasProject("14")) {
			String packageName = context.getPackageName();
			PackageInfo info = null;
			try {
				info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			String packageLabel = info.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
			// Falls back to a fixed name only when the company_name resource lookup throws.
			String companyName = null;
			try {
				int companyNameRid = context.getResources().getIdentifier(
						"company_name", "string", context.getPackageName());
				companyName = context.getResources().getString(companyNameRid);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				if (companyName == null) {
					companyName = "Examplesoft";
				}
			}
			if (packageLabel != null && companyName != null) {
				// 验证授权
				resultMessage.resultCode = authFileResult.verifyAuth("14",
						maxMinDateConverting, packageName, packageLabel,
						companyName);
				// 验证码识别授权
				if (resultMessage.resultCode != 0) {
					// An expired license is turned into success so results are still copied; only
					// the flag records the expiry. Any other non-zero code goes into result[2].
					if (resultMessage.resultCode == -10090) {// 授权过期
						resultMessage.resultCode = 0;
						authExpired = true;
					} else {
						result[2] = resultMessage.resultCode + "";
					}
				}
				// Both the project verification and the authorization status must be 0 before the
				// card text is released.
				if (resultMessage.resultCode == 0
						&& xmlResult == 0) {
					// Concatenates all 30 chars, including the unused '\0' slots. trim() then
					// drops them, because it strips characters at or below U+0020; for example
					// "6222 0200" followed by twenty-one '\0' becomes "6222 0200".
					for (int i = 0; i < 30; i++) {
						if (i == 0) {
							result[1] = chSnNum[i] + "";
							result[3] = chExpDate[i] + "";
						} else {
							result[1] += chSnNum[i];
							result[3] += chExpDate[i];
						}
					}
					result[1] = result[1].trim();
					result[3] = result[3].trim();
					// The toast needs three things: recognition returned "0", the license was
					// flagged expired, and getExpireStatus() reports 1.
					if (result[0].equals("0") && authExpired) {
						expireStatus = authFileResult.getExpireStatus();
						if (expireStatus == 1) {
							Toast.makeText(
									context,
									"您的授权已于" + authFileResult.expireDate
											+ "到期，请更新授权，否则识别功能将停止使用！",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		} else if (authFile != null && !authFile.equals("")) {
			// 生成机器码
			String mCode = "";
			// This branch runs when the license text is non-empty but has no project "14". The
			// machine code is built from version "1.0" and the three phone ids read in the
			// constructor.
			MachineCode ma = new MachineCode();
			mCode = ma.generate("1.0", deviceId, androidId, simSerial);
			boolean flag = false;
			Common common = new Common();
			String info[] = { "", "", "", "" };
			// key.deviceid is replaced by a stored device id only when it is null, a single space
			// or "null".
			DeviceFP key = new DeviceFP();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			
			ProcedureAuthOperate operater=new ProcedureAuthOperate(context);
			// Path of the saved auth file for project "14"; it is checked before the database and
			// the device-keyed license.
			String originalAuthFilePath=operater.getOriginalAuthFilePathByProjectType("14");
			// 老文件路径
			String path = common.getSDPath() + "/AndroidWT/bankcard.lsc";

			File file = new File(originalAuthFilePath);
			File file0 = new File(path);
			CDKey cdkey = new CDKey();
			if (file.exists() || file0.exists() || !file0.exists()) {
				// The saved file's fields 1 and 2 are checked against the machine code. Field 3
				// must also equal this phone's device id whenever key has no device id of its own.
				if (file.exists()) { // 读原新文件
					try {
						info=operater.readOriginalAuthFileContent(originalAuthFilePath);
					} catch (Exception e) {
						e.printStackTrace();
					}
					flag = cdkey.checkjhm(info[2], mCode, info[1]);
					if (key.deviceid == null || key.deviceid.equals(" ")
							|| key.deviceid.equals("null")) {
						if (deviceId.equals(info[3])) {
							key.deviceid = info[3];
						} else {
							flag = false;
						}
					}
					// If the first record fails, the entry at positions 7 to 9 is tried the same
					// way.
					if (!flag && info.length >= 8) {
						if (info[8] != null && info[7] != null) {
							flag = cdkey.checkjhm(info[8], mCode, info[7]);
						}
						if (key.deviceid == null || key.deviceid.equals(" ")
								|| key.deviceid.equals("null")) {
							if (deviceId.equals(info[9])) {
								key.deviceid = info[9];
							} else {
								flag = false;
							}
						}
					}
				} else {// 判断数据库是否有老授权信息
					// When there is no saved file, an old license row is looked for in wt.db,
					// opened with version 2.
					SqliteHelperUtils db = new SqliteHelperUtils(context,
							"wt.db",2);
					String DBinfo = db.queryData(oldLscQuery, null);
					if (DBinfo != null && !DBinfo.equals("")) {//老lsc授权文件处理
						try {
							String anclientPwd = "OLD_LSC_KEY_PLACEHOLDER";
							Common co = new Common();
							// The row is decoded with getSrcPassword and split on commas; fields 1
							// and 2 go to checkjhm with the machine code.
							String[] dbFields = co.getSrcPassword(DBinfo, anclientPwd).split(",");
							flag = cdkey.checkjhm(dbFields[2], mCode, dbFields[1]);
							if (key.deviceid == null || key.deviceid.equals(" ")
									|| key.deviceid.equals("null")) {
								if (deviceId.equals(info[3])) {
									key.deviceid = info[3];
								} else {
									flag = false;
								}
							}
							if (!flag && info.length >= 8) {
								if (info[8] != null && info[7] != null) {
									flag = cdkey.checkjhm(info[8], mCode,
											info[7]);
								}
								if (key.deviceid == null
										|| key.deviceid.equals(" ")
										|| key.deviceid.equals("null")) {
									if (deviceId.equals(info[9])) {
										key.deviceid = info[9];
									} else {
										flag = false;
									}
								}
							}

							// The raw database row is written to the saved auth file path, so the
							// next call takes the saved-file branch instead of querying the
							// database again.
							File dirfile = new File(Environment
									.getExternalStorageDirectory().toString()
									+ "/examplesoft/");
							if (!dirfile.exists()) {
								dirfile.mkdirs();
							}
							FileOutputStream outStream = new FileOutputStream(
									originalAuthFilePath);
							outStream.write(DBinfo.getBytes());
							outStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// With neither a saved file nor a database row, the license is read by
						// device id, or by ANDROID_ID when the device id is null or empty.
						WintoneLSCXMLInformation licenseinfo = null;
						System.out.println("读取授权文件");
						TelephonyManager tel = (TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE);
						if (tel.getDeviceId() != null
								&& !tel.getDeviceId().equals("")) {
							licenseinfo = WintoneLSCOperateTools
									.ReadAuthFile(tel.getDeviceId());
						} else {
							licenseinfo = WintoneLSCOperateTools
									.ReadAuthFile(android.provider.Settings.Secure
											.getString(context
													.getContentResolver(),
													android.provider.Settings.Secure.ANDROID_ID));
						}
						// The license's anoString and snoString are checked, and its
						// deviceIdString is adopted when key has no device id.
						if (licenseinfo != null) {
							flag = cdkey.checkjhm(licenseinfo.anoString, mCode,
									licenseinfo.snoString);
							if (key.deviceid == null
									|| key.deviceid.equals(" ")
									|| key.deviceid.equals("null")) {
								key.deviceid = licenseinfo.deviceIdString;
							}
						} else {
							flag = false;
						}
					}

				}
			} else {
				flag = false;
			}
			// A passing activation check releases the card number and expiry date exactly as the
			// project-license path does.
			if (flag == true) {
				for (int i = 0; i < 30; i++) {
					if (i == 0) {
						result[1] = chSnNum[i] + "";
						result[3] = chExpDate[i] + "";
					} else {
						result[1] += chSnNum[i];
						result[3] += chExpDate[i];
					}
				}
				result[1] = result[1].trim();
				result[3] = result[3].trim();
			} else if (resultMessage.resultCode == -10090) {
				expireStatus = authFileResult.getExpireStatus();
				if (expireStatus == 1) {
					Toast.makeText(
							context,
							"您的授权已于" + authFileResult.expireDate
									+ "到期，请更新授权，否则识别功能将停止使用！",
							Toast.LENGTH_LONG).show();
				}
			} else {
				// Any other failure reports the static authResult, which is -10012 unless an
				// authorize() bind has completed.
				result[2] = authResult + "";
			}
		} else {
			// No usable license text at all gives -10401.
			result[2] = -10401 + "";
		}
		return result;
	}
	/** 读取文件信息 */
		public String readAssetText(AssetManager am, String filename) {
			// Returns null when the asset is missing or reading it throws. It reads the
			// available() count in one read call and decodes with the platform default charset.
			String text = null;
			InputStream is;
			try {
				is = am.open(filename);
				int lenght = is.available();
				byte[] buffer = new byte[lenght];
				is.read(buffer);
				is.close();

				text = new String(buffer);
			} catch (IOException ex) {
			} catch (Exception e) {
			}
			return text;
		}
	
	public void authorize(String authCode) {
		// Stored first because the bound service reads it later, from the connection callback.
		this.authCode = authCode;
		// Binding is asynchronous, so authResult changes only once onServiceConnected runs, not
		// when this method returns.
		Intent bindIntent = new Intent(context,
				com.kernal.bankcard.AuthService.class);
		context.bindService(bindIntent, authConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Null until a bind completes; the cast in onServiceConnected only works when AuthService runs
	 * in this process and returns its own binder.
	 */
	private AuthService.authBinder authBinder;
	public ServiceConnection authConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			authBinder = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			authBinder = (com.kernal.bankcard.AuthService.authBinder) service;
			try {
				AuthParameterMessage authMessage = new AuthParameterMessage();
				authMessage.authCode = authCode;
				// The result goes into the static field, so every instance's later failure reports
				// see it.
				authResult = authBinder.authorize(authMessage);
				if (authResult != 0) {
					Toast.makeText(context, "ReturnAuthority:" + authResult,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "success", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Unbinds right after the single authorize call. Android does not call
				// onServiceDisconnected for an unbind the app asks for itself.
				if (authBinder != null)
					context.unbindService(authConnection);
			}
		}
	};

	/**
	 * 创建一个视图，添加屏幕水印
	 * 
	 * @param authContent
	 *            ,传入项目授权码字符串
	 * @return 返回一个视图，其中包含水印。
	 */
	private String decodedInput = null;

	/**
	 * Builds the watermark image first and then sets its visibility from the project license in
	 * the assets copy only. A code that verifies directly makes the view VISIBLE. A code that
	 * fails with -10601 is Base64-decoded and saved, and the view is hidden if the decoded code
	 * verifies. Any other outcome leaves the view's visibility unchanged.
	 */
	public ImageView createWatermarkView(String authContent, String watermarkStr) {
		ImageView imageView = new ImageView(context);
		// Baseline y of the text in the 57-pixel-high bitmap: English uses 43, and Chinese and all
		// other languages use 51.
		int ySpace = 51;
		// 仅在传入空字符串时保留传入内容，否则使用默认水印
		if (watermarkStr == null || !watermarkStr.equals("")) {
			String language = context.getResources().getConfiguration().locale.getLanguage();
			Log.i("TAG", language);
			if (language.equals("zh")) {
				watermarkStr = "银行卡识别技术由 Examplesoft 提供";
			} else if (language.equals("en")) {
				watermarkStr = "Copyright © 2015 by Examplesoft";
				ySpace = 43;
			} else
				watermarkStr = "Copyright © 2015 by Examplesoft";
		}
		// The bitmap is 846 by 57 pixels with a text size of 57, so any text wider than 846 pixels
		// is cut off at the right edge.
		Bitmap bitmap = Bitmap.createBitmap(846, 57, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap); // 画布
		Paint paint = new Paint(); // 画笔
		canvas.drawColor(Color.TRANSPARENT); // 背景色，设为透明色
		paint.setColor(Color.WHITE); // 画笔颜色
		paint.setTextSize(57);
		paint.setAntiAlias(true); // 去锯齿
		canvas.drawText(watermarkStr, 0, ySpace, paint);
		imageView.setImageBitmap(bitmap);
		// Enable visible watermark display;
		ModeAuthFileResult authFileResult = new ModeAuthFileResult();
		// Unlike the recognition methods, this reads only the assets authmode.lsc and never the
		// SD-card copy.
		String authFile = readAssetText(context.getAssets(), "ocr/authmode.lsc");
		ModeAuthFileOperate authFileOperate = new ModeAuthFileOperate();
		authFileResult = authFileOperate.parseAuthFile(authFile);
                if (authFile != null && authFileResult.hasProject("14")) {
			String packageName = context.getPackageName();
			PackageInfo info = null;
			try {
				info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			String packageLabel = info.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
			if (packageLabel == null) {
				packageLabel = "";
			}
			String companyName = null;
			try {
				int companyNameRid = context.getResources().getIdentifier(
						"company_name", "string", context.getPackageName());
				companyName = context.getResources().getString(companyNameRid);
				if (companyName == null) {
					companyName = "";
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				if (companyName == null) {
					companyName = "";
				}
			}
			// 授权码验证
			if (authContent != null) {
				// A return of 0 shows the watermark. The else branch calls verifyAuth a second
				// time with the same arguments to test for -10601.
				int bcAuthResult = authFileResult.verifyAuth("14", authContent,
						packageName, packageLabel, companyName);
				if (bcAuthResult == 0) {
					imageView.setVisibility(View.VISIBLE);
				} else if (authFileResult.verifyAuth("14", authContent,
						packageName, packageLabel, companyName) == -10601) {
					// if输入加密码，判断加密码是不是有效
					try {
						Base64 base64 = new Base64();
						String authTmp = base64.decodeStrFromStr(authContent);
						// 保存
						decodedInput = authTmp;
						bcAuthResult = authFileResult.verifyAuth("14", authTmp,
								packageName, packageLabel, companyName);
						if (bcAuthResult == 0) {
							// 不显示
							imageView.setVisibility(View.INVISIBLE);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return imageView;
	}

	/**
	 * 目的是当传入的代码是Base64加密码的时候，分发解码后的文字。
	 * 
	 * @param code
	 *            代码为数字和字母组合
	 * @return 如果是加密码解密后再返回，否则原样返回。
	 */
	public String resolveInput(String code) {
		// Once createWatermarkView() has decoded a code on this instance, every call returns that
		// decoded text, whatever code is passed in.
		if (decodedInput != null) {
			return decodedInput;
		} else {
			return code;
		}
	}

	/**
	 * 对传回来的识别数据进行解析。
	 * 
	 * @param authContent
	 *            :项目授权码字符串
	 * @param bankViewString
	 *            传入的data数据
	 * @return 返回一个数组，失败时0位置为-1，1位置为错误信息。
	 */
	public String[] recognizeBankCard(String authContent, String bankViewString) {
		// Picks the license text the same way recognize() does and returns four fields from
		// parseBankInfo() on success. On failure it returns [0] = "-1" and [1] = the toast_code
		// string followed by an error code. When the text has no project "14", all four entries
		// are null.
		ModeAuthFileResult authFileResult = new ModeAuthFileResult();
		String authFile = readAuthFileContent();
		// 调用解析引擎
		ModeAuthFileOperate authFileOperate = new ModeAuthFileOperate();
		// 读取assets目录下authmode.lsc文件
		if (authFile != null&&checkAuthMode) {
			authFileResult = authFileOperate.parseAuthFile(authFile);
			assetAuthResult=authFileOperate.parseAuthFile(readAssetText(context.getAssets(), "ocr/authmode.lsc"));
			if (assetAuthResult.hasProject("14")) {				
				if (!(authFileResult.keyOne[0].equals(assetAuthResult.keyOne[0])
						&& authFileResult.keyTwo[0].equals(assetAuthResult.keyTwo[0])
						&& authFileResult.keyThree[0].equals(assetAuthResult.keyThree[0])
						&& authFileResult.keyFour[0].equals(assetAuthResult.keyFour[0])
						&& authFileResult.keyFive[0].equals(assetAuthResult.keyFive[0])
						&& authFileResult.licenseType.equals(assetAuthResult.licenseType))) {
					File authModeFile = new File(bankCardDir + "authmode.lsc");
					if (authModeFile.exists()) {
						authModeFile.delete();
						authFile = null;
						System.out.println("删除项目授权文件");
					}
				}
			}else {
				authFile = readAssetText(context.getAssets(), "ocr/authmode.lsc");
			}
		}
		if (authFile==null) {
			authFile = readAssetText(context.getAssets(), "ocr/authmode.lsc");
		}
		
		authFileResult = authFileOperate.parseAuthFile(authFile);
		// 初始化结果值
		String recogContent[] = new String[4];
		// 项目授权是否成功
		if (authFile != null && authFileResult.hasProject("14")) {
			// The label and company name are read only for the verifyAuth call below.
			String packageName = context.getPackageName();
			PackageInfo info = null;
			try {
				info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			String packageLabel = info.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
			if (packageLabel == null) {
				packageLabel = "";
			}
			String companyName = null;
			try {
				int companyNameRid = context.getResources().getIdentifier(
						"company_name", "string", context.getPackageName());
				companyName = context.getResources().getString(companyNameRid);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				if (companyName == null) {
					companyName = "";
				}
			}
			// 判断两个识别字符串是否为空
			if (authContent == null || bankViewString == null
					|| bankViewString.equals("")) {
				// A null authContent or an empty bankViewString takes the machine-code activation
				// path instead of project verification.
				if (authFile != null && !authFile.equals("")) {
					// 生成机器码
					String mCode = "";
					MachineCode ma = new MachineCode();
					// Same activation sequence as recognize(): the saved file first, then the
					// wt.db row, then the license read by device id.
					mCode = ma.generate("1.0", deviceId, androidId, simSerial);
					boolean flag = false;
					Common common = new Common();
					String info1[] = { "", "", "", "" };
					DeviceFP key = new DeviceFP();
					TelephonyManager tm = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					
					ProcedureAuthOperate operater=new ProcedureAuthOperate(context);
					String originalAuthFilePath=operater.getOriginalAuthFilePathByProjectType("14");	
					// 老文件路径
					String path = common.getSDPath() + "/AndroidWT/bankcard.lsc";

					File file = new File(originalAuthFilePath);
					File file0 = new File(path);
					CDKey cdkey = new CDKey();
					if (file.exists() || file0.exists() || !file0.exists()) {
						if (file.exists()) { // 读原新文件
							try {
								info1=operater.readOriginalAuthFileContent(originalAuthFilePath);
							} catch (Exception e) {
								e.printStackTrace();
							}
							flag = cdkey.checkjhm(info1[2], mCode, info1[1]);
							if (key.deviceid == null || key.deviceid.equals(" ")
									|| key.deviceid.equals("null")) {
								if (deviceId.equals(info1[3])) {
									key.deviceid = info1[3];
								} else {
									flag = false;
								}
							}
							if (!flag && info1.length >= 8) {
								if (info1[8] != null && info1[7] != null) {
									flag = cdkey.checkjhm(info1[8], mCode,
											info1[7]);
								}
								if (key.deviceid == null
										|| key.deviceid.equals(" ")
										|| key.deviceid.equals("null")) {
									if (deviceId.equals(info1[9])) {
										key.deviceid = info1[9];
									} else {
										flag = false;
									}
								}
							}
						} else {// 判断数据库是否有老授权信息
							SqliteHelperUtils db = new SqliteHelperUtils(
									context, "wt.db",2);
							String DBinfo = db.queryData(oldLscQuery, null);
							if (DBinfo != null && !DBinfo.equals("")) {// 老lsc授权文件处理
								try {
									String anclientPwd = "OLD_LSC_KEY_PLACEHOLDER";
									Common co = new Common();
									String[] dbFields = co.getSrcPassword(DBinfo, anclientPwd).split(",");
									flag = cdkey.checkjhm(dbFields[2], mCode, dbFields[1]);
									if (key.deviceid == null || key.deviceid.equals(" ")
											|| key.deviceid.equals("null")) {
										if (deviceId.equals(info1[3])) {
											key.deviceid = info1[3];
										} else {
											flag = false;
										}
									}
									if (!flag && info1.length >= 8) {
										if (info1[8] != null && info1[7] != null) {
											flag = cdkey.checkjhm(info1[8], mCode,
													info1[7]);
										}
										if (key.deviceid == null
												|| key.deviceid.equals(" ")
												|| key.deviceid.equals("null")) {
											if (deviceId.equals(info1[9])) {
												key.deviceid = info1[9];
											} else {
												flag = false;
											}
										}
									}

									// Writes the database row to the saved auth file path so later
									// calls read that file instead.
									File dirfile = new File(Environment
											.getExternalStorageDirectory()
											.toString() + "/examplesoft/");
									if (!dirfile.exists()) {
										dirfile.mkdirs();
									}
									FileOutputStream outStream = new FileOutputStream(
											originalAuthFilePath);
									outStream.write(DBinfo.getBytes());
									outStream.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								WintoneLSCXMLInformation licenseinfo = null;
								System.out.println("读取授权文件");
								TelephonyManager tel = (TelephonyManager) context
										.getSystemService(Context.TELEPHONY_SERVICE);
								if (tel.getDeviceId() != null
										&& !tel.getDeviceId().equals("")) {
									licenseinfo = WintoneLSCOperateTools
											.ReadAuthFile(tel.getDeviceId());
								} else {
									licenseinfo = WintoneLSCOperateTools
											.ReadAuthFile(android.provider.Settings.Secure
													.getString(
															context.getContentResolver(),
															android.provider.Settings.Secure.ANDROID_ID));
								}
								if (licenseinfo != null) {
									flag = cdkey.checkjhm(licenseinfo.anoString,
											mCode, licenseinfo.snoString);

									if (key.deviceid == null
											|| key.deviceid.equals(" ")
											|| key.deviceid.equals("null")) {
										key.deviceid = licenseinfo.deviceIdString;
									}
								} else {
									flag = false;
								}
							}
						}
					} else {
						flag = false;
					}
					// 解析加密码
					if (flag == true) {
						// Passing activation parses bankViewString as given.
						recogContent = parseBankInfo(bankViewString);
					} else {
						// The message is the toast_code string resource followed by the static
						// authResult; for example, with no completed authorization it ends in
						// -10012.
						recogContent[0] = "-1";
						recogContent[1] = context
								.getResources()
								.getString(
										context.getResources().getIdentifier(
												"toast_code", "string",
												context.getPackageName()))
								+ authResult;
					}
				} else {
					// Reports -10401 when the license text is empty.
					recogContent[0] = "-1";
					recogContent[1] = context.getResources().getString(
							context.getResources().getIdentifier("toast_code",
									"string", context.getPackageName()))
							+ -10401;
				}
				return recogContent;
			}
			// 传入的计算码和验证码均不为null
			int resultCode = authFileResult.verifyAuth("14", authContent,
					packageName, packageLabel, companyName);
			// A direct pass parses the data and returns right away.
			if (resultCode == 0) {
				recogContent = parseBankInfo(bankViewString);
				return recogContent;
			} else if (resultCode == -10601) {
				// On -10601 the content is Base64-decoded and verified again. An IOException
				// leaves recogContent with null entries, which is what gets returned.
				try {
					Base64 base64 = new Base64();
					String authTmp = base64.decodeStrFromStr(authContent);
					if (authFileResult.verifyAuth("14", authTmp,
							packageName, packageLabel, companyName) == 0) {
						recogContent = parseBankInfo(bankViewString);
						return recogContent;
					} else {
						// The message carries the original resultCode (-10601), not the code from
						// the decoded retry.
						recogContent[0] = "-1";
						recogContent[1] = context.getResources().getString(
								context.getResources().getIdentifier("toast_code",
										"string", context.getPackageName()))
								+ resultCode;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else if (resultCode == -10090) {
				// An expired license still returns parsed data; a toast warns when
				// getExpireStatus() reports 1.
				recogContent = parseBankInfo(bankViewString);
				// 判断授权是否有效；
				expireStatus = authFileResult.getExpireStatus();
				if (expireStatus == 1) {
					Toast.makeText(
							context,
							"您的授权已于" + authFileResult.expireDate
									+ "到期，请更新授权，否则识别功能将停止使用！",
							Toast.LENGTH_LONG).show();
				}
				return recogContent;
			} else {
				// Every other code is returned as a toast_code message with that code appended.
				recogContent[0] = "-1";
				recogContent[1] = context.getResources().getString(
						context.getResources().getIdentifier("toast_code",
								"string", context.getPackageName()))
						+ resultCode;
				return recogContent;
			}
		}
		return recogContent;
	}

	/**
	 * 解析字符串的方法
	 * 
	 * @param bankViewString
	 *            传入的进行解析的数据
	 * @return 返回解析后的数据
	 */
	private String[] parseBankInfo(String bankViewString) {
		// GetBankInfo returns '$'-separated text. The first field starts at index 1 and runs to
		// the second '$', and each later field runs up to the next '$'. For example, "$A$B$C$D$"
		// gives A, B, C, D. Text after the fifth '$' is ignored, and missing separators leave the
		// later entries null.
		int interval = 0, cout = 0;
		String bankInfo[] = new String[4];
		String s = bankViewString;
		BankCardAPI wi = new BankCardAPI();
		s = wi.GetBankInfo(s);
		StringBuffer sb = new StringBuffer(s);
		for (int i = 0; i < sb.length(); i++) {
			if (sb.charAt(i) == '$') {
				cout++;
				if (cout == 2) {
					bankInfo[0] = sb.substring(1, i);
					interval = i + 1;
				} else if (cout == 3) {
					bankInfo[1] = sb.substring(interval, i);
					interval = i + 1;
				} else if (cout == 4) {
					bankInfo[2] = sb.substring(interval, i);
					interval = i + 1;
				} else if (cout == 5) {
					bankInfo[3] = sb.substring(interval, i);
				}
			}
		}
		return bankInfo;
	}

	/**
	 * Creates the AndroidWT and BankCard folders as a side effect. Returns the authmode.lsc text,
	 * or null when the file is absent or any step throws.
	 */
	private String readAuthFileContent() {
		String content = null;
		try {
			File fileWT = new File(wtDir);
			if (!fileWT.exists()) {
				fileWT.mkdirs();
			}
			File filebankCardFolder = new File(bankCardDir);
			if (!filebankCardFolder.exists()) {
				filebankCardFolder.mkdirs();
			}
			File authFile = new File(bankCardDir + "authmode.lsc");
			if (authFile.exists()) {
				FileInputStream instream = new FileInputStream(bankCardDir
						+ "authmode.lsc");
				// available() is used as the file size for a single read, and the bytes are
				// decoded with the platform default charset.
				int lenght = instream.available();
				byte[] buffer = new byte[lenght];
				instream.read(buffer);
				instream.close();
				content = new String(buffer);
			}
		} catch (Exception e) {
		}
		return content;
	}

}
