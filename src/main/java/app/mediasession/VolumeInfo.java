/*
 * Carries five volume figures, each set once by the constructor and never changed afterwards.
 */
package app.mediasession;

/**
 * A session's playback volume, as onEvent hands it on with code 4.
 */
public class VolumeInfo {

    public final int volumeType;
    public final int audioStream;
    public final int controlType;
    public final int maxVolume;
    public final int currentVolume;

    /**
     * The arguments are stored in the order they are given, with no checks on range or
     * consistency, such as current against max.
     */
    public VolumeInfo(int volumeType, int audioStream, int controlType, int maxVolume, int currentVolume) {
        this.volumeType = volumeType;
        this.audioStream = audioStream;
        this.controlType = controlType;
        this.maxVolume = maxVolume;
        this.currentVolume = currentVolume;
    }
}
