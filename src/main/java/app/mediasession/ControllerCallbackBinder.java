package app.mediasession;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;

import java.util.List;

/**
 * The session events that a media session sends its controller's callback below API 21.
 */
public interface ControllerCallbackBinder {

    void onSessionDestroyed();

    void onExtrasChanged(Bundle extras);

    void onMetadataChanged(MediaMetadataCompat metadata);

    void onVolumeInfoChanged(ParcelableVolumeInfo info);

    void onQueueTitleChanged(CharSequence title);

    void onQueueChanged(List<MediaSessionCompat.QueueItem> queue);

    /**
     * The receiving end that a callback extends to take the events.
     */
    abstract class BinderStub implements ControllerCallbackBinder {
    }
}
