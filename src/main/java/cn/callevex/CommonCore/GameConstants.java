/*
 * Shared constants: a debug log tag, a pay-channel name and three ad-type codes (1 banner, 2
 * interstitial, 3 video).
 */
package cn.callevex.CommonCore;

public class GameConstants {
	public final static String Debug = "ZombieDebug";
	public static String PAY_CHANNEL_EGAME = "EgamePay";
	
	public static int ADTYPE_BANNER = 0x01;
	public static int ADTYPE_INTERSTITIAL = 0x02;
	public static int ADTYPE_VIDEO = 0x03;
}
