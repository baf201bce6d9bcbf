/*
 * Checks a server for a newer build of this app and, when the reply asks for one, offers it,
 * downloads the APK and hands it to the system installer. dow() reads the installed version and
 * channel meta-data and POSTs them. The reply sets downloadUrl, downloadType and netWorkPercent,
 * and for UpgradeType 1 or 99 calls checkNetType, which shows a dialog whose confirm button starts
 * downLoadApp. The download callbacks drive the progress dialog, then verify the file with
 * isSignedLikeSelf before picking an install path by API level. staticActivity is set only in dow,
 * so dow must run before every other method, including the static GetNetworkType.
 */
package cn.callevex.CommonCore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.prisatix.newpj.ProjectFF.aligames.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadApk {

	/**
	 * Static, so every instance and the static GetNetworkType share the activity that was passed
	 * to the most recent dow call.
	 */
	private static Activity staticActivity;
	private ProgressDialog dialog;
	/**
	 * Rebuilt in dow as the meta-data base URL followed by the ver and channel query.
	 */
	private String url = "";// 渠道更新地址，服务器回调地址
	private String target;// 本地下载地址
	private PackageInfo packageInfo;
	private String Channel, Version;
	/**
	 * Becomes true only in the UpgradeType 0 branch of the reply; every other outcome leaves or
	 * sets it false.
	 */
	private boolean versionPass = false;

	/**
	 * Set from the reply's UpgradeType and stays 0 until a reply parses.
	 */
	public int downloadType = 0;
	public String downloadUrl = "";
    /**
     * Holds the reply's "APIPath" string, returned by getNetWorkPercent, and stays "" until a
     * reply parses.
     */
    public String netWorkPercent = "";
    
	private int NativeVersion;
	
	public static String GameURL;

	public void dow(Activity activity) {
		staticActivity = activity;
		dialog = new ProgressDialog(staticActivity);
		// 获取包管理器
		PackageManager packageManager = staticActivity.getPackageManager();
		try {
			// 传入包名也清单文件注册的包名一致，获取包信息
			packageInfo = packageManager.getPackageInfo(staticActivity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Version is later sent as the ver parameter and shown in the progress dialog.
			NativeVersion = packageInfo.versionCode; // 获取版本号
			Version = packageInfo.versionName;

		}
		String downloadURL = "";
		try {
			ApplicationInfo appInfo = staticActivity.getPackageManager().getApplicationInfo(staticActivity.getPackageName(),
					PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 for a missing key, so a missing channel is sent as "0".
			Channel = appInfo.metaData.getInt("EGAME_CHANNEL")+"";
			downloadURL = appInfo.metaData.getString("APK_DOWNLOAD_URL")+"";
			System.out.println("EGAME_CHANNEL:" + Channel);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// No separator is inserted, so the base URL must already end where a query can start. For
		// example, Version "1.2" and Channel "1001" append "ver=1.2&channel=1001".
		url = downloadURL + "ver=" + Version + "&channel=" + Channel;// 渠道更新

		Log.i("========= ", url);
		HttpUtils http = new HttpUtils(); // 用的是xUtils框架
		http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
				Log.i("========= ", "获取失败");
				// A failed request leaves versionPass false, so pass() reports no pass.
				versionPass = false;
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject obj;
				try {
					Log.i("========= ", responseInfo.result);
					obj = new JSONObject(responseInfo.result);
					// The three fields are read in this order. If a later key is missing, the
					// JSONException skips the branching below, so no dialog is shown, while the
					// fields read before it keep their new values.
					downloadUrl = obj.getString("UpdateUrl");
					downloadType = obj.getInt("UpgradeType"); // 0,不需要更新，1需要更新，99,强制更新
					netWorkPercent = obj.getString("APIPath");

					// Any other value, such as 2, matches no branch: no dialog appears and
					// versionPass keeps its previous value.
					if (downloadType == 0) {
						Log.i("========= ", "不更新");
						versionPass = true;
					} else if (downloadType == 1) {
						Log.i("========= ", "更新");
						versionPass = false;
						checkNetType(downloadType);
					} else if (downloadType == 99) {
						versionPass = false;
						Log.i("========= ", "强制更新");
						checkNetType(downloadType);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * forceId only decides what the cancel button does. The dialog is built inside runOnUiThread,
	 * so this method can be called from the HTTP callback.
	 */
	protected void checkNetType(final int forceId) {// 检查网络
		String netType = GetNetworkType();
		// Every other result takes the Wi-Fi branch, including "WIFI", "" when offline, and a raw
		// subtype name that GetNetworkType did not classify.
		if (netType.equals("2G") || netType.equals("3G") || netType.equals("4G")) {// 如果是2G或者3G或4G网络
			staticActivity.runOnUiThread(new Runnable()
			{  
                public void run()  
                {  
                	new AlertDialog.Builder(staticActivity)
    				.setTitle("版本更新")
    				.setMessage("请更新版本以体验最新游戏功能~\n现在正处于移动网络数据，确认更新么？")
    				.setIcon(android.R.drawable.ic_dialog_info)
    				.setPositiveButton("土豪继续下载", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int which) {
    						downLoadApp();
    					}
    				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int which) {
    						// With 1 the cancel button only closes the dialog. With 99 it finishes
    						// the activity, so a forced update cannot be skipped.
    						if (forceId == 1) {
    						} else if (forceId == 99) {
    							staticActivity.finish();
    						}
    					}
    				}).show().setCancelable(false);
                }  
            }); 
		} else {// 是wifi网络
			staticActivity.runOnUiThread(new Runnable()
			{  
                @Override  
                public void run()  
                {  
                	new AlertDialog.Builder(staticActivity)
    				.setTitle("版本更新")
    				.setMessage("请更新版本以体验最新游戏功能~\n现在正处于WIFI网络数据，请放心更新")
    				.setIcon(android.R.drawable.ic_dialog_info)
    				.setPositiveButton("WIFI下载", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int which) {
    						downLoadApp();
    					}
    				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int which) {
    						// Same cancel rule as in the mobile-data dialog.
    						if (forceId == 1) {
    						} else if (forceId == 99) {
    							staticActivity.finish();
    						}
    					}
    				}).show().setCancelable(false);
    			}	
          });
		}

	}

	protected void downLoadApp() {
		// xUtils框架下载

		// 下载完成apk保存的地址使用environment来存储地址
		target = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/123.apk"; // 下载的路径，

		HttpUtils http = new HttpUtils();
		// 下载
		http.download(downloadUrl, target, new RequestCallBack<File>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
				// 下载失败
				dialog.dismiss();
				ToastUtil.showShortToast(staticActivity, "下载失败");
				Log.i("========= ", "下载失败");
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// 下载成功
				dialog.dismiss();
				ToastUtil.showShortToast(staticActivity, "下载成功");
				Log.i("========= ", "下载成功");
				File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "123.apk");
				// A file whose package name or signature set differs from the running app is
				// deleted instead of installed.
				if (!isSignedLikeSelf(file)) {
					file.delete();
					ToastUtil.showShortToast(staticActivity, "下载失败");
					Log.i("========= ", "下载失败");
					return;
				}
				// 安装得写在回调方法里面，因为安装是在下载完成之后操作的
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0及以上
					installApk(file);
				} else {
					installApkLow(file);
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				// Called repeatedly while the file arrives. Each call reconfigures the dialog and
				// shows it again.
				initProgressDialog(total, current); // 文件大小，当前大小
			}
		});
	}

	/**
	 * Returns false when the archive cannot be parsed, carries no signatures, has a different
	 * package name, or the app's own signatures cannot be read. Otherwise it compares the two
	 * signature sets.
	 */
	private boolean isSignedLikeSelf(File file) {// 安装包须与当前应用包名及签名一致
		PackageManager pm = staticActivity.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !staticActivity.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo self = pm.getPackageInfo(staticActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (self.signatures == null || self.signatures.length == 0) {
				return false;
			}
			// Comparing as sets ignores order and duplicates. Signature.equals compares the
			// signature bytes.
			return new HashSet<Signature>(Arrays.asList(self.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	protected void installApkLow(File file) {// 低版本安装
		Log.i("========= ", "安装");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Uri data = Uri.fromFile(file);
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		staticActivity.startActivity(intent);
	}

	protected void installApk(File file) {// 高版本通过FileProvider安装
		// The authority must match a FileProvider declared in the manifest whose paths cover the
		// Downloads file, otherwise getUriForFile throws IllegalArgumentException.
		Uri apkUri = FileProvider.getUriForFile(staticActivity, "com.prisatix.newpj.ProjectTN", file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The grant lets the installer read the content URI, which it has no permission for by
		// default.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		staticActivity.startActivity(intent);
	}

	/**
	 * Sizes are shown in whole megabytes by integer division. For example, total 52,428,800 bytes
	 * gives max 50, and current 1,000,000 bytes gives progress 0 until the first full megabyte
	 * arrives.
	 */
	protected void initProgressDialog(long total, long current) { // 下载进度条
		dialog.setTitle(R.string.app_name);
		dialog.setMessage("当前版本：" + Version + "\n" + "包体大小：" + ((total / 1024) / 1024) + "MB");
		dialog.setIcon(R.drawable.icon);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax((int) total / 1024 / 1024);
		dialog.setProgress((int) current / 1024 / 1024);
		dialog.setCancelable(false);// 不能手动取消下载提示
		dialog.show();
	}

	/**
	 * Returns "WIFI", "2G", "3G", "4G", an unclassified subtype name, or "" when not connected or
	 * on any other connection type.
	 */
	public static String GetNetworkType() {
		String strNetworkType = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) staticActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				strNetworkType = "WIFI";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				String _strSubTypeName = networkInfo.getSubtypeName();
				int networkType = networkInfo.getSubtype();
				switch (networkType) {
				/**
				 * GPRS : 2G(2.5) General Packet Radia Service 114kbps EDGE :
				 * 2G(2.75G) Enhanced Data Rate for GSM Evolution 384kbps UMTS
				 * : 3G WCDMA 联通3G Universal Mobile Telecommunication System
				 * 完整的3G移动通信技术标准 CDMA : 2G 电信 Code Division Multiple Access
				 * 码分多址 EVDO_0 : 3G (EVDO 全程 CDMA2000 1xEV-DO) Evolution - Data
				 * Only (Data Optimized) 153.6kps ~ 2.4mps 电信3G EVDO_A : 3G 1.8mps ~
				 * 3.1mps 电信3G 过渡版本 1xEvolution - Data and Voice) HSDPA : 3.5G
				 * 高速下行分组接入 3.5G WCDMA High Speed Downlink Packet
				 * Access 14.4mbps HSUPA : 3.5G High Speed Uplink Packet Access
				 * 增强型3G 高速上行链路分组接入 1.4 ~ 5.8 mbps HSPA : 3G (分HSDPA,HSUPA) High Speed
				 * Packet Access IDEN : 2G Integrated Dispatch Enhanced Networks
				 * 集数字调度/选择呼叫/互联于一体的系统 中国网通 EVDO_B : 3G (EVDO 全程 CDMA2000 1xEV-DO)
				 * Evolution - Data Only (Data Optimized) 5mbps 电信3G LTE : 3.9G(超3G) Long
				 * Term Evolution FDD-LTE 和 TDD-LTE , 3G过渡，升级版 LTE Advanced
				 * 才是4G 移动 联通 电信 EHRPD : 3G CDMA2000向LTE 4G的中间产物 Enhanced High Rate
				 * Packet Data HSPAP : 3G HSPAP 比 HSDPA 快些 TD-SCDMA : 3G TDSCDMA Time
				 * Division-Synchronous Code Division Multiple Access
				 */
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN: // api<8 : replace by 11
					strNetworkType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B: // api<9 : replace by
															// 14
				case TelephonyManager.NETWORK_TYPE_EHRPD: // api<11 : replace by
															// 12
				case TelephonyManager.NETWORK_TYPE_HSPAP: // api<13 : replace by
															// 15
					strNetworkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE: // api<11 : replace by
														// 13
					strNetworkType = "4G";
					break;
				// The three 3G names are matched case-insensitively. Any other name is returned as
				// it is and is therefore treated as non-mobile by checkNetType.
				default:
					// 中国移动 联通 电信 三种3G制式
					if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA") || _strSubTypeName.equalsIgnoreCase("WCDMA")
							|| _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
						strNetworkType = "3G";
					} else {
						strNetworkType = _strSubTypeName;
					}
					break;
				}
				Log.e("cocos2d-x", "Network getSubtype : " + networkType);
			}
		}
		Log.e("cocos2d-x", "Network Type : " + strNetworkType);
		return strNetworkType;
	}
	
	/**
	 * Returns the last parsed "APIPath" value, or "" before any reply.
	 */
	public String getNetWorkPercent(){
		return netWorkPercent;
	}

	/**
	 * Also false while the request is still in flight, so call it only after the reply has
	 * arrived.
	 */
	public boolean pass() {
		return versionPass;
	}
}
