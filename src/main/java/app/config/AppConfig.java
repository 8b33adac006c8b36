package app.config;

public class AppConfig {

    /**
     * The app's id at the push server, posted with the device token as app_id.
     */
    public static int appId = 1;
}
