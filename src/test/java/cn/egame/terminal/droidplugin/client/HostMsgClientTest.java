/*
 * Checks HostMsgClient.isDeclaredException against two empty helper methods, one declaring
 * IOException and one declaring nothing, to pin which method and exception pairs count as
 * declared.
 */
package cn.egame.terminal.droidplugin.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;

public class HostMsgClientTest {

	static void reads() throws IOException {
	}

	static void plain() {
	}

	@Test
	public void declaredExceptionRules() throws Exception {
		Method reads = HostMsgClientTest.class.getDeclaredMethod("reads");
		Method plain = HostMsgClientTest.class.getDeclaredMethod("plain");
		// With no method, an unchecked exception counts as declared but a checked one does not.
		assertTrue(HostMsgClient.isDeclaredException(null, new IllegalStateException()));
		assertFalse(HostMsgClient.isDeclaredException(null, new IOException()));
		// A null exception never counts, even for a method that declares one.
		assertFalse(HostMsgClient.isDeclaredException(reads, null));
		assertFalse(HostMsgClient.isDeclaredException(plain, new IOException()));
		// A subclass of the declared type counts, while its supertype Exception does not.
		assertTrue(HostMsgClient.isDeclaredException(reads, new FileNotFoundException()));
		assertFalse(HostMsgClient.isDeclaredException(reads, new Exception()));
	}
}
