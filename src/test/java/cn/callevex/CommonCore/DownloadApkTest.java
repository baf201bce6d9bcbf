/*
 * Tests DownloadApk's update check against local HTTP servers under Robolectric. Each test points
 * the package's APK_DOWNLOAD_URL meta-data at a server, calls dow on an activity, and checks the
 * dialogs, toasts, logs and started intents that follow. Results are awaited with Host.await,
 * which pumps the main looper in real time for up to about 5 s. The network shadow selects Wi-Fi
 * or mobile, which changes the dialog's wording, and any server a test started is stopped
 * afterwards.
 */
package cn.callevex.CommonCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.callevex.host.Host;
import cn.callevex.updateserver.VersionServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class DownloadApkTest {
	/**
	 * The tests edit this package's stored PackageInfo: its meta-data carries the version URL, and
	 * its signatures are compared in the install test.
	 */
	private static final String PACKAGE = "com.prisatix.newpj.ProjectFF.aligames";
	/**
	 * A path relative to the working directory; VersionServer serves it as the APK.
	 */
	private static final File PLUGIN_APK = new File("target/apk/usersdk.apk");

	private HttpServer server;
	private Activity activity;
	/**
	 * JUnit builds a new test object for each method, so each test starts with a fresh checker;
	 * tests that need a second check create another one.
	 */
	private final DownloadApk download = new DownloadApk();

	@Before
	public void setUp() {
		// A bare Activity is enough as dow's context; Wi-Fi is the default so the dialog names
		// WIFI unless a test switches networks.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		network(ConnectivityManager.TYPE_WIFI, 0);
	}

	@After
	public void tearDown() {
		// This stays null when a test only points at an unused port and starts no server.
		if (server != null) {
			server.stop(0);
		}
	}

	private void serve(String latest, boolean forced) throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress to build the
		// URL.
		server = VersionServer.start(0, latest, PLUGIN_APK, forced);
		pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/version?");
	}

	/** A version server that gives this reply to every check. */
	private void serveReply(String reply) throws Exception {
		// Bound to loopback on a system-chosen port; a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/version", exchange -> {
			byte[] body = reply.getBytes("UTF-8");
			// The content length is the UTF-8 byte count, not the string length, so non-ASCII
			// replies are sent whole.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/version?");
	}

	private static void pointAt(String url) {
		// Writes into the shadow package manager's stored PackageInfo, so the app's meta-data
		// lookup sees the URL; this requires metaData to be non-null for PACKAGE.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(PACKAGE)
				.applicationInfo.metaData.putString("APK_DOWNLOAD_URL", url);
	}

	private void network(int type, int subtype) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is marked available and connected; subtype is a TelephonyManager network
		// type, with 0 used for Wi-Fi.
		shadowOf(cm).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, true));
	}

	private static boolean logged(String message) {
		// Matches the exact message among logs whose tag is "=========" followed by a space.
		return ShadowLog.getLogsForTag("========= ").stream().anyMatch(item -> item.msg.equals(message));
	}

	private AlertDialog updateDialog() throws InterruptedException {
		// If no dialog appears within about 5 s, the cast of null returns null and the test fails
		// where the result is used.
		Host.await(() -> ShadowDialog.getLatestDialog() != null);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void newerVersionOffersTheDownloadAndDeletesAnApkOfAnotherPackage() throws Exception {
		// 1.1 is newer than 1.0, which sameVersionPassesWithoutDialog treats as the current
		// version, so a dialog is expected.
		serve("1.1", false);
		download.dow(activity);
		AlertDialog dialog = updateDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle());
		assertTrue(message(dialog).contains("WIFI"));
		// pass stays false while the update is being offered.
		assertFalse(download.pass());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// This test expects the download to end with the failure toast, with 123.apk absent and no
		// install intent started.
		Host.await(() -> ShadowToast.showedToast("下载失败"));
		// The newest entry in the shown-dialogs list is the progress dialog titled with the app
		// name.
		Dialog progress = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
		assertTrue(progress instanceof ProgressDialog);
		assertEquals(activity.getString(com.prisatix.newpj.ProjectFF.aligames.R.string.app_name), shadowOf(progress).getTitle());
		assertTrue(ShadowToast.showedToast("下载失败"));
		assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "123.apk").exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void downloadBrokenOffClosesTheProgressDialog() throws Exception {
		// A raw socket on loopback can send a response cut short mid-body.
		ServerSocket apk = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket socket = apk.accept()) {
				socket.getInputStream().read(new byte[4096]);
				OutputStream out = socket.getOutputStream();
				// The chunk size 10000 in hex is 65536 bytes; only 0x8000 = 32768 bytes are sent
				// before the socket closes, so the reader hits end of stream mid-chunk.
				out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n10000\r\n".getBytes("UTF-8"));
				out.write(new byte[0x8000]); // half the chunk, then the connection drops
			} catch (IOException e) {
			}
		}).start();
		// The reply sends the check straight to the broken APK server.
		serveReply("{\"UpdateUrl\":\"http://127.0.0.1:" + apk.getLocalPort() + "/apk\",\"UpgradeType\":1,\"APIPath\":\"\"}");
		download.dow(activity);
		updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.await(() -> ShadowToast.showedToast("下载失败"));
		// Closed only after the toast, so the accept thread has done its part.
		apk.close();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		// After the failure, the progress dialog must no longer be showing.
		assertFalse(progress.isShowing());
	}

	@Test
	public void sameVersionPassesWithoutDialog() throws Exception {
		serve("1.0", false);
		download.dow(activity);
		// Waits for pass to turn true, then checks that no dialog was ever shown.
		Host.await(download::pass);
		assertTrue(download.pass());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void mobileNetworkWarnsOfDataCost() throws Exception {
		// An LTE mobile network makes the dialog warn of data use and relabels the positive
		// button.
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		serve("1.1", false);
		download.dow(activity);
		AlertDialog dialog = updateDialog();
		assertTrue(message(dialog).contains("移动网络"));
		assertEquals("土豪继续下载", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void cancelFinishesOnlyAForcedUpdate() throws Exception {
		// With forced set to true, pressing the negative button must finish the activity.
		serve("2.0", true);
		download.dow(activity);
		updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// idle runs the work the button posted before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		server.stop(0);
		// Clearing the dialog list lets updateDialog see only the second check's dialog; a new
		// activity is needed because the first one is finishing.
		ShadowDialog.reset();
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		serve("2.0", false);
		new DownloadApk().dow(other);
		updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(other.isFinishing());
	}

	@Test
	public void serverDownOrIncompleteReplyNeitherPassesNorAsks() throws Exception {
		// Nothing is expected to listen on port 9 on loopback, so the fetch fails and "获取失败" is
		// logged.
		pointAt("http://127.0.0.1:9/version?");
		download.dow(activity);
		Host.await(() -> logged("获取失败"));
		assertTrue(logged("获取失败"));
		assertFalse(download.pass());

		// A reply without UpdateUrl is logged as received, yet leads neither to pass nor to a
		// dialog.
		serveReply("{\"UpgradeType\":0,\"APIPath\":\"\"}");
		// A fresh checker keeps the first check's state out of this one.
		DownloadApk incomplete = new DownloadApk();
		incomplete.dow(activity);
		Host.await(() -> logged("{\"UpgradeType\":0,\"APIPath\":\"\"}"));
		assertTrue(logged("{\"UpgradeType\":0,\"APIPath\":\"\"}"));
		assertFalse(incomplete.pass());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void apkSignedLikeTheAppIsInstalledThroughFileProvider() throws Exception {
		// The public Downloads directory is moved under external storage so the downloaded file
		// lands on a path the test can check.
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		// The same Signature object goes on both the app and the archive so their signatures
		// match; its bytes carry no meaning here.
		Signature signature = new Signature("30820122");
		PackageInfo self = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(PACKAGE);
		self.signatures = new Signature[] {signature};
		PackageInfo archive = new PackageInfo();
		archive.packageName = PACKAGE;
		archive.signatures = new Signature[] {signature};
		File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "123.apk");
		// Registers archive info for the download target, so a package archive lookup on 123.apk
		// reports PACKAGE with the matching signature.
		shadowOf(activity.getPackageManager()).setPackageArchiveInfo(target.getAbsolutePath(), archive);

		serve("1.1", false);
		download.dow(activity);
		updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The install intent is started asynchronously once the download finishes, so the test
		// waits for it before reading it.
		Host.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent install = shadowOf(activity).getNextStartedActivity();
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("content", install.getData().getScheme());
		// The install goes through a content URI from this provider authority with a read grant,
		// not through a file URI.
		assertEquals("com.prisatix.newpj.ProjectTN", install.getData().getAuthority());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertTrue(target.exists());
	}
}
