/*
 * Tests that HostMessage keeps its fields across a parcel. The first test sends messages through
 * the interface returned by MessageServiceStub.asInterface and checks what the stub's launch
 * receives, including a null payload and a null message. The second writes a message by hand and
 * reads the parcel back int by int.
 */
package cn.egame.terminal.droidplugin.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HostMessageTest {

	@Test
	public void messagesCrossTheServiceParcelWithAndWithoutPayload() throws Exception {
		final List<HostMessage> arrived = new ArrayList<HostMessage>();
		// Only launch records anything; the other methods are empty because this test sends
		// nothing through them.
		MessageServiceStub service = new MessageServiceStub() {
			public IBinder asBinder() {
				return this;
			}

			public void launch(HostMessage message) {
				arrived.add(message);
			}

			public void launchWithCallback(HostMessage message, MessageListener listener) {
			}

			public void registerCallback(MessageListener listener) {
			}
		};
		IMessageService proxy = MessageServiceStub.asInterface(service);
		Bundle bundle = new Bundle();
		bundle.putString("CLIENT_ID", "c1");
		HostMessage withPayload = new HostMessage(204, bundle);
		withPayload.flags = 3;
		proxy.launch(withPayload);
		proxy.launch(new HostMessage(103, null));
		// A null message must arrive as null, not as an empty HostMessage.
		proxy.launch(null);

		assertEquals(204, arrived.get(0).code);
		assertEquals(3, arrived.get(0).flags);
		assertEquals("c1", ((Bundle) arrived.get(0).payload).getString("CLIENT_ID"));
		assertEquals(103, arrived.get(1).code);
		assertNull(arrived.get(1).payload);
		assertNull(arrived.get(2));
	}

	@Test
	public void parcelKeepsFieldOrder() {
		HostMessage message = new HostMessage(401, null);
		message.flags = 7;
		Parcel parcel = Parcel.obtain();
		// Flags 0 request a plain write, so the layout read back below is the default one.
		message.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertEquals(401, parcel.readInt());
		assertEquals(7, parcel.readInt());
		// With a null payload the parcel holds two further ints, both 0, after code 401 and flags
		// 7.
		assertEquals(0, parcel.readInt());
		assertEquals(0, parcel.readInt());
		parcel.recycle();
	}
}
