/*
 * Base class for receiving media session updates; subclasses override the empty hook methods. The
 * constructor picks a path by API level: from 21 it wraps a WeakBinderBridge in a CallbackHolder,
 * and below 21 it creates a WeakCallbackStub. The stub turns each incoming binder call into one
 * onEvent call carrying an integer code and the payload as its item. It reads the callback through
 * a weak reference, so the stub does not keep the callback reachable. Binder death is reported
 * with the same onEvent code as a destroyed session.
 */
package app.mediasession;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class MediaControllerCallback implements IBinder.DeathRecipient {

	public void onSessionDestroyed() {
	}

	/**
	 * This is the single dispatch point for the stub and for binderDied. It is empty here, so a
	 * subclass has to override it to react to any of those events.
	 */
	public void onEvent(int event, Object item, Bundle data) {
	}

	public void onPlaybackStateChanged(PlaybackStateCompat state) {
	}

	public void onMetadataChanged(MediaMetadataCompat metadata) {
	}

	public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
	}

	public void onQueueTitleChanged(CharSequence title) {
	}

	public void onExtrasChanged(Bundle extras) {
	}

	public void onVolumeInfoChanged(VolumeInfo info) {
	}

	public void onSessionEvent(String event, Bundle extras) {
	}

	public MediaControllerCallback() {
		// From API 21 bridgeHolder keeps a weak bridge and binderCallback stays null. Below API
		// 21, binderCallback holds the binder stub.
		if (Build.VERSION.SDK_INT >= 21) {			
			bridgeHolder = new CallbackHolder<BinderLink>(new WeakBinderBridge(this));			
		} else {
			binderCallback = new WeakCallbackStub(this);
		}
	}

	@Override
	public void binderDied() {
		// Code 8 is the same one WeakCallbackStub sends for a destroyed session, so a subclass
		// sees a dead binder and a destroyed session alike.
		onEvent(8, null, null);
	}

	public static class WeakCallbackStub extends ControllerCallbackBinder.BinderStub {

		public final WeakReference<MediaControllerCallback> callbackRef;

		public WeakCallbackStub(MediaControllerCallback callback) {
			callbackRef = new WeakReference<MediaControllerCallback>(callback);
		}

		@Override
		public void onSessionDestroyed() {
			// If the callback has already been garbage collected, get returns null and the event
			// is dropped without notice.
			MediaControllerCallback callback = callbackRef.get();
			if (callback != null)
				callback.onEvent(8, null, null);
		}

		@Override
		public void onExtrasChanged(Bundle extras) {
			MediaControllerCallback callback = callbackRef.get();
			if (callback != null)
				callback.onEvent(7, extras, null);
		}

		@Override
		public void onMetadataChanged(MediaMetadataCompat metadata) {
			MediaControllerCallback callback = callbackRef.get();
			if (callback != null)
				callback.onEvent(3, metadata, null);
		}

		@Override
		public void onVolumeInfoChanged(ParcelableVolumeInfo pvi) {
			MediaControllerCallback callback = callbackRef.get();
			if (callback == null)
				return;
			// A null ParcelableVolumeInfo is still forwarded, as a null VolumeInfo, rather than
			// skipped.
			VolumeInfo info = null;
			if (pvi != null) {
				info = new VolumeInfo(pvi.volumeType, pvi.audioStream, pvi.controlType, pvi.maxVolume, pvi.currentVolume);
			}
			callback.onEvent(4, info, null);
		}

		@Override
		public void onQueueTitleChanged(CharSequence title) {
			MediaControllerCallback callback = callbackRef.get();
			if (callback != null)
				callback.onEvent(6, title, null);
		}

		@Override
		public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
			MediaControllerCallback callback = callbackRef.get();
			if (callback != null)
				callback.onEvent(5, queue, null);
		}
	}

	static class WeakBinderBridge implements BinderLink {
		
		public final WeakReference<MediaControllerCallback> callbackRef;

		public WeakBinderBridge(MediaControllerCallback callback) {
			callbackRef = new WeakReference<MediaControllerCallback>(callback);
		}

	}
	
	/**
	 * Binder callback used below API 21
	 */
	public ControllerCallbackBinder binderCallback;

	/**
	 * Holds the weak bridge from API 21
	 */
	public CallbackHolder<BinderLink> bridgeHolder;
	
}
