package com.dordalor.cloud.cameraupload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordalor.cloud.Account;
import com.dordalor.cloud.CloudConnection;
import com.dordalor.cloud.R;
import com.dordalor.cloud.ui.CustomClearableEditText;
import com.dordalor.cloud.ui.dialog.TaskDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CameraUploadActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CloudServer server;
    private Account account;
    private CameraUploadActivity activity;
    private ListView list;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and getAddress reports the real one, so every
        // URL in the tests is built from it.
        server = new CloudServer(0, tmp.newFolder("data"), "me@example.com:secret", "Photos", "Private:1234");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Signing in before the activity starts saves an account the activity can use at startup.
     * Waiting for both library rows keeps later clicks from hitting an empty list. Without signing
     * in, the activity is left at its sign-in dialog.
     */
    private void launch(boolean signedIn) throws Exception {
        if (signedIn) {
            account = CloudConnection.signIn(server.getAddress(), "me@example.com", "secret");
            account.save(RuntimeEnvironment.getApplication());
        }
        activity = Robolectric.setupActivity(CameraUploadActivity.class);
        list = activity.findViewById(R.id.library_list);
        if (signedIn) {
            await(() -> list.getCount() == 2);
        }
    }

    /** Clicks the library with this name; the server lists them in no set order. */
    private void click(String name) {
        // Assumes exactly two rows: any name other than row 0's selects row 1.
        int position = list.getItemAtPosition(0).toString().equals(name) ? 0 : 1;
        list.performItemClick(list, position, position);
    }

    /**
     * Writes an 8x8 image in JPEG format at the given path under external storage, creating parent
     * folders first, and returns the file so its bytes can be compared after upload.
     */
    private static File photo(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /**
     * Up to 200 rounds of 50 ms give background work about ten seconds. Each round first runs
     * whatever the main looper has queued, so results posted back to the UI thread are visible
     * before the check.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /**
     * Running the queue first lets pending fragment changes take effect, so a dialog just shown is
     * found and a dismissed one gives null.
     */
    private TaskDialog dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (TaskDialog) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Values fill the dialog's content children in order, so there must be no more values than
     * fields. With no values, as for the logout dialog, only OK is clicked.
     */
    private static void submit(TaskDialog dialog, String... values) {
        ViewGroup content = dialog.getDialog().findViewById(R.id.content);
        for (int i = 0; i < values.length; i++) {
            ((CustomClearableEditText) content.getChildAt(i)).edit_text.setText(values[i]);
        }
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
    }

    private static String error(TaskDialog dialog) {
        return ((TextView) dialog.getDialog().findViewById(R.id.error)).getText().toString();
    }

    /**
     * getChildAt counts only rows that have been laid out. Row 0 is the first folder the activity
     * lists.
     */
    private CheckBox folderCheckBox(int row) {
        return ((ListView) activity.findViewById(R.id.local_dirs)).getChildAt(row).findViewById(R.id.checkbox);
    }

    @Test
    public void launcherShowsTheScreenAndTheSignInDialog() throws Exception {
        // Not signed in, so launch skips the wait, and the sign-in dialog must appear by itself.
        launch(false);
        assertNotNull(activity.getFragmentManager().findFragmentById(R.id.library_fragment));
        assertNotNull(activity.findViewById(R.id.btn_refresh));
        assertNotNull(activity.findViewById(R.id.btn_start));
        assertNotNull(dialog("sign_in"));
    }

    @Test
    public void signInFillsTheListAndMistakesShowErrors() throws Exception {
        launch(false);
        TaskDialog signIn = dialog("sign_in");
        // An empty password is rejected inside the dialog with field_empty. A wrong one reaches
        // the server, whose message is shown word for word while the dialog stays open.
        submit(signIn, server.getAddress(), "me@example.com", "");
        assertEquals(activity.getString(R.string.field_empty), error(signIn));
        submit(signIn, server.getAddress(), "me@example.com", "wrong");
        await(() -> error(signIn).equals("Wrong email or password"));
        assertNotNull(dialog("sign_in"));
        // The right password both fills the list with the two libraries and dismisses the dialog.
        submit(signIn, server.getAddress(), "me@example.com", "secret");
        await(() -> list.getCount() == 2);
        assertNull(dialog("sign_in"));
    }

    @Test
    public void refreshShowsALibraryAddedOnTheServer() throws Exception {
        launch(true);
        // The library is added after launch, so only the refresh button's reload can take the
        // count from 2 to 3.
        server.addLibrary("Trips");
        activity.findViewById(R.id.btn_refresh).performClick();
        await(() -> list.getCount() == 3);
    }

    @Test
    public void clickChoosesTheLibraryAndAnEncryptedOneAfterItsPassword() throws Exception {
        launch(true);
        SharedPreferences settings = CameraUploadService.getSettings(activity);
        // A plain library is saved to the service settings at once and its row is checked. Its
        // position is kept because the server's order is not fixed.
        click("Photos");
        assertEquals("Photos", settings.getString(CameraUploadService.REPO_NAME, null));
        int photos = list.getCheckedItemPosition();
        assertEquals("Photos", list.getItemAtPosition(photos).toString());
        // The encrypted library opens a password dialog and leaves the check on Photos. A wrong
        // password (4321) keeps the saved name. Only 1234 moves both the setting and the check to
        // the other row, which is 1 - photos when there are two rows.
        click("Private");
        TaskDialog password = dialog("library_password");
        assertEquals(photos, list.getCheckedItemPosition());
        submit(password, "4321");
        await(() -> error(password).equals("Wrong library password"));
        assertEquals("Photos", settings.getString(CameraUploadService.REPO_NAME, null));
        submit(password, "1234");
        await(() -> "Private".equals(settings.getString(CameraUploadService.REPO_NAME, null)));
        assertEquals(1 - photos, list.getCheckedItemPosition());
        assertNull(dialog("library_password"));
    }

    @Test
    public void logoutEndsTheSessionAndAsksForSignIn() throws Exception {
        launch(true);
        // Choosing a library first gives logout a REPO_ID to clear.
        click("Photos");
        activity.findViewById(R.id.btn_logout).performClick();
        submit(dialog("log_out"));
        await(() -> dialog("sign_in") != null);
        assertNull(Account.load(activity));
        assertFalse(CameraUploadService.getSettings(activity).contains(CameraUploadService.REPO_ID));
        assertEquals(0, list.getCount());
        // The server dropped the saved account's token, so a new connection using it fails with
        // IOException instead of listing libraries.
        assertThrows(IOException.class, () -> new CloudConnection(account).listLibraries());
    }

    @Test
    public void touchedFolderRowsReachTheMap() throws Exception {
        // Camera holds a photo, Pictures holds a file and Documents stays empty. Expecting two
        // rows means the empty folder is not listed. Row 0 must be the Camera folder, whose path
        // is the checkbox tag.
        String camera = photo("DCIM/Camera/a.jpg").getParent();
        photo("Pictures/b.png");
        new File(Environment.getExternalStorageDirectory(), "Documents").mkdirs();
        launch(false);
        assertEquals(2, ((ListView) activity.findViewById(R.id.local_dirs)).getCount());
        CheckBox checkBox = folderCheckBox(0);
        assertEquals(camera, checkBox.getTag());
        // A click changes the map only while the box is pressed, as a user's touch would leave it,
        // and each pressed click flips the entry. setChecked on an unpressed box leaves the map
        // unchanged.
        checkBox.setPressed(true);
        checkBox.performClick();
        assertEquals(Collections.singletonMap(camera, true), activity.getLocalDirHashMap());
        checkBox.performClick();
        assertEquals(Collections.singletonMap(camera, false), activity.getLocalDirHashMap());
        checkBox.setPressed(false);
        checkBox.setChecked(true);
        assertEquals(Collections.singletonMap(camera, false), activity.getLocalDirHashMap());
    }

    @Test
    public void thumbnailFadesInTheFirstTimeOnly() throws Exception {
        photo("DCIM/Faded/a.jpg");
        launch(false);
        ListView dirs = activity.findViewById(R.id.local_dirs);
        ImageView first = dirs.getChildAt(0).findViewById(R.id.thumbnail);
        // The first view gets one fade animation once its image loads. A fresh view built by the
        // adapter for the same row gets its image with no animation, so the fade happens once per
        // row, not once per view.
        await(() -> first.getDrawable() != null);
        assertEquals(1, shadowOf(first).getAnimations().size());
        ImageView again = dirs.getAdapter().getView(0, null, dirs).findViewById(R.id.thumbnail);
        await(() -> again.getDrawable() != null);
        assertTrue(shadowOf(again).getAnimations().isEmpty());
    }

    @Test
    public void photosReachTheCameraFolderOnceAndAFailedUploadIsNotRecorded() throws Exception {
        File a = photo("DCIM/Camera/a.jpg");
        photo("DCIM/Camera/b.jpg");
        launch(true);
        click("Photos");
        // The box is pressed before the click so the tick is recorded in the folder map, as in
        // touchedFolderRowsReachTheMap.
        folderCheckBox(0).setPressed(true);
        folderCheckBox(0).performClick();
        activity.findViewById(R.id.btn_start).performClick();
        // Robolectric only records the service intent, so the test checks its target and then
        // creates and starts the service with that same intent itself.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(CameraUploadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CameraUploadService.class, started).create().startCommand(0, 1);
        CameraUploadDB db = new CameraUploadDB(activity);
        String repoID = CameraUploadService.getSettings(activity).getString(CameraUploadService.REPO_ID, null);
        // Uploads are recorded by library id and by path relative to the Camera folder, e.g.
        // "/a.jpg". The files land under data/Photos/Camera Uploads, and a.jpg must arrive byte
        // for byte.
        await(() -> db.isPhotoUploaded(repoID, "/a.jpg") && db.isPhotoUploaded(repoID, "/b.jpg"));
        File uploaded = new File(tmp.getRoot(), "data/Photos/Camera Uploads");
        assertTrue(new File(uploaded, "b.jpg").exists());
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(new File(uploaded, "a.jpg").toPath()));

        // Signing out on the server drops the token the saved account still holds, so later
        // uploads are refused.
        new CloudConnection(account).signOut();
        photo("DCIM/Camera/c.jpg");
        // A second service, started without an intent, must queue only c.jpg, the one photo not
        // yet recorded: it is task 3, and there is no task 4.
        CameraUploadService again = Robolectric.buildService(CameraUploadService.class).create().startCommand(0, 2).get();
        // replaceAll keeps "/" plus the file name, so ".../DCIM/Camera/c.jpg" becomes "/c.jpg".
        assertEquals("/c.jpg", CameraUploadService.access$100(again).getUploadTaskInfo(3).localFilePath.replaceAll(".*/", "/"));
        assertNull(CameraUploadService.access$100(again).getUploadTaskInfo(4));
        // A log line under TransferService is taken as the end of the upload attempt. After it,
        // c.jpg must still be unrecorded.
        await(() -> !ShadowLog.getLogsForTag("TransferService").isEmpty());
        assertFalse(db.isPhotoUploaded(repoID, "/c.jpg"));
    }

    @Test
    public void startWithoutLibraryOrFolderShowsToast() throws Exception {
        launch(false);
        // The library check comes first: with nothing chosen the toast is no_library_chosen. Any
        // saved REPO_ID passes that check, and the toast then becomes no_folder_ticked. In neither
        // case is a service started.
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(activity.getString(R.string.no_library_chosen), ShadowToast.getTextOfLatestToast());
        CameraUploadService.getSettings(activity).edit().putString(CameraUploadService.REPO_ID, "id").apply();
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(activity.getString(R.string.no_folder_ticked), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
    }
}
