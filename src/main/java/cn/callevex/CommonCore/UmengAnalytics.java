/*
 * Forwards game events to Umeng game analytics and builds a JSON device identifier. init stores
 * the activity in the static mainActivity, and every static report method then posts its SDK call
 * onto that activity's UI thread, so init must run first. uploadEvent turns numeric ids into event
 * names through EVENT_MAP and drops ids that are not in it. getDeviceInfo tries the IMEI, then a
 * MAC address from getMac, then ANDROID_ID, with checkPermission guarding the lookups that need
 * permissions.
 */
package cn.callevex.CommonCore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class UmengAnalytics {

    /**
     * Set only by init. Each static report method dereferences it, so calling one before init
     * throws NullPointerException.
     */
    static Activity mainActivity = null;

    /**
     * Built by double-brace initialization, which creates an anonymous HashMap subclass. Keys run
     * from 1 to 110 except 50 and 79, and uploadEvent ignores any id missing here.
     */
    public static final HashMap<Integer, String> EVENT_MAP = new HashMap<Integer, String>() {
        {
            put(1, "Gashapon"); // 单次扭蛋
            put(2, "Gashapon10"); // 10连扭蛋
            put(3, "Seniorgas"); // 单次高级扭蛋
            put(4, "Seniorgas10"); // 10连高级扭蛋

            put(5, "upgrade"); // 升级关卡
            put(6, "UpPower1"); // 强化卡牌力量
            put(7, "UpPower2"); // 强化卡牌力量
            put(8, "UpPower3"); // 强化卡牌力量
            put(9, "UpPower4"); // 强化卡牌力量
            put(10, "UpPower5"); // 强化卡牌力量
            put(11, "UpPower6"); // 强化卡牌力量
            put(12, "UpPower7"); // 强化卡牌力量
            put(13, "UpPower8"); // 强化卡牌力量
            put(14, "UpPower9"); // 强化卡牌力量
            put(15, "Cardstar1"); // 提升卡牌星级
            put(16, "Cardstar2"); // 提升卡牌星级
            put(17, "Cardstar3"); // 提升卡牌星级
            put(18, "Cardstar4"); // 提升卡牌星级
            put(19, "Cardstar5"); // 提升卡牌星级
            put(20, "Cardstar6"); // 提升卡牌星级
            put(21, "Cardstar7"); // 提升卡牌星级
            put(22, "Cardstar8"); // 提升卡牌星级
            put(23, "Cardstar9"); // 提升卡牌星级
            put(24, "Cardstar10"); // 提升卡牌星级

            put(25, "Cardrecovery"); // 回收卡牌
            put(26, "Equrecovery"); // 回收装备


            put(27, "Firstrecharge");//首充
            put(28, "Novicegift");//小白礼包
            put(29, "Advancedgif");//中档礼包
            put(30, "Superbag");//超值礼包
            put(31, "Monthcard");//月卡
            put(32, "Seniormonth");//高级月卡
            put(33, "Primarybox");//初级宝箱
            put(34, "Intermediate");//中级宝箱
            put(35, "Seniorbox");//高级宝箱
            put(36, "Diamonds60");//钻石60
            put(37, "Diamonds290");//钻石290
            put(38, "Diamonds990");//钻石990
            put(39, "Diamonds2880");//钻石2880
            put(40, "Diamonds6880");//钻石6880
            put(41, "Diamonds12880");//钻石12880
            put(42, "Diamonds19880");//钻石19880
            put(43, "Diamonds28880");//钻石28880

            // 引导事件
            put(44, "Loading");      //游戏开始
            put(45, "Entergame");    //点击进入游戏按钮
            put(46, "Startgame");    //弹出设置名字之后按确定开始游戏
            put(47, "UnlockArena");  //解锁斗技场
            put(48, "UnlockMoppup"); //解锁扫荡
            put(49, "UnlockDifficult"); //解锁更高难度模式
            
            put(51, "newguide1");            //第一步
            put(52, "newguide2");            //第二步
            put(53, "newguide3");            //第三步
            put(54, "newguide4");            //第四步
            put(55, "newguide5");            //第五步
            put(56, "newguide6");            //第六步
            put(57, "newguide7");            //第七步
            put(58, "newguide8");            //第八步
            put(59, "newguide9");            //第九步
            put(60, "newguide10");           //第十步
            put(61, "newguide11");           //第十一步
            put(62, "newguide12");           //第十二步
            put(63, "newguide13");           //第十三步
            put(64, "newguide14");            //第十四步
            put(65, "newguide15");           //第十五步
            put(66, "newguide16");           //第十六步
            put(67, "newguide17");           //第十七步
            put(68, "newguide18");           //第十八步
            put(69, "newguide19");           //第十九步
            put(70, "newguide20");           //第二十步
            
            put(71, "DailyCarbon1");           //每日限量碳1
            put(72, "DailyCarbon2");           //每日限量碳2
            put(73, "DailyCarbon3");           //每日限量碳3
            put(74, "DailyCarbon4");           //每日限量碳4

            put(75, "Intro1");                  //相兄
            put(76, "Intro10");                  //刺啊
            put(77, "Intro22");                  //心剑冰
            put(78, "Intro25");                  //晓
            
            put(80, "newguide21");            //第21步
            put(81, "newguide22");            //第22步
            put(82, "newguide23");           //第23步
            put(83, "newguide24");           //第24步
            put(84, "newguide25");           //第25步
            put(85, "newguide26");           //第26步
            put(86, "newguide27");           //第27步
            put(87, "newguide28");           //第28步
            put(88, "newguide29");           //第29步
            put(89, "newguide30");           //第30步
            put(90, "newguide31");            //第31步
            put(91, "newguide32");           //第32步
            put(92, "newguide33");           //第33步
            put(93, "newguide34");           //第34步
            put(94, "newguide35");           //第35步
            put(95, "newguide36");           //第36步
            put(96, "newguide37");           //第37步
            put(97, "newguide38");           //第38步
            put(98, "newguide39");          //第39步
            put(99, "newguide40");          //第40步
            put(100, "newguide41");        //第41步
            put(101, "newguide42");         //第42步
            put(102, "newguide43");         //第43步
            put(103, "newguide44");          //第44步
            put(104, "newguide45");           //第45步
            put(105, "newguide46");          //第46步
            put(106, "newguide47");          //第47步
            put(107, "newguide48");          //第48步
            put(108, "newguide49");        //第49步
            
            put(109, "GachaRedCardOnce");        //单抽武器盲盒
            put(110, "GachaRedCardTen");         //10连抽武器盲盒
            

        }
    };


    static UmengAnalytics instance = null;
    /**
     * Created on the first call. init, onPause and onResume are instance methods, while the report
     * methods are static, and all of them share mainActivity.
     */
    public static UmengAnalytics getInstance() {
        if(instance == null) {
            instance = new UmengAnalytics();
        }

        return instance;
    }

    /**
     * Call this before any report method and before onResume or onPause, which pass mainActivity
     * to the SDK.
     */
    public void init(Activity activity) {
        mainActivity = activity;
        
        UMGameAgent.setScenarioType(mainActivity, MobclickAgent.EScenarioType.E_DUM_GAME);
    	UMGameAgent.init(mainActivity);
    	UMConfigure.setLogEnabled(true);
    
    }

    /**
     * Meant to be called from the activity's lifecycle callbacks so that sessions are tracked.
     */
    public void onPause() {
        UMGameAgent.onPause(mainActivity);
    }

    public void onResume() {
    	UMGameAgent.onResume(mainActivity);
    }

    static int _value;
    static String _name;
    public static void payRequest(int value , String name) {
    }

    /**
     * Sends value as both the amount and the unit price, with a quantity of 1 and a fixed source
     * code. The name is passed as the item.
     */
    public static void paySuccess(int value , String name) {
        // The Runnable reads this call's own arguments, so a second call before it runs changes
        // nothing here.
        _value = value;
        _name = name;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	UMGameAgent.pay(value, name, 1, value, 7);
            }
        });
    }


    static int _id;
    /**
     * The numeric id becomes the item name as a string, with a quantity of 1 and value as the
     * price. The name argument is not sent.
     */
    public static void ingameTrade(int id, int value, String name) {
        _id = id;
        _value = value;
        _name = name;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	UMGameAgent.buy(""+id, 1, value);
            }
        });
    }


    static String _level;
    /**
     * startLevel, failLevel and finishLevel each post the matching SDK call for the given level
     * string on the UI thread.
     */
    public static void startLevel(String level) {
        _level = level;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMGameAgent.startLevel(level);
            }
        });
    }

    public static void failLevel(String level) {
    	_level = level;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMGameAgent.failLevel(level);
            }
        });
    }

    public static void finishLevel(String level) {
        _level = level;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMGameAgent.finishLevel(level);
            }
        });
    }


    static Integer _event;
    /**
     * Integer.valueOf runs on the calling thread and throws NumberFormatException for non-numeric
     * input such as "" or "abc". For example, "5" is sent as "upgrade", while "50" has no entry
     * and sends nothing.
     */
    public static void uploadEvent(String evId) {
        _event = Integer.valueOf(evId);
        // The runnable captures this final local, so a later call that changes _event does not
        // alter an event already queued.
        final Integer event = _event;

        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                    if (EVENT_MAP.containsKey(event)) {
                        MobclickAgent.onEvent(mainActivity, EVENT_MAP.get(event));
                    }

            }
        });

    }
    
    
    
    /**
     * Returns a JSON string with "mac" and "device_id" keys, or null if any step throws.
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
       

			String device_id = null;

            // The IMEI is requested only when READ_PHONE_STATE is granted, and otherwise stays
            // null so the fallbacks apply.
            if (checkPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                try {
                    device_id = tm.getDeviceId();
                } catch (SecurityException e) {
                    // From Android 10 the IMEI is refused even with the permission; the fallbacks below apply.
                }
            }

            String mac = getMac(context);

            json.put("mac", mac);

            // Fallback order is IMEI, then MAC, then ANDROID_ID. Each step runs only while
            // device_id is still null or empty.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    
    /**
     * From Android 6.0 WifiInfo reports a fixed placeholder address, so the network interface is
     * read first and WifiManager is only the fallback. The result may be empty or null.
     */
    public static String getMac(Context context) {
        String mac = "";
        if (context == null) {
            return mac;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getMacBySystemInterface(context);
        } else {
            mac = getMacByJavaAPI();
            if (TextUtils.isEmpty(mac)) {
                mac = getMacBySystemInterface(context);
            }
        }

        return mac;

    }
    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static String getMacByJavaAPI() {

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface netInterface = interfaces.nextElement();

                // Only the first interface named wlan0 or eth0 is examined. If it has no hardware
                // address, the method returns null without looking at the rest.
                if ("wlan0".equals(netInterface.getName()) || "eth0".equals(netInterface.getName())) {

                    byte[] addr = netInterface.getHardwareAddress();

                    if (addr == null || addr.length == 0) {
                        return null;
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        // Each byte becomes two hex digits and a colon, for example bytes 0x0A,
                        // 0x1B give "0A:1B:". The trailing colon is then removed and the result
                        // lowercased to "0a:1b".
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String mac = buf.toString();
                    return mac.toLowerCase(Locale.getDefault());
                }
            }
        } catch (Throwable e) {
            return null;
        }

        return null;
    }
    
    private static String getMacBySystemInterface(Context context) {

        if (context == null) {
            return "";
        }

        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Returns "" when ACCESS_WIFI_STATE is not granted or any call throws, but
            // getMacAddress itself may still return null.
            if (checkPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                WifiInfo info = wifi.getConnectionInfo();
                return info.getMacAddress();
            } else {
                return "";
            }

        } catch (Throwable e) {
            return "";
        }
    }
    
    
    
    /**
     * From Android 6.0 this checks the runtime grant through a reflective call to
     * Context.checkSelfPermission. Earlier versions ask PackageManager whether the package holds
     * the permission. A null context or any reflection failure gives false.
     */
    public static boolean checkPermission(Context context,String per){
    	boolean isPermission = false;
    	if(context==null) {
    		return isPermission;
    	}

    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){//针对6.0以上的处理
    		try {
    			Class clazz = Class.forName("android.content.Context");
    			Method method = clazz.getMethod("checkSelfPermission", String.class);
    			int rest = (Integer) method.invoke(context,per);
    			if(rest != PackageManager.PERMISSION_GRANTED){
    				isPermission = false;
    			}else{
    				isPermission = true;
    			}
    		} catch (Throwable e) {
    			isPermission = false;
    		}
    	}else{
    		PackageManager pm = context.getPackageManager();
    		if(pm.checkPermission(per, context.getPackageName())!=PackageManager.PERMISSION_GRANTED){
    			isPermission = false;
    		}else{
    			isPermission = true;
    		}
    	}
    	return isPermission;
    }
}
