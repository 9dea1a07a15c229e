/*
 * Drives the login module's account screens: finding a lost password by phone, and the profile
 * screen's changes to nick, signature, bound phone, password and avatar. profile signs a user in
 * and opens UpdateUserinfoActivity, then waits for the phone field to fill as a sign the user's
 * info has loaded. code types the code NewLogin.code reports for a phone and presses next. newPwd
 * enters the new password twice and waits for its screen to finish. Each flow is confirmed
 * afterwards through a fresh RegLoginOperate, UserInfoOperate or LoginHelper call, not only by
 * what the screen shows.
 */
package com.solrano.login;

import static com.solrano.login.LoginRun.*;
import static solrano.sjdq.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.login.utils.LoginHelper;
import com.solrano.loginlib.data.RegLoginOperate;
import com.solrano.loginlib.data.UserInfoOperate;
import com.solrano.sjgsparts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import solrano.sjdq.AppRun;
import stubs.NewLogin;

/** Find password, and the profile: info, nick, signature, bind a phone, change password, change avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountFlowsTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static UpdateUserinfoActivity profile(String id, String pwd) {
        AppRun.app();
        signIn(id, pwd);
        UpdateUserinfoActivity p = AppRun.start(UpdateUserinfoActivity.class, new Intent());
        // The field is never empty once info has loaded, since an unbound user shows a text there
        // too. Until then it stays empty; until waits up to 5000 ms.
        assertTrue(until(5000, () -> text(p, R.id.phone_number).length() > 0));
        return p;
    }

    /** Code screen: the code the phone got, then next. */
    private static void code(FindBackPwdActivity f, String phone) {
        // The code is read after the screen has asked for it, so it is the current one.
        type(f, R.id.tv_enter_code, NewLogin.code(phone));
        f.findViewById(R.id.next_one).performClick();
    }

    private static void newPwd(String pwd) {
        NewPwdAct n = open(NewPwdAct.class);
        type(n, R.id.login_new_pwd_edit, pwd);
        type(n, R.id.login_new_pwd_edit2, pwd);
        n.findViewById(R.id.login_new_pwd_ok).performClick();
        // The new-password screen finishing is the sign the change was accepted.
        assertTrue(until(5000, n::isFinishing));
    }

    @Test
    public void findPasswordForOneOfThePhonesUsers() {
        AppRun.app();
        FindBackPwd1Act f1 = AppRun.start(FindBackPwd1Act.class, new Intent());
        // The terms link must have started ServiceTermsAct.
        f1.findViewById(R.id.bt_link).performClick();
        assertTrue(open(ServiceTermsAct.class) != null);
        type(f1, R.id.et_enter_pho_number, "13700137005");
        f1.findViewById(R.id.bt_get_a_code).performClick();
        FindBackPwdActivity f = open(FindBackPwdActivity.class);
        AppRun.settle(100);
        // The tip shows the phone with its middle four digits masked: 13700137005 appears as
        // 137****7005.
        assertTrue(text(f, R.id.tv_tips_code).contains("137****7005"));
        // The first code is kept, then a new one is requested and awaited. Entering the old code
        // must fail with a dialog, which is dismissed before the current code is typed.
        String first = NewLogin.code("13700137005");
        f.findViewById(R.id.get_a_code_again).performClick();
        assertTrue(until(5000, () -> !first.equals(NewLogin.code("13700137005"))));
        type(f, R.id.tv_enter_code, first);
        f.findViewById(R.id.next_one).performClick();
        assertTrue(until(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();
        code(f, "13700137005");
        // The user list appears only after a correct code. This phone belongs to two users, and
        // row 1 is chosen.
        assertTrue(until(5000, () -> f.findViewById(R.id.id_list_user) != null));
        ListView users = f.findViewById(R.id.id_list_user);
        assertEquals(2, users.getAdapter().getCount());
        users.getAdapter().getView(1, null, users).performClick();
        newPwd("sen-new");
        // An errortype of 0 from a fresh login as 20006 with the new password shows that row 1 was
        // that user.
        assertEquals(0, new RegLoginOperate(AppRun.app()).Login("20006", "sen-new", "", true).errortype);
    }

    @Test
    public void editNickAndSignature() {
        UpdateUserinfoActivity p = profile("20008", "he888");
        assertEquals("禾苗", text(p, R.id.login_newuser_nick));
        // The loaded profile shows the phone masked.
        assertEquals("135****5008", text(p, R.id.phone_number));
        // The four arrays are indexed together: k=0 edits the nick and k=1 the signature, each
        // with its own row, field and OK button.
        String[] edits = {"禾苗长大了", "今天换了新手机"};
        int[] rows = {R.id.solrano_login_btn_modify_nickname_id, R.id.solrano_login_btn_modify_signature_id};
        int[] fields = {R.id.solrano_enter_nickname_id, R.id.mine_paper_change_sign_edit_text};
        int[] oks = {R.id.mine_paper_change_nick_btn, R.id.mine_paper_change_sign_btn};
        for (int k = 0; k < 2; k++) {
            p.findViewById(rows[k]).performClick();
            // started gives the intent the profile launched, which is then started by hand with
            // AppRun.start.
            Intent i = started(ModifyUserInfoAct.class);
            ModifyUserInfoAct m = AppRun.start(ModifyUserInfoAct.class, i);
            type(m, fields[k], edits[k]);
            m.findViewById(oks[k]).performClick();
            back(p, i, m);
        }
        assertEquals(edits[0], text(p, R.id.login_newuser_nick));
        assertEquals(edits[1], text(p, R.id.solrano_login_date_text_signature_id));
        // The new values are checked both in the local login store and in a fresh user-info query.
        assertEquals(edits[0], new LoginHelper(AppRun.app()).getNick());
        assertEquals(edits[1], new UserInfoOperate(AppRun.app()).GetUserInfo(20008).info.memo);
    }

    @Test
    public void bindAPhone() {
        UpdateUserinfoActivity p = profile("20004", "nophone");
        // This user has no bound phone yet.
        assertEquals("未绑定", text(p, R.id.phone_number));
        p.findViewById(R.id.solrano_login_btn_binding_phone_id).performClick();
        Intent i1 = started(FindBackPwd1Act.class);
        FindBackPwd1Act f1 = AppRun.start(FindBackPwd1Act.class, i1);
        type(f1, R.id.et_enter_pho_number, "13500135004");
        f1.findViewById(R.id.bt_get_a_code).performClick();
        Intent i2 = started(FindBackPwdActivity.class);
        FindBackPwdActivity f = AppRun.start(FindBackPwdActivity.class, i2);
        AppRun.settle(100);
        // The code screen is left first, then the number screen, each back to the activity that
        // started it.
        code(f, "13500135004");
        back(f1, i2, f);
        back(p, i1, f1);
        // The profile shows the full new number, while the user-info query returns it masked.
        assertEquals("13500135004", text(p, R.id.phone_number));
        assertEquals("135****5004", new UserInfoOperate(AppRun.app()).GetUserInfo(20004).info.phone);
    }

    @Test
    public void changePasswordByTheBoundPhone() {
        UpdateUserinfoActivity p = profile("20007", "qiu777");
        // The password change goes straight to the code screen, and the code goes to the bound
        // phone, shown masked.
        p.findViewById(R.id.solrano_login_btn_modify_password_id).performClick();
        FindBackPwdActivity f = open(FindBackPwdActivity.class);
        AppRun.settle(100);
        assertTrue(text(f, R.id.tv_tips_code).contains("136****6007"));
        code(f, "13600136007");
        newPwd("qiu-new");
        assertEquals(0, new RegLoginOperate(AppRun.app()).Login("20007", "qiu-new", "", true).errortype);
    }

    /** The cropper asked for the picture, answers with it cropped; the upload and the new avatar on the profile. */
    private static void cropAndUpload(UpdateUserinfoActivity p, Intent i, ModifyHeadIconActivity h, Uri picture, Bitmap cropped, String userid) throws Exception {
        // before is read first so the wait can tell the new avatar url from the old one.
        String before = new LoginHelper(AppRun.app()).getUserFace();
        Intent crop = Shadows.shadowOf(h).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picture, crop.getData());
        // -1 is RESULT_OK; the cropper answers with the bitmap in the "data" extra.
        Shadows.shadowOf(h).receiveResult(crop, -1, new Intent().putExtra("data", cropped));
        back(p, i, h);
        // The upload counts as done when the stored face url changes and points under this user's
        // folder.
        assertTrue(until(8000, () -> !new LoginHelper(AppRun.app()).getUserFace().equals(before)
                && new LoginHelper(AppRun.app()).getUserFace().startsWith("http://upload.example/face/" + userid + "/")));
        ImageView shown = p.findViewById(R.id.user_headpic_iv);
        // Comparing the centre pixel of the 150x150 crop with the bitmap on screen shows the
        // profile displays the picture that was cropped.
        assertEquals(cropped.getPixel(75, 75), ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(75, 75));
        try (InputStream in = new URL(new LoginHelper(AppRun.app()).getUserFace()).openStream()) {
            byte[] b = in.readAllBytes();
            // The uploaded file must be over 100 bytes and begin with 0xFF 0xD8, the JPEG
            // start-of-image marker.
            assertTrue(b.length > 100 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8);
        }
        AppRun.shot(p, "login-profile-" + userid);
    }

    @Test
    public void changeAvatarFromTheGallery() throws Exception {
        UpdateUserinfoActivity p = profile("20001", "yun123");
        Bitmap first = null; // the avatar shown after the first change
        for (int color : new int[] {Color.rgb(40, 140, 90), Color.rgb(150, 60, 30)}) { // changed a second time
            p.findViewById(R.id.edit_data_btn).performClick();
            Intent i = started(ModifyHeadIconActivity.class);
            ModifyHeadIconActivity h = AppRun.start(ModifyHeadIconActivity.class, i);
            h.findViewById(R.id.solrano_pic_from_gallery_id).performClick();
            Intent pick = Shadows.shadowOf(h).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The gallery answers with this uri, and the crop request must carry the same one.
            Uri picked = Uri.parse("content://media/external/images/media/7");
            Shadows.shadowOf(h).receiveResult(pick, -1, new Intent().setData(picked));
            Bitmap face = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
            face.eraseColor(color);
            cropAndUpload(p, i, h, picked, face, "20001");
            // Only the first round's displayed bitmap is kept, so the final assert can test it
            // after the second upload.
            if (first == null) first = ((BitmapDrawable) ((ImageView) p.findViewById(R.id.user_headpic_iv)).getDrawable()).getBitmap();
        }
        // the first avatar stays on screen while the second uploads, so it must still draw
        assertFalse("the avatar still shown was recycled", first.isRecycled());
    }

    @Test
    public void changeAvatarFromTheCamera() throws Exception {
        UpdateUserinfoActivity p = profile("20002", "fan456");
        p.findViewById(R.id.edit_data_btn).performClick();
        Intent i = started(ModifyHeadIconActivity.class);
        ModifyHeadIconActivity h = AppRun.start(ModifyHeadIconActivity.class, i);
        h.findViewById(R.id.solrano_pic_from_camera_id).performClick();
        Intent shoot = Shadows.shadowOf(h).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // The capture intent names where the photo must go, and the test writes the JPEG to that
        // path.
        Uri out = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream o = new FileOutputStream(out.getPath())) { // the camera app writes where it was asked
            photo.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        Shadows.shadowOf(h).receiveResult(shoot, -1, null); // with EXTRA_OUTPUT a camera returns no data
        // The expected crop is the written photo decoded and scaled from 320x240 to 150x150, then
        // compared at the centre pixel.
        cropAndUpload(p, i, h, out, Bitmap.createScaledBitmap(BitmapFactory.decodeFile(out.getPath()), 150, 150, true), "20002");
    }
}
