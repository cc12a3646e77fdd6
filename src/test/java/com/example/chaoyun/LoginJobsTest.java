package com.example.chaoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.backend.BackendServer;
import com.example.backend.OperatorSwitch;
import com.example.backend.TestBackend;
import com.example.chaoyun.module.me.MeFragment;
import com.example.chaoyun.module.me.ui.ForgetPasswordActivity;
import com.example.chaoyun.module.me.ui.PersonalInformationActivity;
import com.example.chaoyun.module.me.ui.RealShowDataActivity;
import com.example.chaoyun.module.me.ui.RegisterActivity;
import com.example.chaoyun.module.me.ui.SettingActivity;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Sign-in through the app's own screens and presenter against the backend stand-in: register (from
 * the login page's "register" link), log in with the password or an SMS code, read the user's
 * info back, reset a forgotten password, log out from the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String REAL_NAME = "张三";
    private static final String ID_NUMBER = "11010519491231002X";
    private static int nextPhone = 0;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Boolean> loginEvents = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        loginEvents.add(event.isLogin);
    }

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void setUp() {
        WrapperApplication.setMemberInfo(null);
        // No configs from an earlier test's start (IM on without the start having set it up).
        WrapperApplication.configs = new com.valrabex.wrapper.vo.ConfigsVo();
        OperatorSwitch.set("register_show_auth", 0);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // A main screen left open would go on asking the server for the next test's signed-out user.
        if (mainController != null) mainController.destroy();
    }

    private ActivityController<MainActivity> mainController;

    private MainActivity openMain(LoginActivity login) {
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        return mainController.get();
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife lets the next tap through). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String newPhone() {
        return "1390000" + String.format("%04d", ++nextPhone);
    }

    private String string(int id) {
        return app.getString(id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers through RegisterActivity, opened from the login page (with the real-name rows on, checks REAL_NAME and ID_NUMBER first); returns the login page. */
    private LoginActivity registerFromLoginPage(String phone, String pwd) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        idleUntil(() -> register.authStatus != null);
        register.etInputPhone.setText(phone);
        click(register, R.id.tv_get_code);
        idleUntil(() -> !register.tvGetCode.isEnabled());
        String code = BackendServer.store().lastPhoneCode(phone);
        assertNotNull("the register code was sent", code);
        register.etInputCode.setText(code);
        register.etInputPwd.setText(pwd);
        register.etReenterPassword.setText(pwd);
        if (register.llEnterYourRealName.getVisibility() == android.view.View.VISIBLE) {
            register.etEnterYourRealName.setText(REAL_NAME);
            register.etEnterNumber.setText(ID_NUMBER);
            click(register, R.id.tv_certification);
            idleUntil(() -> register.idCardVerify != null);
        }
        click(register, R.id.ll_agreement);
        click(register, R.id.tv_save);
        idleUntil(register::isFinishing);
        assertTrue("registered: " + toast(), register.isFinishing());
        assertEquals(string(R.string.s_registered_successfully), toast());

        shadowOf(login).receiveResult(open, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        return login;
    }

    private static void submit(LoginActivity login) throws Exception {
        if (!login.ivTAgreement.isSelected()) click(login, R.id.ll_agreement);
        click(login, R.id.tv_save);
        idleUntil(login::isFinishing);
    }

    /** Round trip: register (with the real-name rows on), then log in, then the user's info comes back from the server. */
    @Test
    public void registerThenLoginWithPasswordThenUserInfoRoundTrip() throws Exception {
        OperatorSwitch.set("register_show_auth", 1);
        String phone = newPhone();
        LoginActivity login = registerFromLoginPage(phone, "abc123");
        // The registration hands its phone and password back to the login page.
        assertEquals(phone, login.etInputPhone.getText().toString());
        assertEquals("abc123", login.etInputPwd.getText().toString());

        submit(login);
        assertTrue(login.isFinishing());
        assertEquals(string(R.string.s_login_success), toast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, WrapperApplication.getMemberInfo().phone);
        assertFalse(WrapperApplication.getMemberInfo().user_sign.isEmpty());
        assertTrue("IM signature kept for the IM login", WrapperApplication.hasImUserSig());
        assertEquals("[true]", loginEvents.toString());

        // The user's page asks the server (signed in by user_sign) for the info of who registered.
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        idleUntil(() -> info.userInfo != null);
        assertEquals("用户" + phone.substring(7), info.tvNickname.getText().toString());
        assertEquals(WrapperApplication.getMemberInfo().user_id, info.tvAppId.getText().toString());
        // The real-name page shows the name and ID number the registration's check took.
        RealShowDataActivity real = Robolectric.buildActivity(RealShowDataActivity.class).setup().get();
        idleUntil(() -> real.tvRealCarId.getText().length() > 0);
        assertEquals(REAL_NAME, real.tvRealName.getText().toString());
        assertEquals(ID_NUMBER, real.tvRealCarId.getText().toString());
    }

    @Test
    public void loginWithPhoneCode() throws Exception {
        String phone = newPhone();
        registerFromLoginPage(phone, "abc123");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_code_login);
        login.etInputPhone.setText(phone);
        click(login, R.id.tv_get_code);
        idleUntil(() -> !login.tvGetCode.isEnabled());
        assertEquals(string(R.string.s_verification), toast());
        login.etInputPwd.setText(BackendServer.store().lastPhoneCode(phone));
        submit(login);

        assertTrue(login.isFinishing());
        assertEquals(phone, WrapperApplication.getMemberInfo().phone);
    }

    @Test
    public void loginRefusalsStayOnThePageWithTheirMessage() throws Exception {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_save);
        assertEquals(string(R.string.s_enter_phone), toast());
        login.etInputPhone.setText(phone);
        login.etInputPwd.setText("abc123");
        click(login, R.id.tv_save);
        assertEquals("agreement not ticked", string(R.string.s_please_agreement), toast());

        // Unknown user, then a wrong password: the server's message, no sign-in.
        submit(login);
        assertEquals("用户不存在", toast());
        registerFromLoginPage(phone, "abc123");
        login.etInputPwd.setText("abc999");
        submit(login);
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        assertNull(WrapperApplication.getMemberInfo());
    }

    @Test
    public void forgetPasswordResetsItAndTheNewOneSignsIn() throws Exception {
        String phone = newPhone();
        LoginActivity login = registerFromLoginPage(phone, "abc123");
        click(login, R.id.tv_forget_password);
        Intent open = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, open).setup().get();
        forget.etInputPhone.setText(phone);
        click(forget, R.id.tv_get_code);
        idleUntil(() -> !forget.tvGetCode.isEnabled());
        forget.etInputCode.setText(BackendServer.store().lastPhoneCode(phone));
        forget.etInputPwd.setText("xyz789");
        forget.etReenterPassword.setText("xyz788");
        click(forget, R.id.tv_save);
        assertEquals(string(R.string.s_i_pwd), toast());
        forget.etReenterPassword.setText("xyz789");
        click(forget, R.id.tv_save);
        idleUntil(forget::isFinishing);
        assertEquals(string(R.string.s_pwd_c_success), toast());

        login.etInputPwd.setText("abc123");
        submit(login);
        assertEquals("密码错误", toast());
        login.etInputPwd.setText("xyz789");
        submit(login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutFromSettingsClearsTheMember() throws Exception {
        String phone = newPhone();
        LoginActivity login = registerFromLoginPage(phone, "abc123");
        submit(login);
        assertNotNull(WrapperApplication.getMemberInfo());
        ReceiversTest.storeConfigsFromBackend();

        // The main screen's "me" tab loads the user's info; its settings row opens the settings.
        MainActivity main = openMain(login);
        idleUntil(() -> main.fragments != null && !main.fragments.isEmpty());
        int meTab = -1;
        for (int i = 0; i < main.fragments.size(); i++) {
            if (main.fragments.get(i) instanceof MeFragment) meTab = i;
        }
        MeFragment me = (MeFragment) main.fragments.get(meTab);
        main.mViewPager.setCurrentItem(meTab);
        idleUntil(() -> me.userInfo != null);
        assertEquals(phone, WrapperApplication.getUserInfo().phone);
        me.getView().findViewById(R.id.ll_setting).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        click(settings, R.id.tv_log_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        idleUntil(settings::isFinishing);

        assertTrue(settings.isFinishing());
        assertNull(WrapperApplication.getMemberInfo());
        assertEquals("[true, false]", loginEvents.toString());
    }

    /** Signing in logs in to IM as the signed-in user, also on a sign-in page restored without the start (IM not set up). */
    @Test
    public void signInLogsInToIm() throws Exception {
        // The configs the start keeps, but IM never set up in this process.
        ReceiversTest.storeConfigsFromBackend();
        com.tencent.qcloud.tim.uikit.config.TUIKitConfigs.getConfigs().setGeneralConfig(null);
        WrapperApplication.getImManager().logout(null);
        submit(registerFromLoginPage(newPhone(), "abc123"));
        idleUntil(() -> WrapperApplication.getImManager().getLoginUser() != null);
        assertEquals(WrapperApplication.getMemberInfo().user_id, WrapperApplication.getImManager().getLoginUser());
    }

    /** The permissions checked for the app's own package: once granted, the avatar row opens the picture picker. */
    @Test
    public void grantedPermissionsLetTheAvatarPickerOpen() throws Exception {
        submit(registerFromLoginPage(newPhone(), "abc123"));
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        // PictureSelector takes an open within 800 ms of the clock's start for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(info, R.id.ll_head);
        String opened = shadowOf(info).getNextStartedActivity().getComponent().getClassName();
        assertTrue(opened, opened.contains("PictureSelector"));
    }

    /** The operator's seed offers the me tab's wallet, works and customer-service rows; the last opens the page the backend serves. */
    @Test
    public void theMeTabOffersWalletWorksAndCustomerService() throws Exception {
        LoginActivity login = registerFromLoginPage(newPhone(), "abc123");
        submit(login);
        ReceiversTest.storeConfigsFromBackend();
        MainActivity main = openMain(login);
        idleUntil(() -> main.fragments != null && !main.fragments.isEmpty());
        for (int i = 0; i < main.fragments.size(); i++) {
            if (main.fragments.get(i) instanceof MeFragment) main.mViewPager.setCurrentItem(i);
        }
        MeFragment me = (MeFragment) main.fragments.get(main.mViewPager.getCurrentItem());
        idleUntil(() -> me.userInfo != null && me.customerMenu != null);
        assertEquals(android.view.View.VISIBLE, me.llWallet.getVisibility());
        assertEquals(android.view.View.VISIBLE, me.ll_works.getVisibility());
        assertEquals(android.view.View.VISIBLE, me.ll_ady.getVisibility());
        click(main, R.id.ll_ady);
        com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo page = (com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo)
                shadowOf(main).getNextStartedActivity().getSerializableExtra("webParameterVo");
        assertEquals(BackendServer.baseUrl() + "mobile/customer_service.html", page.loadUrl);
    }
}
