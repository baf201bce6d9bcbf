/*
 * Singleton client that binds to a message service in another package and forwards HostMessage
 * objects to it, alongside static helpers for resources, file decryption, version lookup and
 * reflection. connect stores the context, action and package, then binds. BindConnection fills
 * remoteService when the service connects and clears it on disconnect, and each send method checks
 * remoteService first, returning false while unbound. Encrypted files are decrypted into a "user"
 * folder under the app's files directory, and findLatestUsdk picks the highest numbered "USDK_"
 * file from such a folder.
 */
package cn.egame.terminal.droidplugin.client;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.RemoteException;
import android.os.UserHandle;
import android.text.TextUtils;

import cn.egame.terminal.common.EgameLog;
import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.aidl.IMessageService;
import cn.egame.terminal.droidplugin.aidl.MessageListener;
import cn.egame.terminal.droidplugin.reflect.ReflectionUtils;
import cn.egame.terminal.sdk.log.EgameAgent;
import com.branovex.plugin.PluginConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class HostMsgClient {
    /**
     * Created lazily in getInstance under the class lock.
     */
    private static HostMsgClient instance;
    /**
     * Cached result of the ActivityManagerNative lookup, so Class.forName runs only until it first
     * succeeds.
     */
    private static Class activityManagerNativeClass = null;
	private Context context;
	/**
	 * Set by connect or reconnect and read by BindConnection, which is why it has package access.
	 */
	ConnectListener connectListener;
	/**
	 * A single connection object is reused for every bindService call, so the callbacks always
	 * write back to this client.
	 */
	private ServiceConnection serviceConnection = new BindConnection(this);
	private String action;
	private String hostPackage;
	/**
	 * Non-null only after a connect callback and before a disconnect or a failed sendMessage;
	 * isRunning and all send methods depend on it.
	 */
	IMessageService remoteService;

	/**
	 * 获得R文件style项的Id.
	 */
	public static int getStyleId(final String key, final Context context) {
		return getResourceId(key, "style", context);
	}

    /**
     * Looks up the id by name within the given resource type in the context's own package;
     * Resources.getIdentifier returns 0 when no such resource exists, e.g. getLayoutId("missing",
     * ctx) gives 0.
     */
    private static int getResourceId(final String key, final String resourcePackage, Context context) {
        final String packageName = context.getPackageName();
        final Resources resources = context.getResources();
        return resources.getIdentifier(key, resourcePackage, packageName);
    }

    public static synchronized HostMsgClient getInstance() {
        if (instance == null) {
            instance = new HostMsgClient();
        }
        return instance;
    }

    /**
     * Decrypts a given file into files/user under the same name, overwriting any earlier copy. If
     * opening, decrypting or writing throws, it removes the partial output and returns null.
     */
    public static File decryptUserFile(Context appContext, File file) {
        String key = "REPLACE_WITH_KEY";
        File outputDir = new File(appContext.getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "user");
        // The folder must exist before decryptToFile creates the output file, because
        // createNewFile fails when the parent directory is absent.
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        File outputFile = new File(appContext.getApplicationContext().getFilesDir()
                .getAbsolutePath()
                + File.separator
                + "user"
                + File.separator
                + file.getName());
        try {
            // 对文件进行解密操作
            decryptToFile(new FileInputStream(file), outputFile, key);
        } catch (Exception e) {
            // 删除解密失败的文件
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // Null tells the caller that decryption failed, so callers must check before use.
            outputFile = null;
        }
        return outputFile;
    }

    /**
     * Decrypts a named asset into files/user and returns that file, or null on failure.
     */
    public static File extractAsset(Context appContext, String name) {
        String key = "REPLACE_WITH_KEY";
        AssetManager am = appContext.getAssets();
        // 将asset文件拷贝到本地
        File outputDir = new File(appContext.getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "user");
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        File outputFile = new File(appContext.getApplicationContext().getFilesDir()
                .getAbsolutePath()
                + File.separator
                + "user"
                + File.separator
                + name);
        // An existing output is returned unchanged, so an asset is decrypted only on the first
        // call until deleteUserDir clears the folder.
        if (!outputFile.exists()) {
            try {
                // 对文件进行解密操作
                decryptToFile(am.open(name), outputFile, key);
            } catch (Exception e) {
                // 删除解密失败的文件
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                outputFile = null;
            }
        }
        return outputFile;
    }

    /**
     * Streams the input through a decrypting CipherOutputStream in 1024-byte chunks into the
     * output file. Both streams are closed here, so the caller hands over ownership of the input
     * stream.
     */
    private static File decryptToFile(InputStream in, File output, String key) throws IOException {
        if (output.exists()) {
            // 指定如果程序退出的时候删除该文件
            output.deleteOnExit();
        }
        // 如果文件不存在
        if (!output.exists()) {
            output.createNewFile();
        }
        Cipher cp = createDecryptCipher(key);
        FileOutputStream fos = new FileOutputStream(output);
        CipherOutputStream cos = new CipherOutputStream(fos, cp);

        byte[] b = new byte[1024];
        int n = 0;
        try {
            // read returns -1 at the end of the stream, which ends the loop; only the n bytes
            // actually read are written.
            while ((n = in.read(b)) >= 0) {
                cos.write(b, 0, n);
            }
        } finally {
            // Closing cos first pushes the final decrypted block, with its padding removed, into
            // fos before the file stream is released.
            cos.close();
            in.close();
            fos.close();
        }

        return output;
    }

    /**
     * Strips the prefix from the file name and parses the rest as an integer. For example,
     * "USDK_12" gives 12, and "THIRD_PARTY_USDK_7" with thirdParty true gives 7. A null or missing
     * file, or a name like "USDK_12.apk", gives 0.
     */
    public static Integer parseVersion(File file, boolean thirdParty) {
        Integer version = 0;
        if (file != null && file.exists()) {
            String prefix = thirdParty ? "THIRD_PARTY_USDK_" : "USDK_";
            String versionString = file.getName().replace(prefix, "");
            try {
                version = Integer.parseInt(versionString);
            } catch (NumberFormatException e) {
                // 后缀不是版本号的文件按0处理
            }
        }
        return version;
    }

    /**
     * Scans the running app processes for the pid and returns its name. Returns null if the system
     * gives no list or no process matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * Builds an AES/ECB decryptor whose key is the seed's bytes in the default charset. The byte
     * length must be a valid AES key size of 16, 24 or 32; otherwise init throws
     * InvalidKeyException, which is only printed, and the method returns null.
     */
    private static Cipher createDecryptCipher(String seed) {
        Cipher cp = null;
        try {
            byte[] rawKey = seed.getBytes();
            SecretKeySpec skey = new SecretKeySpec(rawKey, "AES");
            cp = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cp.init(Cipher.DECRYPT_MODE, skey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return cp;
    }

    /**
     * Removes the files/user folder that holds decrypted files, so the next extractAsset decrypts
     * again.
     */
    public static void deleteUserDir(Context applicationContext) {
        File outputDir = new File(applicationContext.getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "user");
        if (outputDir.exists()) {
            deleteDir(outputDir);
        }
    }

    /** 先删除目录中的文件，再删除目录 */
    private static void deleteDir(File dir) {
        // Only direct children are deleted; a non-empty subfolder fails to delete, and then the
        // folder itself stays too.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    /**
     * Puts the version code and info as string values under "version" and "info" and passes them
     * to sendEvent; e.g. versionCode 12 becomes "12".
     */
    public static void reportVersionInfo(Context applicationContext, String eventID, int versionCode, String info) {
        HashMap extra = new HashMap();
        extra.put("version", String.valueOf(versionCode));
        extra.put("info", info);
        sendEvent(applicationContext, eventID, extra);
    }

    public static void sendEvent(Context context, String eventID, HashMap extra) {
        // Passes the event on with the fixed "user_sdk" tag and the client and channel ids held in
        // PluginConfig.
        EgameAgent.onEvent(context, eventID, extra, "user_sdk", PluginConfig.clientId, PluginConfig.channelId);
    }

    /**
     * Builds an intent from the stored action and package, so connect must have set them first.
     * BIND_AUTO_CREATE starts the service if it is not already running.
     */
    private void bindHostService(boolean needDataAgent) {
        Intent intent = new Intent();
        intent.setAction(this.action);
        intent.setPackage(this.hostPackage);
        // With needDataAgent set, the saved uid and token are added as extras; each is an empty
        // string when nothing is saved.
        if (needDataAgent) {
            SharedPreferences sp = this.context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_APPEND);
            String login_uid = sp.getString("uid", "");
            String login_token = sp.getString("token", "");
            intent.putExtra("uid", login_uid);
            intent.putExtra("token", login_token);
        }
        // The outcome arrives later on the main thread through BindConnection, not from this call.
        this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Binds at most once: while a proxy is held, it returns at once without calling the listener.
     */
    public final void connect(Context context, String action, String packageName,
                              ConnectListener connectListener) {
        if (remoteService != null) {
            EgameLog.debug("HostMsgClient", "has already binded");
            return;
        }
        this.context = context;
        this.action = action;
        this.hostPackage = packageName;

        // An empty action or package reports onDisconnected at once without storing this listener.
        // The action and package fields have already been overwritten by then.
        if (TextUtils.isEmpty(this.action) || TextUtils.isEmpty(this.hostPackage)) {
            connectListener.onDisconnected();
            return;
        }

        // The listener is stored before binding so BindConnection can reach it when the callback
        // fires.
        this.connectListener = connectListener;
        bindHostService(false);
    }

    /**
     * Reuses the context, action and package from an earlier connect, so connect must run first.
     * It drops the current proxy and binds again, this time adding the login extras.
     */
    public final void reconnect(ConnectListener connectListener) {
        this.connectListener = connectListener;
        this.remoteService = null;
        bindHostService(true);
    }

    /**
     * True only while a proxy is held; it does not check whether the remote side is still alive.
     */
    public final boolean isRunning() {
        return remoteService != null;
    }

    /**
     * Sends a one-way message and returns true once launch returns without throwing.
     */
    public final boolean sendMessage(HostMessage message) {
        boolean result = false;
        if (remoteService == null) {
            EgameLog.debug("qiuquan", "mInterface == null");
        } else {
            try {
                EgameLog.debug("qiuquan", "send from host msg == " + message.code);
                remoteService.launch(message);
                result = true;
            } catch (Exception e) {
                EgameLog.warn("qiuquan", "send msg falied :" + e.toString());
                // Any failure drops the proxy, so isRunning turns false and later sends return
                // false until connect or reconnect binds again.
                remoteService = null;
            }
        }
        return result;
    }

    /**
     * Sends the message together with a listener for replies. Unlike sendMessage, a
     * RemoteException here keeps the proxy, and other exceptions propagate to the caller.
     */
    public final boolean registerListener(HostMessage message, MessageListener listener) {
        boolean result = false;
        if (remoteService == null) {
            EgameLog.debug("qiuquan", "mInterface == null");
        } else {
            try {
                EgameLog.debug("qiuquan", "registerMsgListener msg == " + message.code);
                remoteService.launchWithCallback(message, listener);
                result = true;
            } catch (RemoteException e) {
                EgameLog.warn("qiuquan", "send msg falied:" + e.toString());
            }
        }
        return result;
    }

    /**
     * Sends code 0 with no payload and reports only whether the call went through; a
     * RemoteException is swallowed and gives false.
     */
    public final boolean sendEmptyMessage() {
        boolean res = false;
        if (remoteService != null) {
            try {
                HostMessage msg = new HostMessage(0, null);
                remoteService.launch(msg);
                res = true;
            } catch (RemoteException e) {}
        }
        return res;
    }

    /**
     * Decides whether a throwable matches what a reflected method may throw. Runtime exceptions
     * always match; otherwise the throwable must fit a type in the method's throws clause. For a
     * method declaring IOException, a FileNotFoundException gives true and an InterruptedException
     * gives false.
     */
    public static boolean isDeclaredException(Method method, Throwable throwable) {
        // Checked first, so a RuntimeException gives true even when method is null.
        if (throwable instanceof RuntimeException) {
            return true;
        } else if (method == null) {
            return false;
        } else if (throwable == null) {
            return false;
        } else {
            Class[] exceptionsInMethodSignature = method.getExceptionTypes();
            if ((exceptionsInMethodSignature == null) || (exceptionsInMethodSignature.length
                    <= 0)) {
                return false;
            } else {
                // 处理libcore抛出Socket异常与接口声明不一样的问题
                try {
                    // Any error while reading names here is ignored, and the code falls through to
                    // the normal signature check.
                    String methodName = method.getName();
                    boolean isSocketMethod = ("accept".equals(methodName)
                            || "sendto".equals(methodName));
                    if ((throwable instanceof SocketException) && isSocketMethod) {
                        Class declaringClass = method.getDeclaringClass();
                        String className = declaringClass.getName();
                        if (className.indexOf("libcore") >= 0) {
                            return true;
                        }
                    }
                } catch (Throwable th) {
                }
                // For a non-null throwable, isInstance and isAssignableFrom give the same answer;
                // a match on either returns true.
                for (Class exceptionType : exceptionsInMethodSignature) {
                    if (exceptionType.isInstance(throwable)) {
                        return true;
                    }
                    if (exceptionType.isAssignableFrom(throwable.getClass())) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * 获得R文件layout项的Id.
     */
    public static int getLayoutId(final String key, final Context context) {
        return getResourceId(key, "layout", context);
    }

    /**
     * Returns the highest numbered "USDK_" file in files/user, or null when the folder is absent
     * or holds no such file.
     */
    public static File getLatestUserFile(Context appContext) {
        File outputDir = new File(appContext.getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "user");
        if (outputDir.exists()) {
            return findLatestUsdk(outputDir, false);
        }
        return null;
    }

    /**
     * Takes the first "USDK_" file as the starting pick and replaces it only with a strictly
     * higher parsed version. On ties, the file listed earlier wins, and a suffix that is not a
     * number counts as 0. For USDK_3, USDK_10 and USDK_x the result is USDK_10. THIRD_PARTY_USDK_
     * names do not start with "USDK_" and are skipped.
     */
    private static File findLatestUsdk(File usdkRootDir, boolean isExternal) {
        File latestVersion = null;
        File[] usdkFiles = usdkRootDir.listFiles();
        if (usdkFiles != null && usdkFiles.length != 0) {
            for (File usdkFile : usdkFiles) {
                if (usdkFile.getName().startsWith("USDK_")) {
                    if (latestVersion == null) {
                        latestVersion = usdkFile;
                    }
                    Integer currentVersion = parseVersion(usdkFile, false);
                    Integer latestUsdkVersion = parseVersion(latestVersion, false);
                    if (currentVersion > latestUsdkVersion) {
                        latestVersion = usdkFile;
                    }
                }
            }
        }
        return latestVersion;
    }

    /**
     * Reads the float stored under "LASTY" plus the user, or 0 if none is stored; e.g. user "a"
     * reads key "LASTYa".
     */
    public static Float getLastY(Context context, String user) {
        SharedPreferences preferences = context.getSharedPreferences("cn_egame_usesdk",
                Context.MODE_APPEND);
        return preferences.getFloat("LASTY" + user, 0);
    }

    /**
     * 获得R文件drawable项的Id.
     */
    public static int getDrawableId(final String key, final Context context) {
        return getResourceId(key, "drawable", context);
    }

    /**
     * Loads the ActivityManagerNative class by name and caches it. Where the class is absent,
     * ClassNotFoundException reaches the caller and nothing is cached.
     */
    public static Class getActivityManagerNativeClass()
            throws ClassNotFoundException {
        if (activityManagerNativeClass == null) {
            activityManagerNativeClass = Class
                    .forName("android.app.ActivityManagerNative");
        }
        return activityManagerNativeClass;
    }

    /**
     * Same lookup as getLastY, using the key "LASTX" plus the user.
     */
    public static Float getLastX(Context context, String user) {
        SharedPreferences preferences = context.getSharedPreferences("cn_egame_usesdk",
                Context.MODE_APPEND);
        return preferences.getFloat("LASTX" + user, 0);
    }

    /**
     * 获得R文件id项的Id.
     */
    public static int getViewId(final String key, final Context context) {
        return getResourceId(key, "id", context);
    }

    /**
     * Calls the static getDefault on that class through ReflectionUtils; a ClassNotFoundException
     * from the lookup passes to the caller.
     */
    public static Object getActivityManagerDefault()
            throws ClassNotFoundException {
        return ReflectionUtils.invokeMethod(
                getActivityManagerNativeClass(), "getDefault",
                new Object[0]);
    }

    /**
     * Calls UserHandle.getCallingUserId by reflection. Any exception, including unboxing a null
     * result, is printed and falls back to user 0.
     */
    public static int getCallingUserId() {
        int userId = 0;
        try {
            Object result = ReflectionUtils
                    .invokeMethod(UserHandle.class, "getCallingUserId", new Object[]{});
            userId = (Integer) result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return userId;
    }

    /**
     * Removes the usdk3x folder on external storage, deleting only its direct files first and then
     * the folder.
     */
    public static void deleteExternalUsdkDir() {
        File externalUserDir = new File(Environment.getExternalStorageDirectory(),
                "egame" + File.separator + "usdk3x");
        if (externalUserDir.exists()) {
            deleteDir(externalUserDir);
        }
    }

    /**
     * Returns the highest numbered "USDK_" file in that external folder, or null if the folder or
     * such a file is missing. It is synchronized on the class, the same lock getInstance uses.
     */
    public static synchronized File getExternalUsdkFile() {
        File externalUserDir = new File(Environment.getExternalStorageDirectory(),
                "egame" + File.separator + "usdk3x");
        if (externalUserDir.exists() && externalUserDir.isDirectory()) {
            File plugin = findLatestUsdk(externalUserDir, false);
            if (plugin != null && plugin.exists()) {
                return plugin;
            }
        }
        return null;
    }
}
