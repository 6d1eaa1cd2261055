/*
 * Drives driver 1's wallet and withdrawal screens against the test backend, whose seed gives a
 * balance of 520.00, 30.00 frozen and three lines. The wallet's controller is kept so tests can
 * pause and resume it, after which the wallet shows the backend's changed data. withdraw opens the
 * withdrawal screen from the wallet's button. The system property umeng.openid decides the WeChat
 * path: with it set, the first OK binds that openid and the next one withdraws; without it,
 * authorization fails.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.R;
import com.training.xdjc_demo.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.training.xdjc_demo.TestBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Backend backend;
    /**
     * Held as a controller rather than an activity so pause() and resume() can drive a reload.
     */
    private ActivityController<MyWalletActivity> wallet;
    /**
     * Set by withdraw, and the screen ok clicks on.
     */
    private WithdrawalActivity withdrawal;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Cleared after each test so an openid set in one test cannot carry into the next test's
        // WeChat path.
        System.clearProperty("umeng.openid");
    }

    private String shown(int... ids) {
        // Reads from the decor view, so ids anywhere in the wallet's window are found.
        return texts(wallet.get().getWindow().getDecorView(), ids);
    }

    private String balance() {
        // Read straight from the backend's data, which stays readable after offline() stops the
        // server.
        return Backend.str(backend.find("drivers", "id", "1"), "account");
    }

    /** Driver 1's wallet, opened from the home screen's drawer. */
    private RecyclerView openWallet() {
        wallet = TestBackend.open(MyWalletActivity.class, TestBackend.drawer("1", R.id.my_qianbao));
        // Waits for the seed's balance and line count, so callers start from loaded data.
        return shows("520.00", 3);
    }

    /** The wallet's lines, once it shows {@code balance} and {@code n} of them. */
    private RecyclerView shows(String balance, int n) {
        RecyclerView lines = wallet.get().findViewById(R.id.yexq_rv_MyWallet);
        // Both must hold in the same check, so an updated balance beside a list not yet refreshed
        // keeps waiting.
        TestBackend.waitFor(() -> shown(R.id.myQian_MyWallet).equals(balance) && lines.getAdapter().getItemCount() == n);
        return lines;
    }

    /** Line {@code i}: title, amount (with a withdrawal's state) and source. */
    private static String line(RecyclerView lines, int i) {
        // Four texts joined by spaces, such as "城际收入 +￥ 45.00 订单2901" for the seed's second line.
        return texts(TestBackend.row(lines, i), R.id.sr_yemx, R.id.jj_yemx, R.id.se_yemx, R.id.ly_yemx);
    }

    /** The withdrawal screen the wallet's button opens, to WeChat (as it opens) or Alipay, the amount typed in. */
    private void withdraw(String amount, boolean alipay) {
        wallet.get().findViewById(R.id.tixian_MyWallet).performClick();
        // open fails unless the button started WithdrawalActivity.
        withdrawal = TestBackend.open(WithdrawalActivity.class, wallet.get()).get();
        if (alipay) {
            withdrawal.findViewById(R.id.tixianzhi_Withdrawal_wx).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestBackend.waitFor(() -> true);
        }
        ((EditText) withdrawal.findViewById(alipay ? R.id.jine_Withdrawal_zfb : R.id.jine_Withdrawal_wx)).setText(amount);
    }

    private void ok() {
        withdrawal.findViewById(R.id.ok_Withdrawal).performClick();
    }

    @Test
    public void theWalletShowsBalanceFrozenAmountAndLinesWithWithdrawalStates() {
        RecyclerView lines = openWallet();
        assertEquals("520.00 30.00", shown(R.id.myQian_MyWallet, R.id.dongjie));
        assertEquals("提现 已打款-￥ 100.00 提现至支付宝 138****0001", line(lines, 0));
        assertEquals("城际收入 +￥ 45.00 订单2901", line(lines, 1));

        // Changing the flag of wallet row 3, shown as the first line, must change the state shown
        // after resume.
        backend.find("wallet", "id", "3").addProperty("flag", "3");
        wallet.pause().resume();
        TestBackend.waitFor(() -> line(lines, 0).startsWith("提现 已拒绝-￥ 100.00"));
    }

    @Test
    public void theLinesChangeOnlyWhenTheListIsToldOnTheMainThread() throws Exception {
        RecyclerView lines = openWallet();
        backend.find("wallet", "id", "3").addProperty("driver_id", "2");
        wallet.pause().resume();
        Thread.sleep(300); // the answer has come on OkHttp's thread, the main thread has not run yet
        // The adapter still counts 3 because the backend's answer is applied only when the main
        // looper runs, which shows() does next.
        assertEquals(3, lines.getAdapter().getItemCount());
        shows("520.00", 2);
    }

    @Test
    public void allOfTheBalanceGoesToAlipayAndTheWalletShowsIt() {
        openWallet();
        // With an empty amount, the Alipay form is shown and the WeChat form is hidden.
        withdraw("", true);
        assertEquals("可提现金额￥520.00", texts(withdrawal.getWindow().getDecorView(), R.id.ketixian_Withdrawal_zfb));
        assertEquals(View.GONE, withdrawal.findViewById(R.id.wXtixian_withdrawal).getVisibility());
        // quanbu fills in the whole balance of 520.00.
        withdrawal.findViewById(R.id.quanbu_Withdrawal_zfb).performClick();
        ((EditText) withdrawal.findViewById(R.id.zfb_zh)).setText("zhangwei@example.com");
        ((EditText) withdrawal.findViewById(R.id.zfb_name)).setText("张伟");
        ok();
        TestBackend.waitFor(withdrawal::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        wallet.pause().resume();
        // 520.00 − 520.00 leaves 0.00, and the list holds the three seeded lines plus the new one.
        RecyclerView lines = shows("0.00", 4);
        String all = "";
        // Line order isn't assumed, so all four lines are joined and searched.
        for (int i = 0; i < 4; i++) {
            all += line(lines, i) + "\n";
        }
        assertTrue(all.contains("提现 -￥ 520.00 提现至支付宝 zhangwei@example.com\n"));
    }

    @Test
    public void alipayNeedsAmountAccountAndName() throws Exception {
        openWallet();
        withdraw("", true);
        String[] refusals = {"(请输入提现金额)", "请输入支付宝账号", "请输入支付宝名称"};
        int[] fields = {R.id.jine_Withdrawal_zfb, R.id.zfb_zh, R.id.zfb_name};
        for (int i = 0; i < 3; i++) {
            // Each pass clicks OK, expects the refusal for the first empty field, then fills that
            // field with "1"; no OK follows the third fill.
            ok();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            ((EditText) withdrawal.findViewById(fields[i])).setText("1");
        }
        // Time for any request sent by mistake to arrive; the wallet list must still hold only the
        // three seeded rows.
        Thread.sleep(300);
        TestBackend.waitFor(() -> true);
        assertEquals(3, backend.list("wallet").size());
    }

    @Test
    public void toWeChatOnceItIsAuthorizedAndBound() {
        System.setProperty("umeng.openid", "wx-openid-1");
        openWallet();
        withdraw("20", false);
        ok();
        // The first OK only binds the openid, so the balance stays 520.00.
        TestBackend.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wx-openid-1", Backend.str(backend.find("drivers", "id", "1"), "openid"));
        assertEquals("520.00", balance());
        // The second OK withdraws 20, so 520.00 − 20 = 500.00, stored as a new row with id 4.
        ok();
        TestBackend.waitFor(withdrawal::isFinishing);
        assertEquals("500.00", balance());
        assertEquals("提现至微信", Backend.str(backend.find("wallet", "id", "4"), "content"));
    }

    @Test
    public void aFailedWeChatAuthorizationIsToldAndNothingIsBound() {
        openWallet();
        withdraw("20", false);
        ok();
        // Without umeng.openid set, authorization fails and the driver's openid stays empty.
        TestBackend.waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Backend.str(backend.find("drivers", "id", "1"), "openid"));
    }

    @Test
    public void aWithdrawalSentOfflineSaysTheNetworkFailed() {
        openWallet();
        withdraw("20", true);
        ((EditText) withdrawal.findViewById(R.id.zfb_zh)).setText("zhangwei@example.com");
        ((EditText) withdrawal.findViewById(R.id.zfb_name)).setText("张伟");
        // The server stops only after the form is filled, so the failure comes from the submit,
        // and the balance stays unchanged.
        TestBackend.offline();
        ok();
        TestBackend.waitFor(() -> Urls.NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("520.00", balance());
    }

    @Test
    public void aWeChatBindingSentOfflineSaysTheNetworkFailed() throws Exception {
        System.setProperty("umeng.openid", "wx-openid-1");
        openWallet();
        withdraw("20", false);
        ok();
        Thread.sleep(300); // the stand-in has answered the binding check; its answer waits for the main looper
        // Stopping now leaves the binding request, sent when that answer is handled, unable to
        // connect, so no openid is stored.
        TestBackend.offline();
        TestBackend.waitFor(() -> Urls.NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Backend.str(backend.find("drivers", "id", "1"), "openid"));
    }
}
