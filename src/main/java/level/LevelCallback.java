package level;

/**
 * What SensorHelper reports to the level screen.
 */
public interface LevelCallback {

    /**
     * A reading: how the device lies and its angles in degrees, less the calibration.
     */
    void onSensorChanged(SensorKind kind, float x, float y, float z);

    void onSoundChanged(boolean soundEnabled);

    /**
     * Whether the calibration asked for was saved.
     */
    void onSaveResult(boolean saved);
}
