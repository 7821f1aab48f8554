/*
 * Robolectric tests that open the publish screen from the main screen, fill it in and check what
 * reaches the in-process stub backend: post fields in BackendServer.store and uploaded bytes in
 * BackendServer.objects. The helpers chain together: publishScreen logs in and opens the screen,
 * type, chip, addMedia, pick and click fill it in, send taps the title bar, and sent waits until
 * the store's last post is by the author. Storage is a content provider registered under the media
 * authority. It lists a static list of files to the picker and records each output address it
 * hands out. That static state is shared between tests, so setup empties it, and each test's posts
 * are removed from the store after the test.
 */
package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.ui.mine.AuthActivity;
import com.garberen.kangkang.schooltribe.audio.AudioRecordManager;
import com.garberen.kangkang.schooltribe.ui.publish.PublishActivity;
import com.garberen.kangkang.schooltribe.ui.publish.select_address.SelectPoiActivity;
import com.garberen.kangkang.schooltribe.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.BackendServer;
import stubserver.Store;

/** Publishing a post with text, pictures, a video, a voice clip and a place, and its draft. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends AppTest {

    /**
     * Post count in the shared store when the test began; close trims back to it, and the refusal
     * tests compare against it.
     */
    private int postsBefore;


    @Before
    public void loggedOut() {
        // Each test logs its own author in, so none inherits a session from a test run before it.
        SchoolTribeApp.logout();
        // Taken before any test step, so counts read later show only this test's posts.
        postsBefore = BackendServer.store.posts.size();
        // Grants these up front, so the camera, recorder, location and storage paths are tested
        // with permission already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers Storage under the authority "media", the one MediaStore addresses use, so
        // media queries and inserts from the screen and the picker reach it.
        Robolectric.buildContentProvider(Storage.class).create("media");
        // These lists are static and outlive a test, so they are emptied here; otherwise the
        // picker would list earlier tests' files and the grid positions pick computes would shift.
        Storage.files.clear();
        Storage.handedOut.clear();
    }

    /** Takes this test's posts out of the shared store again: other classes count the posts of a feed. */
    @After
    public void close() {
        // Locked on the store, as lastPost is. This relies on no post being removed since setup:
        // with fewer than postsBefore posts, subList throws.
        synchronized (BackendServer.store) {
            BackendServer.store.posts.subList(postsBefore, BackendServer.store.posts.size()).clear();
        }
    }

    /** The device's media index (MediaStore): the pictures and videos on its storage, and the files it hands out. */
    public static class Storage extends ContentProvider {
        /**
         * Files in the order onDevice added them; a file's index in this list sets its row's _ID
         * and date.
         */
        static final List<File> files = new ArrayList<>();
        /**
         * Each address insert gave out, mapped to the file path its DATA value named; the camera
         * photo test reads it to learn where the picture must go.
         */
        static final Map<Uri, String> handedOut = new HashMap<>();

        @Override
        public boolean onCreate() {
            // Returns true so the provider counts as loaded; all its state is in the static
            // fields.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are exactly those asked for; a requested column this method does not
            // fill gets null.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walks the list from the end, so the newest file is the first row: with files a, b, c
            // the rows are c (_ID 3), b (_ID 2), a (_ID 1). Selection and sort order are ignored.
            for (int i = files.size() - 1; i >= 0; i--) {
                File file = files.get(i);
                Map<String, Object> values = new HashMap<>();
                values.put(MediaStore.Files.FileColumns._ID, i + 1);
                values.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
                values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
                // A fixed base plus the index, so a file added later always has a larger date,
                // which matches the newest-first row order.
                values.put(MediaStore.Files.FileColumns.DATE_ADDED, 1700000000L + i);
                // MediaStore's MEDIA_TYPE_VIDEO is 3 and MEDIA_TYPE_IMAGE is 1; only an .mp4 name
                // makes a row a video, whatever its bytes, so picture bytes can serve as a clip.
                values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, file.getName().endsWith(".mp4") ? 3 : 1);
                // Read from disk at query time, so a file deleted since onDevice reports 0
                // (File.length gives 0 for a missing file).
                values.put(MediaStore.Files.FileColumns.SIZE, file.length());
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = values.get(projection[c]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is given for any address.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri entry = Uri.withAppendedPath(uri, "" + (handedOut.size() + 1));
            // Maps the entry to the DATA path; that is null when the values carry no DATA.
            handedOut.put(entry, values.getAsString(MediaStore.MediaColumns.DATA));
            return entry;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is removed; reports zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing is changed; reports zero rows.
            return 0;
        }
    }

    /** A file on the device's storage, listed in its media index. */
    static File onDevice(String name, String resource) throws Exception {
        // Copies the bytes of a backend resource onto the device under the given name.
        return onDevice(name, BackendServer.resource(resource));
    }

    static File onDevice(String name, byte[] content) throws Exception {
        // Every file goes under DCIM on external storage; calling again with the same name
        // overwrites the file and lists it twice.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        // Creates DCIM first, because Files.write does not create missing folders.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        // Listed only after its bytes are written, so the index never lists a file that does not
        // exist yet.
        Storage.files.add(file);
        return file;
    }

    static Store.User author(boolean verified, String school, String major) {
        // A new user in the shared store, so ids do not clash between tests; the nickname carries
        // the id.
        Store.User user = BackendServer.store.newUser();
        user.nickname = "作者" + user.id;
        // The tests treat "1" as a verified author and "0" as an unverified one;
        // onlyVerifiedAuthorsWithAFullProfilePublish uses both.
        user.authState = verified ? "1" : "0";
        user.school = school;
        user.major = major;
        return user;
    }

    /** The publish screen, reached from the main screen's centre button. */
    static PublishActivity publishScreen(MainActivity main) throws Exception {
        main.findViewById(R.id.iv_publish).performClick();
        // getNextStartedActivity takes the intent off Robolectric's list, so a later call sees
        // only newer starts.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());
        // Opens the screen with the main screen's own intent, so any extras it set reach
        // PublishActivity.
        PublishActivity publish = Screens.open(PublishActivity.class, next);
        // waitFor with a condition that is already true; the helpers take this step after each
        // action, before the caller looks at the screen.
        waitFor(() -> true);
        return publish;
    }

    static PublishActivity publishScreen(Store.User me) throws Exception {
        // Logs in before the main screen opens, so the main screen starts with this user's
        // session.
        Screens.login(me);
        return publishScreen(Screens.open(MainActivity.class, new Intent()));
    }

    static void type(PublishActivity publish, String text) {
        ((EditText) publish.findViewById(R.id.etv_content)).setText(text);
    }

    /** Taps a text found under root (or the row around it that takes the tap). */
    static void tapText(View root, String text) throws Exception {
        View view = find(root, text);
        // Fails with the sought text as the message when nothing matches.
        assertNotNull(text, view);
        tapRow(view);
    }

    static View find(View view, String text) {
        // Matches only a shown TextView (buttons included) whose whole text equals text; a match
        // that is hidden, itself or through a parent, is skipped.
        return find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown());
    }

    static View find(View view, Predicate<View> test) {
        // Searches depth-first, parent before children and first child first, and returns the
        // first match in that order, or null when there is none.
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a view, and the parent that takes the tap when the view itself does not. */
    static void tapRow(View view) throws Exception {
        // Climbs to the nearest view with a click listener, or to the top view whose parent is not
        // a View, which is then tapped even if it has no listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    static void chip(PublishActivity publish, int index) throws Exception {
        RecyclerView chips = publish.findViewById(R.id.tag_recyclerview);
        // index counts the chips attached now, because getChildAt sees only bound views; a chip
        // scrolled out of view cannot be tapped this way.
        chips.getChildAt(index).performClick();
        waitFor(() -> true);
    }

    static void send(PublishActivity publish) throws Exception {
        // The send button is the title bar text, found by exact text and tapped through tapRow.
        tapText(publish.findViewById(R.id.titlebar), "发布");
    }

    /** The post the screen sent, once the server has it. */
    static Store.Post sent(Store.User me) throws Exception {
        // Keeps waiting while the store is empty or its last post is by another user.
        waitFor(() -> lastPost() != null && lastPost().creator.equals(me.id));
        return lastPost();
    }

    static Store.Post lastPost() {
        synchronized (BackendServer.store) {
            List<Store.Post> posts = BackendServer.store.posts;
            // Null on an empty store, which sent's condition checks before reading the creator.
            return posts.isEmpty() ? null : posts.get(posts.size() - 1);
        }
    }

    @Test
    public void publishAPostToMySchoolAndMyProfession() throws Exception {
        // A school name made unique with a new id, so the my-school feed holds only this test's
        // post and its ids can equal that post's alone.
        String school = "示例学院" + BackendServer.store.newId();
        Store.User me = author(true, school, "IT");
        Screens.login(me);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        PublishActivity publish = publishScreen(main);
        type(publish, "今晚图书馆有讲座");
        chip(publish, 0);
        chip(publish, 0);
        tapText(FeedTest.popup(), "本校");
        chip(publish, 1);
        send(publish);

        Store.Post post = sent(me);
        // Waits for the screen to close before checking its toast and result code.
        waitFor(publish::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        assertEquals("今晚图书馆有讲座", post.content);
        assertEquals("2,4", post.publishTo);
        assertEquals("", post.tag);
        assertEquals(0, post.isVideo);
        // The main screen's feed fragment whose type argument is 2; get throws if no fragment has
        // it.
        InformationListFragment mySchool = Screens.fragments(main.getSupportFragmentManager(), InformationListFragment.class)
                .stream().filter(feed -> feed.getArguments().getInt("type") == 2).findFirst().get();
        waitFor(() -> FeedTest.ids(mySchool).equals(FeedTest.ids(post)));
    }

    @Test
    public void publishToASchoolFoundByName() throws Exception {
        Store.User me = author(true, "示例师范大学", "IT");
        PublishActivity publish = publishScreen(me);
        type(publish, "北京的同学看过来");
        chip(publish, 0);
        chip(publish, 0);
        tapText(FeedTest.popup(), "指定学校");
        // The search field must exist before text can be set in it.
        waitFor(() -> FeedTest.popup().findViewById(R.id.school_edtext) != null);
        ((EditText) FeedTest.popup().findViewById(R.id.school_edtext)).setText("上海");
        RecyclerView schools = FeedTest.popup().findViewById(R.id.recyclerview);
        // Waits for both one search result in the adapter and one bound row, so getChildAt(0)
        // below is that result.
        waitFor(() -> schools.getAdapter().getItemCount() == 1 && schools.getChildCount() == 1);
        tapRow(schools.getChildAt(0));
        // Sends only once the chosen school shows among the chips.
        waitFor(() -> find(publish.findViewById(R.id.tag_recyclerview), "上海示例交通大学") != null);
        send(publish);

        Store.Post post = sent(me);
        assertEquals("1", post.publishTo);
        assertEquals("上海示例交通大学", post.tag);
    }

    @Test
    public void whatTheScreenRefusesBeforeSending() throws Exception {
        Store.User me = author(true, "示例师范大学", "IT");
        PublishActivity publish = publishScreen(me);
        // Sending with empty content is refused first.
        send(publish);
        assertEquals("请先输入将要发布的内容", ShadowToast.getTextOfLatestToast());
        type(publish, "没有选频道");
        chip(publish, 0);
        // Content plus one tap on the first chip is still refused, with the second toast.
        send(publish);
        assertEquals("请选择发布位置~", ShadowToast.getTextOfLatestToast());
        // Lets pending work run before checking that neither refusal reached the store or closed
        // the screen.
        waitFor(() -> true);
        assertEquals(postsBefore, BackendServer.store.posts.size());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void onlyVerifiedAuthorsWithAFullProfilePublish() throws Exception {
        Store.User me = author(false, "示例师范大学", "IT");
        PublishActivity publish = publishScreen(me);
        type(publish, "还没实名");
        send(publish);
        // Waits for a dialog that holds the button text, since getLatestDialog can be null before
        // any dialog shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "您还未实名认证,请先认证"));
        tapRow(find(dialog, "去认证"));
        // Only the start of AuthActivity is checked; it is never opened, so the publish screen
        // stays in front for the second try.
        assertEquals(AuthActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());

        // Edits the user record author returned: verified now but with an empty major, so the next
        // send reaches the profile check instead of the verification check.
        me.authState = "1";
        me.major = "";
        send(publish);
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去填写") != null);
        View second = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(second, "请先完善个人资料"));
        tapRow(find(second, "去填写"));
        assertEquals(SettingActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        // Neither refused attempt added a post.
        assertEquals(postsBefore, BackendServer.store.posts.size());
    }

    /** Picks media on the device through the media picker the screen starts, and hands the picks back. */
    static void pick(PublishActivity publish, File... picks) throws Exception {
        // Uses a step that does nothing before done is tapped.
        pick(publish, () -> true, picks);
    }

    static void pick(PublishActivity publish, java.util.concurrent.Callable<?> beforeDone, File... picks) throws Exception {
        // The request is the next activity started for result, the one addMedia's choice opened.
        pick(publish, shadowOf(publish).getNextStartedActivityForResult().intent, beforeDone, picks);
    }

    /** Picks in the media picker started by this request, and hands the picker's own answer back to the screen. */
    static void pick(Activity host, Intent request, java.util.concurrent.Callable<?> beforeDone, File... picks) throws Exception {
        // Fails unless the request targets the media picker.
        assertEquals(PickerActivity.class.getName(), request.getComponent().getClassName());
        PickerActivity picker = Screens.open(PickerActivity.class, request);
        // The first GridView in the picker's window.
        GridView grid = (GridView) find(picker.getWindow().getDecorView(), v -> v instanceof GridView);
        for (File pick : picks) {
            // Mirrors Storage.query's reversed order: with three files listed, the first one added
            // (index 0) sits at row 2.
            int position = Storage.files.size() - 1 - Storage.files.indexOf(pick);
            // Clicks as the grid would, with a row view built by the adapter; the position also
            // serves as the item id.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
        // Runs between picking and tapping done, where a test can change the device;
        // aFailedUploadSendsNothing deletes its file here.
        beforeDone.call();
        // The done text carries the pick count and the request's max_select_count extra (0 when
        // absent): two picks with a limit of 9 read 完成(2/9).
        tapText(picker.getWindow().getDecorView(), "完成(" + picks.length + "/" + request.getIntExtra("max_select_count", 0) + ")");
        // Delivers the picker's result code and intent to the host as the answer to the original
        // request.
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> true);
    }

    /** The add tile of the picture grid, then a choice of the bottom sheet it opens. */
    static void addMedia(PublishActivity publish, String choice) throws Exception {
        RecyclerView grid = publish.findViewById(R.id.recyclerview);
        // Taps iv_photo in the picture grid's last child, which the tests use as the add tile.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_photo).performClick();
        waitFor(() -> true);
        // The sheet the add tile opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        tapText(sheet.getWindow().getDecorView(), choice);
    }

    static String key(String url) {
        // Every uploaded URL must start with the storage host. The key keeps the leading slash:
        // host plus /a/b.png gives /a/b.png, the form BackendServer.objects is looked up by.
        assertTrue(url, url.startsWith("https://schooltribe.oss.schooltribe.example/"));
        return url.substring("https://schooltribe.oss.schooltribe.example".length());
    }

    @Test
    public void addPhotosFromTheAlbum() throws Exception {
        // Three files are listed and two picked, so pick must choose rows by position and cannot
        // just take every row.
        File first = onDevice("first.png", "update/banner1.png"), second = onDevice("second.png", "update/banner2.png");
        onDevice("other.png", "update/splash.png");
        Store.User me = author(true, "示例师范大学", "IT");
        PublishActivity publish = publishScreen(me);
        addMedia(publish, "从相册选择");
        pick(publish, first, second);
        RecyclerView grid = publish.findViewById(R.id.recyclerview);
        // Three items: the two pictures plus the add tile.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        send(publish);

        Store.Post post = sent(me);
        // Picture URLs arrive as one comma-joined value.
        String[] urls = post.imgpath.split(",");
        assertEquals(2, urls.length);
        List<byte[]> uploaded = new ArrayList<>();
        for (String url : urls) {
            uploaded.add(BackendServer.objects.get(key(url)));
        }
        byte[] firstBytes = Files.readAllBytes(first.toPath()), secondBytes = Files.readAllBytes(second.toPath());
        // These checks fix no upload order, so each file's bytes are looked for among all the
        // uploads.
        assertTrue(uploaded.stream().anyMatch(bytes -> Arrays.equals(bytes, firstBytes)));
        assertTrue(uploaded.stream().anyMatch(bytes -> Arrays.equals(bytes, secondBytes)));
        assertEquals(0, post.isVideo);
        assertEquals("", post.tag);
    }

    @Test
    public void takeAPhotoWithTheCamera() throws Exception {
        Store.User me = author(true, "示例师范大学", "IT");
        PublishActivity publish = publishScreen(me);
        type(publish, "刚拍的");
        addMedia(publish, "拍照");
        // The request the "拍照" choice started, checked to be an image capture.
        Intent camera = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its picture to the file the media index gave out for the screen's output address.
        File photo = new File(Storage.handedOut.get((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        photo.getParentFile().mkdirs();
        // The picture must exist before the result is delivered, since the screen reads it from
        // that file.
        Files.write(photo.toPath(), BackendServer.resource("update/splash.png"));
        // Returns no data intent, so the screen must find the photo through the output address it
        // gave.
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView grid = publish.findViewById(R.id.recyclerview);
        // One photo plus the add tile.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        send(publish);

        Store.Post post = sent(me);
        // With one picture, imgpath is a single URL.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), BackendServer.objects.get(key(post.imgpath)));
    }

    @Test
    public void addAVideoFromTheAlbum() throws Exception {
        // The .mp4 name makes the index list this file as a video, although its bytes are a
        // picture resource.
        File clip = onDevice("clip.mp4", "update/splash.png");
        Store.User me = author(true, "示例师范大学", "IT");
        PublishActivity publish = publishScreen(me);
        addMedia(publish, "从相册选择");
        pick(publish, clip);
        // Waits for the video panel, then taps it.
        waitFor(() -> publish.findViewById(R.id.rl_video).getVisibility() == View.VISIBLE);
        publish.findViewById(R.id.rl_video).performClick();
        // The preview is an ACTION_VIEW start on the clip's URL.
        Intent preview = shadowOf(publish).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        String url = preview.getDataString();
        // The clip is uploaded before sending: the preview URL already holds its bytes.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), BackendServer.objects.get(key(url)));
        send(publish);

        Store.Post post = sent(me);
        // The tests expect isVideo 2 for a video, 1 for a voice clip and 0 for pictures only.
        assertEquals(2, post.isVideo);
        assertEquals(url, post.imgpath);
    }

    @Test
    public void recordAVideoWithTheCamera() throws Exception {
        Store.User me = author(true, "示例师范大学", "IT");
        PublishActivity publish = publishScreen(me);
        addMedia(publish, "拍摄视频");
        Intent camera = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The camera app records into the address it was given, and hands that address back.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] clip = BackendServer.resource("update/splash.png");
        // Writes the clip through the screen's content resolver to the address the camera was
        // asked to fill.
        try (OutputStream out = publish.getContentResolver().openOutputStream(output)) {
            out.write(clip);
        }
        // The result's data is the same output address.
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(output));
        waitFor(() -> publish.findViewById(R.id.rl_video).getVisibility() == View.VISIBLE);
        send(publish);

        Store.Post post = sent(me);
        assertEquals(2, post.isVideo);
        assertArrayEquals(clip, BackendServer.objects.get(key(post.imgpath)));
    }

    @Test
    public void aFailedUploadSendsNothing() throws Exception {
        File clip = onDevice("gone.mp4", "update/splash.png");
        Store.User me = author(true, "示例师范大学", "IT");
        PublishActivity publish = publishScreen(me);
        addMedia(publish, "从相册选择");
        // The picked video is gone from the storage before it is sent, so its upload fails.
        pick(publish, () -> clip.delete(), clip);
        // Waits for the failure toast that the missing file brings.
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The video panel stays hidden after the failure.
        assertEquals(View.GONE, publish.findViewById(R.id.rl_video).getVisibility());
        send(publish);
        // With no text and no media attached, send is refused.
        assertEquals("请先输入将要发布的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(postsBefore, BackendServer.store.posts.size());
    }

    /** The microphone: Robolectric's recorder writes nothing, so the test writes what it would have recorded. */
    static void speak(byte[] sound) throws Exception {
        // audioFile is a private field of AudioRecordManager, so it is opened by reflection.
        Field output = AudioRecordManager.class.getDeclaredField("audioFile");
        output.setAccessible(true);
        // Writes the bytes into whatever file the recorder instance holds in audioFile;
        // recordAVoiceClip calls this after tapping start.
        Files.write(((File) output.get(AudioRecordManager.getInstance(null))).toPath(), sound);
    }

    @Test
    public void recordAVoiceClip() throws Exception {
        Store.User me = author(true, "示例师范大学", "IT");
        PublishActivity publish = publishScreen(me);
        click(publish, R.id.iv_audio);
        View recorder = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Elapsed time before recording starts, the base for the clip length.
        long start = SystemClock.elapsedRealtime();
        click(recorder, R.id.iv_start);
        // Once recording, the tips read as the stop prompt.
        assertEquals("点击停止录音", ((TextView) recorder.findViewById(R.id.tv_tips)).getText().toString());
        byte[] sound = BackendServer.resource("update/banner2.png");
        speak(sound);
        // Advances the main looper's clock by 5 seconds, running what falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The clock here also moves with the recorder's pulse animation, so the length is read off it.
        String seconds = Math.round((SystemClock.elapsedRealtime() - start) / 1000.0) + "";
        // The second tap on iv_start stops recording, and iv_ok keeps the clip.
        click(recorder, R.id.iv_start);
        click(recorder, R.id.iv_ok);
        waitFor(() -> publish.findViewById(R.id.rl_audio).getVisibility() == View.VISIBLE);
        // The screen shows the rounded seconds with an S suffix: 5400 ms elapsed gives round(5.4)
        // = 5 and reads 5S.
        assertEquals(seconds + "S", ((TextView) publish.findViewById(R.id.tv_audio_time)).getText().toString());
        send(publish);

        Store.Post post = sent(me);
        assertEquals(1, post.isVideo);
        // videoTime holds the same seconds without the suffix.
        assertEquals(seconds, post.videoTime);
        assertArrayEquals(sound, BackendServer.objects.get(key(post.imgpath)));
    }

    static void click(Object screen, int id) throws Exception {
        // An Activity is searched from its decor view; any other argument must be a View, or the
        // cast throws.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        root.findViewById(id).performClick();
        waitFor(() -> true);
    }

    @Test
    public void chooseThePlaceOfAPost() throws Exception {
        Store.User me = author(true, "示例师范大学", "IT");
        PublishActivity publish = publishScreen(me);
        type(publish, "食堂的新菜");
        click(publish, R.id.llayout_location);
        // The place picker request that the location row started.
        Intent request = shadowOf(publish).getNextStartedActivityForResult().intent;
        SelectPoiActivity map = Screens.open(SelectPoiActivity.class, request);
        // Scrolls the map screen's list to the place row and taps it, which must finish the map
        // screen.
        FeedTest.scrollTo(map.findViewById(R.id.recyclerview), "示例大学第一食堂").performClick();
        assertTrue(map.isFinishing());
        // Delivers the map screen's result to the publish screen, as the system would on return.
        shadowOf(publish).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("示例大学第一食堂", ((TextView) publish.findViewById(R.id.tv_location)).getText().toString());
        send(publish);

        Store.Post post = sent(me);
        assertEquals("示例大学第一食堂", post.position);
        // The coordinates arrive as strings and are compared within 1e-6.
        assertEquals(30.29642, Double.parseDouble(post.positionX), 1e-6);
        assertEquals(120.22061, Double.parseDouble(post.positionY), 1e-6);
    }

    @Test
    public void saveADraftAndPublishItLater() throws Exception {
        File photo = onDevice("draft.png", "update/banner1.png");
        Store.User me = author(true, "示例师范大学", "IT");
        Screens.login(me);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        PublishActivity first = publishScreen(main);
        type(first, "写了一半");
        addMedia(first, "从相册选择");
        pick(first, photo);
        RecyclerView grid = first.findViewById(R.id.recyclerview);
        // One picture plus the add tile.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // Back with unsent content asks whether to save a draft.
        first.onBackPressed();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(ask, "是否保存到草稿箱"));
        tapText(ask, "保存");
        // Saving closes the screen.
        assertTrue(first.isFinishing());

        // A new publish screen from the same main screen loads the draft.
        PublishActivity second = publishScreen(main);
        assertEquals("写了一半", ((EditText) second.findViewById(R.id.etv_content)).getText().toString());
        RecyclerView restored = second.findViewById(R.id.recyclerview);
        // The restored grid again has the picture and the add tile.
        assertEquals(2, restored.getAdapter().getItemCount());
        send(second);
        Store.Post post = sent(me);
        // The screen closes after the draft is published.
        waitFor(second::isFinishing);
        assertEquals("写了一半", post.content);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), BackendServer.objects.get(key(post.imgpath)));

        // After publishing, the next screen opens empty.
        PublishActivity third = publishScreen(main);
        assertEquals("", ((EditText) third.findViewById(R.id.etv_content)).getText().toString());
        type(third, "不要了");
        third.onBackPressed();
        // Taps left_rl in the latest dialog, which closes the screen; the check below shows that
        // this choice keeps no draft.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_rl).performClick();
        assertTrue(third.isFinishing());
        // A fourth screen opens with empty content.
        assertEquals("", ((EditText) publishScreen(main).findViewById(R.id.etv_content)).getText().toString());
    }
}
