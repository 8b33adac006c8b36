/*
 * Checks, under Robolectric, how MediaControllerCallback hands session events on through onEvent.
 * Recorder subclasses it and logs each event code and its item into two shared lists, so a test
 * drives a WeakCallbackStub or the callback itself and then compares the lists. One test sends
 * every event type through the stub, one reads the bridge a callback builds when it is
 * constructed, and one lets the stub's callback be garbage-collected and then expects no event to
 * arrive.
 */
package app.mediasession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaControllerCallbackTest {

    /**
     * These lists run in parallel: items at index i is the item that came with the code at index i
     * of codes.
     */
    final List<Integer> codes = new ArrayList<>();
    final List<Object> items = new ArrayList<>();

    class Recorder extends MediaControllerCallback {
        @Override
        public void onEvent(int event, Object item, Bundle data) {
            codes.add(event);
            items.add(item);
        }
    }

    @Test
    public void theStubPassesEachSessionEventOnWithItsCode() {
        MediaControllerCallback callback = new Recorder();
        MediaControllerCallback.WeakCallbackStub stub = new MediaControllerCallback.WeakCallbackStub(callback);
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder().build();
        Bundle extras = new Bundle();

        stub.onMetadataChanged(metadata);
        stub.onVolumeInfoChanged(new ParcelableVolumeInfo(1, 3, 2, 15, 7));
        // A null volume still produces a code-4 event, and its item stays null instead of becoming
        // a VolumeInfo.
        stub.onVolumeInfoChanged(null);
        stub.onQueueChanged(Collections.emptyList());
        stub.onQueueTitleChanged("Queue");
        stub.onExtrasChanged(extras);
        stub.onSessionDestroyed();
        callback.binderDied();

        // Eight calls produce eight codes in call order, and both onSessionDestroyed and
        // binderDied report 8.
        assertEquals(List.of(3, 4, 4, 5, 6, 7, 8, 8), codes);
        assertSame(metadata, items.get(0));
        VolumeInfo volume = (VolumeInfo) items.get(1);
        assertEquals(List.of(1, 3, 2, 15, 7), List.of(volume.volumeType, volume.audioStream,
                volume.controlType, volume.maxVolume, volume.currentVolume));
        assertNull(items.get(2));
        assertEquals("Queue", items.get(4));
        assertSame(extras, items.get(5));
    }

    @Test
    public void fromApi21TheCallbackKeepsItsWeakBridge() {
        MediaControllerCallback callback = new Recorder();
        MediaControllerCallback.WeakBinderBridge bridge =
                (MediaControllerCallback.WeakBinderBridge) callback.bridgeHolder.link;
        // The bridge reaches the callback only through callbackRef, and binderCallback stays null
        // on this path.
        assertSame(callback, bridge.callbackRef.get());
        assertNull(callback.binderCallback);
    }

    @Test
    public void aCollectedCallbackGetsNothing() throws InterruptedException {
        // The Recorder is created inline, so nothing but the stub's reference keeps it alive.
        MediaControllerCallback.WeakCallbackStub stub = new MediaControllerCallback.WeakCallbackStub(new Recorder());
        // Up to 50 rounds of gc plus a 20 ms sleep, about one second at most, stopping as soon as
        // the reference clears.
        for (int i = 0; i < 50 && stub.callbackRef.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(stub.callbackRef.get());
        // Once the reference is cleared, these calls must reach no Recorder, so codes stays empty.
        stub.onSessionDestroyed();
        stub.onVolumeInfoChanged(null);
        stub.onQueueTitleChanged("Queue");
        assertTrue(codes.isEmpty());
    }
}
