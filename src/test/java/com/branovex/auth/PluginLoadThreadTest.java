/*
 * Tests how PluginLoadThread picks, copies and installs the user SDK plugin from three sources: a
 * copy in the app's files/user directory, an AES-encrypted copy in egame/usdk3x on external
 * storage, and the asset. Copies are named USDK_ followed by a version. load runs the thread's run
 * method directly on the test thread, idles the main looper so posted work finishes, and returns
 * the EgameUserManager log lines. The helpers write data copies from a built APK, write encrypted
 * SD card copies, empty directories and set the package version reported for an archive path.
 */
package com.branovex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import cn.egame.terminal.droidplugin.binder.PluginManagerClient;
import cn.egame.terminal.droidplugin.binder.PluginManagerService;

import com.branovex.plugin.PluginLogger;
import com.branovex.usersdk.SdkTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class PluginLoadThreadTest {
	/**
	 * The built plugin archive that every data and SD card copy is made from; the path is relative
	 * to the working directory.
	 */
	private static final File PLUGIN_APK = new File("target/apk/usersdk.apk");
	private Context context;
	private EgameUserManager manager;
	private File dataDir;
	private File sdcardDir;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		PluginLogger.setDebug(true);
		// Connects the plugin manager client to a service before any load, so installs have
		// somewhere to go.
		PluginManagerClient.getInstance().connect(new PluginManagerService(context));
		manager = new EgameUserManager();
		manager.context = context;
		dataDir = new File(context.getFilesDir(), "user");
		sdcardDir = new File(Environment.getExternalStorageDirectory(), "egame/usdk3x");
	}

	@After
	public void tearDown() {
		SdkTestHost.newProcess();
	}

	/** Runs the load as the init thread does, then what it posted to the main thread. */
	private List<String> load() {
		// Clearing first means the returned lines belong to this load only.
		ShadowLog.clear();
		// Because run is called directly, the load happens synchronously on the test thread.
		new PluginLoadThread(manager, context).run();
		shadowOf(Looper.getMainLooper()).idle();
		return SdkTestHost.logs("EgameUserManager");
	}

	private File dataCopy(int version) throws Exception {
		dataDir.mkdirs();
		File file = new File(dataDir, "USDK_" + version);
		// Files.copy throws if the target already exists, so each version can be copied into a
		// directory only once.
		Files.copy(PLUGIN_APK.toPath(), file.toPath());
		return file;
	}

	private void sdcardCopy(int version) throws Exception {
		sdcardDir.mkdirs();
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// SD card copies are stored encrypted with AES in ECB mode, so the loader has to decrypt
		// them before use.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("REPLACE_WITH_KEY".getBytes(), "AES"));
		Files.write(new File(sdcardDir, "USDK_" + version).toPath(), cipher.doFinal(Files.readAllBytes(PLUGIN_APK.toPath())));
	}

	private static void clear(File dir) {
		// listFiles returns null for a missing directory, which is treated as empty.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** Gives the archive at that path the version code, as a newer build of the plugin has. */
	private void versionOf(File file, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.branovex.usersdk";
		info.versionCode = versionCode;
		// Makes the package manager report this version for the archive, so the installer sees an
		// upgrade without a rebuilt APK.
		shadowOf(context.getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
	}

	@Test
	public void newestPluginIsChosenAmongDataCopySdCardAndAsset() throws Exception {
		// With no data or SD card copy, the asset, version 304, is copied into the data directory.
		List<String> logs = load();
		assertTrue(SdkTestHost.logs("jdoe").contains("No data plugin, copy from the Asset"));
		assertTrue(logs.contains("plugin installed success  "));
		assertTrue(new File(dataDir, "USDK_304").exists());

		clear(dataDir);
		// SD card version 306 beats asset 304 when there is no data copy.
		sdcardCopy(306);
		load();
		assertTrue(SdkTestHost.logs("jdoe").contains("No data plugin, copy from the SD Card"));

		clear(dataDir);
		clear(sdcardDir);
		// Data version 303 is older than asset 304, so the asset replaces it.
		dataCopy(303);
		load();
		assertTrue(SdkTestHost.logs("jdoe").contains("Data plugin is old to asset, copy from the Asset"));

		// Data version 305 is newer than the asset and no SD card copy exists, so the data copy is
		// loaded as it is.
		dataCopy(305);
		load();
		assertTrue(SdkTestHost.logs("jdoe").contains("Data plugin is up-to-date ! Ready to load "));

		// SD card version 307 beats data 305 and is copied in under its own version name.
		sdcardCopy(307);
		load();
		assertTrue(SdkTestHost.logs("jdoe").contains("Data plugin is too old, copy from the SD Card"));
		assertTrue(new File(dataDir, "USDK_307").exists());
	}

	@Test
	public void installedPluginStartsWithoutUpdateUnlessTheCopyIsNewer() throws Exception {
		assertTrue(load().contains("plugin installed success  "));
		// A second load of the same plugin starts it without an update.
		List<String> again = load();
		assertTrue(again.contains("plugin start without update "));
		assertFalse(again.contains("plugin update success "));

		// A data copy that reports version 305 makes the next load upgrade the installed 304.
		versionOf(dataCopy(305), 305);
		List<String> upgrade = load();
		assertTrue(upgrade.contains("version upgraded , plugin start upgrade "));
		assertTrue(upgrade.contains("plugin update success "));
	}

	@Test
	public void unreadablePluginEndsInUnzipFail() throws Exception {
		dataDir.mkdirs();
		// The file name gives version 305, but its bytes are not an archive.
		Files.write(new File(dataDir, "USDK_305").toPath(), "not a plugin".getBytes());
		load();
		// The failure event carries the version taken from the file name.
		assertTrue(SdkTestHost.logs("EgameAgent").stream().anyMatch(line -> line.startsWith("onEvent plugin_unzip_fail {version=305")));
		assertEquals(0, PluginManagerClient.getInstance().getInstalledPackages(0).size());
		assertFalse(new File(dataDir, "USDK_305").exists());
	}

	@Test
	public void missingPluginReportsLoadFailAndClearsThePlugin() throws Exception {
		load();
		assertEquals(1, PluginManagerClient.getInstance().getInstalledPackages(0).size());
		clear(dataDir);
		dataDir.delete();
		Files.write(dataDir.toPath(), new byte[0]); // the plugin cannot be put where it belongs
		load();
		// Loading then fails for asset version 304, reports plugin_load_fail and leaves no
		// installed package, removing the one from the first load.
		assertTrue(SdkTestHost.logs("EgameAgent").stream().anyMatch(line -> line.startsWith("onEvent plugin_load_fail {version=304")));
		assertEquals(0, PluginManagerClient.getInstance().getInstalledPackages(0).size());
	}
}
