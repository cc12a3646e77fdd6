package com.example.chaoyun;

import static com.example.chaoyun.module.im.TestUsers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.backend.TestBackend;
import com.example.backend.WalletApi;
import com.example.chaoyun.module.im.TestUsers;
import com.example.chaoyun.module.im.vo.QrVo;
import com.example.chaoyun.module.me.ui.wallet.CollectionActivity;
import com.example.chaoyun.module.me.ui.wallet.HostingRollOutActivity;
import com.example.chaoyun.module.me.ui.wallet.WalletActivityV2;
import com.example.chaoyun.module.me.ui.wallet.WithdrawalActivity;
import com.example.chaoyun.module.me.vo.MemberVo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Money screens against the backend stand-in: an amount the user erased or cut down to 0 is not
 * the amount that moves.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletFlowJobsTest {

    private MemberVo member;

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        member = TestUsers.newSignedIn();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private WalletActivityV2 openWallet() throws Exception {
        WalletActivityV2 wallet = Robolectric.buildActivity(WalletActivityV2.class).setup().get();
        idleUntil(() -> wallet.changeMoney != null && wallet.wallet != null);
        return wallet;
    }

    @Test
    public void aCollectionTransferWhoseAmountWasClearedAsksForAnAmount() throws Exception {
        TestUsers.register();
        WalletApi.setBalance(member.user_id, "20.00");
        TestUsers.setPayPassword(member, "123456");
        TestUsers.openMainScreen(member);
        QrVo code = new QrVo();
        code.user_id = String.valueOf(Long.parseLong(member.user_id) + 1);
        CollectionActivity pay = Robolectric.buildActivity(CollectionActivity.class,
                CollectionActivity.newIntent(RuntimeEnvironment.getApplication(), code)).setup().get();
        idleUntil(() -> pay.et_input_mgc_name.getText().length() > 0);
        pay.et_input_transfer_amounts.setText("5");
        TestUsers.click(pay.findViewById(R.id.iv_con_del_change));
        ShadowToast.reset();
        TestUsers.click(pay.findViewById(R.id.tv_transfers));
        assertEquals(string(R.string.s_p_input_transfer_amount), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWithdrawalCutDownToZeroAsksForAnAmount() throws Exception {
        WalletApi.setBalance(member.user_id, "20.00");
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class,
                WithdrawalActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        idleUntil(() -> withdrawal.withdrawalSetting != null);
        withdrawal.etWithdrawalMoney.setText("5");
        withdrawal.etWithdrawalMoney.setText("0");
        ShadowToast.reset();
        TestUsers.click(withdrawal.findViewById(R.id.tv_withdrawal));
        assertEquals(string(R.string.s_input_withdrawal_amount), ShadowToast.getTextOfLatestToast());
        assertTrue(WalletApi.withdrawals().isEmpty());
    }

    @Test
    public void hostedCoinsCutDownToZeroDoNotLeaveHosting() throws Exception {
        WalletApi.setHostedBalance(member.user_id, "1", "30");
        TestUsers.setPayPassword(member, "123456");
        WalletActivityV2 wallet = openWallet();
        idleUntil(() -> wallet.adapter.getData().size() > 0);
        HostingRollOutActivity out = Robolectric.buildActivity(HostingRollOutActivity.class,
                HostingRollOutActivity.newIntent(RuntimeEnvironment.getApplication(), 30, wallet.adapter.getItem(0))).setup().get();
        TestUsers.settle();
        out.etInputNumber.setText("10");
        // The "1" deleted: the field shows 0.
        out.etInputNumber.setText("0");
        TestUsers.click(out.findViewById(R.id.tv_confirm_transfer));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.etPassword)).setText("123456");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        TestUsers.settle();

        WalletActivityV2 after = openWallet();
        idleUntil(() -> after.adapter.getData().size() > 0);
        assertEquals(30, after.adapter.getItem(0).sys_wallet, 0.00001);
    }
}
