/*
 * Drives the DistanceMeter screen under Robolectric: camera permission and preview, the autofocus
 * retry, the hint dialog, the height and unit dialogs stored in the PREF_DEMO preferences, the D
 * and T buttons, the accelerometer-driven distance labels, and camera release on destroy. Helpers
 * launch a fresh screen, optionally granting CAMERA first, read stored preferences, move the main
 * looper's clock and find the unlabelled D button. Preferences and granted permissions carry over
 * between launches within one test, so later screens in a test see what earlier ones saved.
 */
package com.talbebex.bubblelevelruler;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.time.Duration;

import app.ui.CameraPreview;

@RunWith(RobolectricTestRunner.class)
public class DistanceMeterTest {

    /**
     * setup() takes the activity through create, start and resume, so the returned screen has
     * already checked the permission and shown any dialog.
     */
    static DistanceMeter launch(boolean grantCamera) {
        // The grant must come before the build, or onCreate sees no permission and asks for it
        // instead.
        if (grantCamera) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        return Robolectric.buildActivity(DistanceMeter.class).setup().get();
    }

    static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREF_DEMO", 0).getString(key, null);
    }

    /**
     * idleFor advances the main looper's clock and runs only the tasks that fall due within that
     * span, which is how delayed work such as the autofocus retry gets triggered.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int image(ImageButton b) {
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    /** The D button has no id: it sits between the H frame and the T controls. */
    static Button dButton(DistanceMeter a) {
        // Index 1 depends on the layout keeping that order, so reordering those views breaks this
        // helper.
        return (Button) ((ViewGroup) a.controlsLayout.getParent()).getChildAt(1);
    }

    static void assertRestarted(DistanceMeter a) {
        assertTrue(a.isFinishing());
        // filterEquals compares action, data, type, class and categories but not extras, so this
        // checks that the same screen was started again.
        assertTrue(a.getIntent().filterEquals(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void cameraGranted_addsPreview_autofocusRetries3sLaterWhilePreviewing() {
        DistanceMeter a = launch(true);
        assertTrue(a.previewContainer.getChildAt(0) instanceof CameraPreview);
        ShadowCamera cam = shadowOf(a.camera);
        // surfaceChanged stops early here (Robolectric's holder has no Surface), so focus by hand.
        a.autoFocus();
        assertTrue(cam.hasRequestedAutoFocus());
        cam.invokeAutoFocusCallback(true, a.camera);
        // After a successful focus the next request is due 3000 ms later: nothing happens at 2999
        // ms, and the final millisecond triggers it.
        idle(2999);
        assertFalse(cam.hasRequestedAutoFocus());
        idle(1);
        assertTrue(cam.hasRequestedAutoFocus());
        cam.invokeAutoFocusCallback(true, a.camera);
        // With previewing stopped, a full 3000 ms passes without a new request, so the retry
        // depends on previewing.
        a.findViewById(R.id.btnHeight).performClick(); // H stops previewing
        idle(3000);
        assertFalse(cam.hasRequestedAutoFocus());
    }

    @Test
    public void noGrant_asks42_grantOpensPreview_denialCloses() {
        DistanceMeter a = launch(false);
        PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // The screen asks for CAMERA alone, with code 42, and the answer below must carry the same
        // code.
        assertEquals(42, req.requestCode);
        assertArrayEquals(new String[]{CAMERA}, req.requestedPermissions);
        a.onRequestPermissionsResult(42, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(a.previewContainer.getChildAt(0) instanceof CameraPreview);

        DistanceMeter b = launch(false);
        // The second screen also got no grant, and a denied answer finishes it with
        // RESULT_CANCELED.
        b.onRequestPermissionsResult(42, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }

    /** A back camera that another app holds: opening it fails. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Every Camera.open in a test that uses this shadow throws, just like a camera another
            // app holds.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCamera_afterGrantOrAtStart_screenStaysWithoutPreview() {
        DistanceMeter a = launch(false);
        a.onRequestPermissionsResult(42, new String[]{CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        DistanceMeter b = launch(true);
        // A grant that arrives late and a grant present at start must both survive the failure:
        // the screen stays open with an empty preview container.
        for (DistanceMeter m : new DistanceMeter[]{a, b}) {
            assertFalse(m.isFinishing());
            assertEquals(0, m.previewContainer.getChildCount());
        }
    }

    @Test
    public void hintShowsUntilDontShowAgain_closeOnlyDismisses() {
        launch(true);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.btnCancelHint).performClick();
        // Close only dismisses the hint; the next launch shows a new hint, which proves nothing
        // was stored.
        assertFalse(hint.isShowing());

        launch(true);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(hint, again);
        assertEquals(View.VISIBLE, again.findViewById(R.id.btnDontShowAgain).getVisibility());
        again.findViewById(R.id.btnDontShowAgain).performClick();
        assertFalse(again.isShowing());

        launch(true);
        // After don't show again, no new dialog appears, and the latest is still the one already
        // dismissed.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    /**
     * Opens the height dialog with H, types the text, then presses the given button, either OK or
     * cancel.
     */
    static void enterHeight(DistanceMeter a, String height, int button) {
        a.findViewById(R.id.btnHeight).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.R_heightInput)).setText(height);
        d.findViewById(button).performClick();
    }

    @Test
    public void heightDialog_savesRounded_rejectsInvalid_cancelKeeps_allRestart() {
        DistanceMeter a = launch(true);
        enterHeight(a, "1.234", R.id.btnOk);
        // 1.234 is stored with two decimals, as 1.23, and the label shows the same value.
        assertEquals("1.23", pref("CAMERA_HEIGHT"));
        assertEquals("H: 1.23m", text(a.heightLabel));
        assertRestarted(a);

        // The restarted screen reads the height and skips the hint once.
        Dialog last = ShadowDialog.getLatestDialog();
        DistanceMeter b = launch(true);
        assertEquals("H: 1.23m", text(b.heightLabel));
        // No new dialog appeared, so the latest is still the one from before b launched.
        assertSame(last, ShadowDialog.getLatestDialog());
        enterHeight(b, "", R.id.btnOk);
        assertEquals("Please input valid Height!!", ShadowToast.getTextOfLatestToast());
        // Empty input shows the toast and keeps the earlier 1.23, yet the screen still restarts.
        assertEquals(1.23, b.cameraHeight, 0);
        assertRestarted(b);

        DistanceMeter c = launch(true);
        enterHeight(c, "2", R.id.btnCancelUnit);
        // Cancel keeps the stored height unchanged but restarts the screen all the same.
        assertEquals("1.23", pref("CAMERA_HEIGHT"));
        assertRestarted(c);
    }

    @Test
    public void dShowsTargetAndTToggles_dAgainHidesAndResetsT() {
        DistanceMeter a = launch(true);
        // These four views are hidden until D is pressed, and D toggles all of them together.
        View[] shown = {a.targetButton, a.midLabel, a.bottomLabel, a.controlsLayout};
        Button d = dButton(a);
        assertEquals("D", text(d));
        d.performClick();
        for (View v : shown) assertEquals(View.VISIBLE, v.getVisibility());
        assertEquals(R.drawable.orange_height_light_sml, image(a.heightButton));
        assertTrue(text(a.instructionText).startsWith("3. Target"));

        // Each T press flips the target image between red and green and the instruction between
        // the done message and step 3.
        a.targetButton.performClick();
        assertEquals(R.drawable.red_target_sml, image(a.targetButton));
        assertTrue(text(a.instructionText).startsWith("Well done"));
        a.targetButton.performClick();
        assertEquals(R.drawable.green_target_sml, image(a.targetButton));
        assertTrue(text(a.instructionText).startsWith("3. Target"));

        a.targetButton.performClick();
        // T is left red here, and pressing D again hides the four views and puts T, H and the
        // instruction back to their starting state.
        d.performClick();
        for (View v : shown) assertEquals(View.INVISIBLE, v.getVisibility());
        assertEquals(R.drawable.white_height_sml, image(a.heightButton));
        assertEquals(R.drawable.green_target_sml, image(a.targetButton));
        assertTrue(text(a.instructionText).startsWith("1. Press 'H'"));
    }

    @Test
    public void tilt_updatesLabels_dFreezesTop_tFreezesBottom() {
        SensorManager sm = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // The accelerometer is added before launch so the screen finds it when it registers for
        // readings.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        DistanceMeter a = launch(true);
        Button d = dButton(a);

        tilt(sm, acc, 1, 1); // 45 degrees at H 1.3
        assertEquals("1.3m", text(a.topLabel));
        assertEquals("0.0m", text(a.bottomLabel));
        // After D, the top label keeps 1.3m while the bottom label follows the next tilt.
        d.performClick();
        tilt(sm, acc, 1, -1); // 135 degrees
        assertEquals("1.3m", text(a.topLabel));
        assertEquals("3.02m", text(a.bottomLabel));
        a.targetButton.performClick();
        tilt(sm, acc, 1, 0);
        // After T, the bottom label stays at 3.02m even though the tilt changed.
        assertEquals("3.02m", text(a.bottomLabel));
    }

    /**
     * x stays 0, so only y and z change from one reading to the next.
     */
    static void tilt(SensorManager sm, Sensor acc, float y, float z) {
        shadowOf(sm).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{0, y, z}).build());
    }

    static void menu(DistanceMeter a, int item) {
        a.infoButton.performClick();
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(p).isShowing());
        // performIdentifierAction returns true only if the item was found and handled, so a
        // missing or unhandled item fails here.
        assertTrue(p.getMenu().performIdentifierAction(item, 0));
    }

    @Test
    public void infoMenu_unitSaveRedraws_cancelKeepsStored_helpHidesDontShow() {
        DistanceMeter a = launch(true);
        menu(a, R.id.unit);
        Dialog u = ShadowDialog.getLatestDialog();
        // Before any unit is saved the metre choice is checked, which matches the m labels seen in
        // the other tests.
        assertTrue(((RadioButton) u.findViewById(R.id.R_me)).isChecked());
        u.findViewById(R.id.R_cm).performClick();
        u.findViewById(R.id.btnOk).performClick();
        assertFalse(u.isShowing());
        assertEquals("cm", pref("UNIT"));
        // Saving cm relabels everything at once: height keeps 1.3 with the new unit, and the
        // labels now read 1.0 and 2.0.
        assertEquals("H: 1.3cm", text(a.heightLabel));
        assertEquals("1.0cm", text(a.topLabel));
        assertEquals("2.0cm", text(a.bottomLabel));

        menu(a, R.id.unit);
        u = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) u.findViewById(R.id.R_cm)).isChecked());
        u.findViewById(R.id.R_yard).performClick();
        // Cancel drops the yard choice, so the stored unit stays cm.
        u.findViewById(R.id.btnCancelUnit).performClick();
        assertFalse(u.isShowing());
        assertEquals("cm", pref("UNIT"));

        menu(a, R.id.help);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // Opened from the menu, the hint hides don't show again, unlike the hint shown at launch.
        assertEquals(View.INVISIBLE, hint.findViewById(R.id.btnDontShowAgain).getVisibility());
    }

    @Test
    public void back_closesScreen_destroyReleasesCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // The controller is kept so the test can drive destroy itself after the back press.
        ActivityController<DistanceMeter> c = Robolectric.buildActivity(DistanceMeter.class).setup();
        DistanceMeter a = c.get();
        Camera camera = a.camera;
        a.onBackPressed();
        assertTrue(a.isFinishing());
        c.destroy();
        // Back only finishes the screen, and the camera is released by the destroy that follows.
        assertTrue(shadowOf(camera).isReleased());
    }
}
