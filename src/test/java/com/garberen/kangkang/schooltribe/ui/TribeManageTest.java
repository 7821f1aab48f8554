/*
 * Robolectric tests cover creating, editing and joining tribes against the stub TribeApi, using
 * screen helpers shared from TribeTest. Each test starts logged out with no tribes, logs in users
 * built by TribeTest.user and works through the screens: the create form inside the tribe tab, the
 * text and permission screens it opens for a result, and the edit activity. It then checks
 * TribeApi's records directly. The test runs each screen opened for a result by hand: it takes the
 * recorded intent, opens the target with Screens.open, and hands the result code and intent back
 * to the host through receiveResult.
 */
package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static com.garberen.kangkang.schooltribe.ui.TribeTest.confirm;
import static com.garberen.kangkang.schooltribe.ui.TribeTest.home;
import static com.garberen.kangkang.schooltribe.ui.TribeTest.list;
import static com.garberen.kangkang.schooltribe.ui.TribeTest.myTribes;
import static com.garberen.kangkang.schooltribe.ui.TribeTest.names;
import static com.garberen.kangkang.schooltribe.ui.TribeTest.shownDialogText;
import static com.garberen.kangkang.schooltribe.ui.TribeTest.text;
import static com.garberen.kangkang.schooltribe.ui.TribeTest.tribe;
import static com.garberen.kangkang.schooltribe.ui.TribeTest.tribeTab;
import static com.garberen.kangkang.schooltribe.ui.TribeTest.user;
import static com.garberen.kangkang.schooltribe.ui.TribeTest.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.entity.TribeListResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.tribe.ApplyJoinTribeListActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.InputTextActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.MyTribeFragment;
import com.garberen.kangkang.schooltribe.ui.tribe.create.CreateOrEditTribeFragment;
import com.garberen.kangkang.schooltribe.ui.tribe.edit.CreateOrEditTribeActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.info.TribeInfoActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.info.TribeIntroduceActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.member_list.TribeMemberListActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.setting.SettingTribePermissionActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;



import stubserver.BackendServer;
import stubserver.Store;
import stubserver.TribeApi;

/** Creating and editing a tribe, its texts and join permission, and the rules the tribe jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class TribeManageTest extends AppTest {

    /**
     * The create test compares the bytes the backend stored for the logo with these, which proves
     * the upload carried the picked file.
     */
    private static final byte[] LOGO = "a tribe logo".getBytes(StandardCharsets.UTF_8);


    /**
     * Before each test: log out and clear all tribes, so tribes.get(0) is the tribe made by that
     * test and names from earlier tests cannot clash.
     */
    @Before
    public void noTribes() {
        SchoolTribeApp.logout();
        synchronized (BackendServer.store) {
            TribeApi.tribes.clear();
        }
    }


    /** The tribe page's 我的部落 › 创建部落 form. */
    static CreateOrEditTribeFragment createForm() throws Exception {
        // Opens the user's tribe list on the tribe tab; the create button then places the form
        // there as a child fragment.
        MyTribeFragment mine = myTribes(tribeTab());
        mine.getView().findViewById(R.id.rbtn_create_tribe).performClick();
        waitFor(() -> true);
        return Screens.fragments(mine.getChildFragmentManager(), CreateOrEditTribeFragment.class).get(0);
    }

    /** Picks a picture as the logo in the album picker and waits until the form has it uploaded. */
    static void pickLogo(CreateOrEditTribeFragment form) throws Exception {
        waitFor(() -> true);
        Activity host = form.getActivity();
        ImageView logo = form.getView().findViewById(R.id.iv_tribe_logo);
        // The current drawable is kept so the final wait ends once the logo view shows a different
        // one.
        Drawable before = logo.getDrawable();
        form.getView().findViewById(R.id.rlayout_tribe_logo).performClick();
        ShadowActivity.IntentForResult pick = forResult(host);
        // The album picker must be limited to a single picture.
        assertEquals(1, pick.intent.getIntExtra("max_select_count", 0));
        // Registers PublishTest.Storage under the "media" authority and empties its file list, so
        // the logo is the only file that can be picked.
        Robolectric.buildContentProvider(PublishTest.Storage.class).create("media");
        PublishTest.Storage.files.clear();
        File file = PublishTest.onDevice("logo.jpg", LOGO);
        PublishTest.pick(host, pick.intent, () -> true, file);
        waitFor(() -> logo.getDrawable() != before);
    }

    /** The next screen started for a result (the permission requests of the main screen aside). */
    static ShadowActivity.IntentForResult forResult(Activity from) {
        // Skips recorded launches whose intent has no component, such as permission requests, and
        // returns the first one aimed at a screen. If none is left, the next call returns null and
        // the loop fails with a NullPointerException.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        while (next.intent.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivityForResult();
        }
        return next;
    }

    static void create(CreateOrEditTribeFragment form, String name) throws Exception {
        ((EditText) form.getView().findViewById(R.id.etv_tribe_name)).setText(name);
        pickLogo(form);
        form.getView().findViewById(R.id.iv_create_tribe).performClick();
        waitForToast("创建部落成功");
    }

    /** Opens InputTextActivity from a row (for a result), writes the text, saves and hands the result back. */
    static void write(Activity host, View row, String title, String content) throws Exception {
        // Saving an empty box must be refused first. Once text is entered, saving finishes the
        // input screen, and its result code and intent are delivered to host as the framework
        // would deliver them.
        row.performClick();
        ShadowActivity.IntentForResult edit = forResult(host);
        InputTextActivity input = Screens.open(InputTextActivity.class, edit.intent);
        assertEquals(title, text(input.getWindow().getDecorView(), R.id.tv_titlebar_title));
        input.findViewById(R.id.tv_titlebar_right_title).performClick();
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.etv_content)).setText(content);
        input.findViewById(R.id.tv_titlebar_right_title).performClick();
        assertTrue(input.isFinishing());
        shadowOf(host).receiveResult(edit.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        waitFor(() -> true);
    }

    @Test
    public void aVerifiedStudentCreatesATribeWithALogo() throws Exception {
        Store.User me = user("创建者");
        Screens.login(me);
        CreateOrEditTribeFragment form = createForm();
        ((EditText) form.getView().findViewById(R.id.etv_tribe_name)).setText("天文部落");
        form.getView().findViewById(R.id.iv_create_tribe).performClick();
        // This toast is checked without waiting, so a missing logo is refused by the app before
        // any request.
        assertEquals("请先选择部落头像", ShadowToast.getTextOfLatestToast());

        create(form, "天文部落");
        TribeApi.Tribe made = TribeApi.tribes.get(0);
        assertEquals("天文部落", made.tribeName);
        assertEquals(me.id, made.creator);
        assertTrue(made.members.containsKey(me.id));
        // The path of the stored logo URL is the key into BackendServer.objects, and the bytes
        // stored there must equal LOGO.
        assertArrayEquals(LOGO, BackendServer.objects.get(URI.create(made.headPic).getPath()));

        // Pressing create again with the same name is refused, and there is still one tribe.
        form.getView().findViewById(R.id.iv_create_tribe).performClick();
        waitForToast("该部落名称已存在");
        assertEquals(1, TribeApi.tribes.size());
        MyTribeFragment mine = (MyTribeFragment) form.getParentFragment();
        mine.getView().findViewById(R.id.rbtn_my_tribe).performClick();
        // After switching to the user's own tribes, the new tribe is the only name listed.
        waitFor(() -> list(mine, 2) != null && names(list(mine, 2)).equals(Collections.singletonList("天文部落")));
    }

    @Test
    public void theIntroductionAndSignatureAreWrittenOnTheirOwnScreen() throws Exception {
        Screens.login(user("创建者"));
        CreateOrEditTribeFragment form = createForm();
        View page = form.getView();
        // Both texts are written before the tribe exists and are sent with the create request.
        write(form.getActivity(), page.findViewById(R.id.rv_tribe_introduce), "部落介绍", "一起看星星");
        // Each row shows its saved text in tv_right_content.
        assertEquals("一起看星星", text(page.findViewById(R.id.rv_tribe_introduce), R.id.tv_right_content));
        write(form.getActivity(), page.findViewById(R.id.rv_tribe_signature), "部落个性签名", "仰望星空");
        assertEquals("仰望星空", text(page.findViewById(R.id.rv_tribe_signature), R.id.tv_right_content));

        create(form, "观星部落");
        assertEquals("一起看星星", TribeApi.tribes.get(0).tribeDesc);
        assertEquals("仰望星空", TribeApi.tribes.get(0).tribeSignature);
    }

    @Test
    public void theJoinPermissionIsSetOnItsOwnScreen() throws Exception {
        Screens.login(user("创建者"));
        CreateOrEditTribeFragment form = createForm();
        View page = form.getView();
        page.findViewById(R.id.rv_tribe_permission).performClick();
        ShadowActivity.IntentForResult permission = forResult(form.getActivity());
        SettingTribePermissionActivity settings = Screens.open(SettingTribePermissionActivity.class, permission.intent);
        ((TagFlowLayout) settings.findViewById(R.id.tag_sex)).getChildAt(1).performClick();
        // The major is written on an InputTextActivity opened from the settings screen, so this
        // result passes back through two screens.
        write(settings, settings.findViewById(R.id.rv_major), "专业", "天文学");
        settings.findViewById(R.id.tv_titlebar_right_title).performClick();
        assertTrue(settings.isFinishing());
        shadowOf(form.getActivity()).receiveResult(permission.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        waitFor(() -> true);
        // The row summary joins the sex choice and the major with a comma.
        assertEquals("女生,天文学", text(page.findViewById(R.id.rv_tribe_permission), R.id.tv_right_content));

        create(form, "女生天文部落");
        assertEquals("1", TribeApi.tribes.get(0).limitSex);
        assertEquals("天文学", TribeApi.tribes.get(0).limitMajor);
    }

    @Test
    public void theCreatorEditsTheTribe() throws Exception {
        Store.User creator = user("部落主");
        TribeApi.Tribe tribe = tribe(creator, "旧名字");
        // The sex limit is set beforehand so the test can check that an edit keeps it.
        tribe.limitSex = "1";
        Screens.login(creator);
        TribeInfoActivity home = home("旧名字");
        home.findViewById(R.id.tv_edit_tribe).performClick();
        ShadowActivity.IntentForResult edit = forResult(home);
        assertEquals(TribeInfoActivity.REQUEST_CODE_EDIT_TRIBE, edit.requestCode);
        CreateOrEditTribeActivity screen = Screens.open(CreateOrEditTribeActivity.class, edit.intent);
        waitFor(() -> true);
        EditText name = screen.findViewById(R.id.etv_tribe_name);
        assertEquals("旧名字", name.getText().toString());
        screen.findViewById(R.id.rv_tribe_permission).performClick();
        SettingTribePermissionActivity settings = Screens.open(SettingTribePermissionActivity.class, forResult(screen).intent);
        // The settings screen opens with the saved limit preselected: limitSex "1" selects tag 1.
        assertEquals(Collections.singleton(1), ((TagFlowLayout) settings.findViewById(R.id.tag_sex)).getSelectedList());
        waitFor(() -> true);
        name.setText("新名字");
        screen.findViewById(R.id.tv_edit).performClick();
        // The edit screen finishes itself once the backend accepts the change.
        waitFor(screen::isFinishing);
        assertEquals("编辑部落成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("新名字", tribe.tribeName);
        // Fields the edit did not touch keep their values: the description TribeTest.tribe gave
        // the tribe, and the sex limit.
        assertEquals("旧名字的介绍", tribe.tribeDesc);
        assertEquals("1", tribe.limitSex);

        // Delivering RESULT_OK to the tribe home makes it show the new name.
        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, null);
        waitFor(() -> "新名字".equals(text(home.getWindow().getDecorView(), R.id.tv_nickname)));
    }

    @Test
    public void creatingATribeNeedsRealNameVerification() throws Exception {
        Store.User me = user("未认证");
        me.authState = "0";
        Screens.login(me);
        CreateOrEditTribeFragment form = createForm();
        ((EditText) form.getView().findViewById(R.id.etv_tribe_name)).setText("无名部落");
        pickLogo(form);
        form.getView().findViewById(R.id.iv_create_tribe).performClick();
        // The app's own record of authState "0" blocks creation, and the toast is read without
        // waiting.
        assertEquals("请先实名再创建部落", ShadowToast.getTextOfLatestToast());

        // The server keeps its own record: verification withdrawn there while the app still holds "1".
        me.authState = "1";
        // Logging in while the store holds "1" gives the app a verified copy. Setting "2"
        // afterwards leaves that copy out of date, so any refusal has to come from the server.
        Screens.login(me);
        me.authState = "2";
        waitFor(() -> true);
        form.getView().findViewById(R.id.iv_create_tribe).performClick();
        // Settles the pending work before the toast and the empty tribe list are checked.
        Screens.settle();
        assertEquals("请先实名再创建部落", ShadowToast.getTextOfLatestToast());
        assertTrue(TribeApi.tribes.isEmpty());

        me.authState = "1";
        // With the server back at "1", the same form, logo still picked, creates the tribe.
        form.getView().findViewById(R.id.iv_create_tribe).performClick();
        waitForToast("创建部落成功");
        assertEquals("无名部落", TribeApi.tribes.get(0).tribeName);
    }

    @Test
    public void joiningRespectsTheSexAndMajorLimits() throws Exception {
        Store.User creator = user("部落主"), boy = user("男生");
        TribeApi.Tribe girls = tribe(creator, "女生部落");
        girls.limitSex = "1";
        TribeApi.Tribe astronomy = tribe(creator, "天文部落");
        astronomy.limitMajor = "天文学";
        Screens.login(boy);
        home("女生部落").findViewById(R.id.iv_join_tribe_or_exit).performClick();
        waitForToast("该部落仅限女生加入");
        home("天文部落").findViewById(R.id.iv_join_tribe_or_exit).performClick();
        waitForToast("该部落仅限天文学专业加入");
        // Both refusals leave no application in either tribe.
        assertTrue(girls.applications.isEmpty() && astronomy.applications.isEmpty());

        // Only the store record changes and the app is not logged in again, so the major limit is
        // checked against the server's copy when joining.
        boy.major = "天文学";
        home("天文部落").findViewById(R.id.iv_join_tribe_or_exit).performClick();
        waitFor(() -> shownDialogText().contains("您的加入申请已经提交"));
        // A new application is stored with flag "0".
        assertEquals("0", astronomy.application(boy.id).flag);
    }

    @Test
    public void aPendingApplicantCannotPublishUntilApproved() throws Exception {
        Store.User creator = user("部落主"), me = user("申请人");
        TribeApi.Tribe tribe = tribe(creator, "摄影部落");
        // The pending application is placed straight into the store.
        tribe.applications.add(new TribeApi.Application(me.id));
        Screens.login(me);
        TribeInfoActivity home = home("摄影部落");
        assertEquals(View.GONE, home.findViewById(R.id.iv_publish).getVisibility());
        home.findViewById(R.id.iv_join_tribe_or_exit).performClick();
        // Pressing join while an application is pending only shows a waiting toast and does not
        // add membership.
        waitForToast("已申请,请等待部落主审核");
        assertFalse(TribeApi.isMember(tribe.id, me));
        // All screens are closed so the next home() builds a fresh page from the updated store.
        Screens.closeAll();

        // Approval means flag "1" plus an entry in members; a fresh home page then shows the
        // publish button.
        tribe.application(me.id).flag = "1";
        tribe.members.put(me.id, Store.now());
        assertEquals(View.VISIBLE, home("摄影部落").findViewById(R.id.iv_publish).getVisibility());
        assertTrue(TribeApi.isMember(tribe.id, me));
    }

    @Test
    public void onlyTheCreatorReviewsKicksEditsAndDissolves() throws Exception {
        Store.User creator = user("部落主"), member = user("成员"), applicant = user("申请人");
        // The third argument makes member part of the tribe from the start.
        TribeApi.Tribe tribe = tribe(creator, "管理部落", member);
        tribe.applications.add(new TribeApi.Application(applicant.id));
        Screens.login(member);
        TribeInfoActivity home = home("管理部落");
        // A plain member sees neither the message nor the edit control.
        assertEquals(View.GONE, home.findViewById(R.id.iv_tribe_message).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_edit_tribe).getVisibility());
        home.findViewById(R.id.iv_logo).performClick();
        View intro = TribeTest.next(home, TribeIntroduceActivity.class).getWindow().getDecorView();
        // For a member, the introduction screen's top action reads as quitting the tribe.
        assertEquals("退出部落", text(intro, R.id.tv_top_right_action));

        // A member who reaches the creator's screens anyway is refused by the server.
        String refused = "您不是部落主,无权进行此操作";
        // The creator's screens are opened directly by intent, bypassing the hidden controls.
        Intent review = new Intent(RuntimeEnvironment.getApplication(), ApplyJoinTribeListActivity.class).putExtra("tribeId", tribe.id);
        Screens.open(ApplyJoinTribeListActivity.class, review);
        waitForToast(refused);
        // Toasts are reset so the next wait can only succeed on the new refusal.
        ShadowToast.reset();
        Intent members = new Intent(RuntimeEnvironment.getApplication(), TribeMemberListActivity.class).putExtra("tribeId", tribe.id);
        Screens.open(TribeMemberListActivity.class, members);
        waitForToast(refused);
        ShadowToast.reset();
        // The tribe object the home screen received is reused as the editor's mTribe extra.
        TribeListResponse.Tribe shown = (TribeListResponse.Tribe) home.getIntent().getSerializableExtra("mTribe");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditTribeActivity.class).putExtra("mTribe", shown);
        CreateOrEditTribeActivity editor = Screens.open(CreateOrEditTribeActivity.class, edit);
        waitFor(() -> true);
        ((EditText) editor.findViewById(R.id.etv_tribe_name)).setText("被改的名字");
        editor.findViewById(R.id.tv_edit).performClick();
        waitForToast(refused);
        // Neither the name nor the pending application changed.
        assertEquals("管理部落", tribe.tribeName);
        assertEquals("0", tribe.application(applicant.id).flag);
        Screens.closeAll();

        // The creator cannot quit: the tribe is dissolved instead.
        Screens.login(creator);
        home("管理部落").findViewById(R.id.iv_join_tribe_or_exit).performClick();
        // Confirms the quit dialog with the given prompt.
        confirm("您确定要退出此部落吗?");
        waitForToast("部落主请解散部落");
        // The creator's quit is refused with a prompt to dissolve, and the tribe stays in
        // TribeApi.tribes.
        assertTrue(TribeApi.tribes.contains(tribe));
    }
}
