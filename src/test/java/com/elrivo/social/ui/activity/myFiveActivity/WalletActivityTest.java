/*
 * Robolectric tests of the wallet screens. Each test starts TestServer and prepares an account
 * with WalletData helpers: earn gives one account 10.00 of chat income through direct HTTP calls,
 * while signIn and channelLogin give plain sessions. It then drives the wallet, recharge,
 * withdraw, real-name check, payout account and record screens by clicks and typing. No screen is
 * started for real: the intent a screen records is taken with next() or
 * getNextStartedActivityForResult and built with open(). Server answers arrive asynchronously, so
 * checks wait with TestServer.idleUntil polling a condition.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import static com.elrivo.social.ui.activity.myFiveActivity.WalletData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.config.AppFlags;
import com.elrivo.social.model.AuthStatus;
import com.elrivo.social.model.MoneyRequest;
import com.elrivo.social.model.RealNameAuthRequest;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.ui.activity.mySettingActivity.BindPhoneActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Wallet jobs against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /**
     * Runs after each test so screens opened by one test do not reach the next.
     */
    @After
    public void closeScreens() {
        TestServer.closeScreens();
    }
    /**
     * A well-formed ID number; the rejected-check test first submits a variant of it that differs
     * only in the last digit.
     */
    private static final String ID = "11010519491231002X";

    @Before
    public void startServer() {
        TestServer.start();
    }

    /** WalletActivity as MyFragment opens it, once S_02_37 has answered. */
    private static WalletActivity wallet() throws Exception {
        // Needs a signed-in user, because the avatar extra is read from App's user detail; a
        // non-empty balance label marks the server's answer as shown.
        WalletActivity wallet = open(WalletActivity.class,
                new Intent().putExtra("userImg", App.getInstance().getUserDetail().getUserImg()));
        TestServer.idleUntil(() -> !text(wallet, R.id.tv_myfive_balance).isEmpty());
        return wallet;
    }

    private static void verifyName(String name, String id) throws Exception {
        String path = picture("id").getPath();
        // Submits the check through ApiClient without the screen, using one picture path for all
        // three photos, and requires a successful response.
        assertTrue(api(o -> ApiClient.getInstance().submitRealNameAuth(
                new RealNameAuthRequest(name, id, "0"), path, path, path, o)).isSuccess());
    }

    /** MyGetMoneyActivity once S_08_11 has answered (it hides the change-account link). */
    private static MyGetMoneyActivity getMoney() throws Exception {
        // The "0.00" balance extra is passed as given; the tests that reach the screen from the
        // wallet get the real income instead.
        MyGetMoneyActivity getMoney = open(MyGetMoneyActivity.class, new Intent().putExtra("balance", "0.00"));
        TestServer.idleUntil(() -> getMoney.findViewById(R.id.tv_change_user).getVisibility() == View.GONE);
        return getMoney;
    }

    /** Balance and totals from S_02_37; the bar opens the records, the buttons recharge and withdraw. */
    @Test
    public void walletShowsTheAccountAndOpensItsScreens() throws Exception {
        earn("13960000001", "13960000002");
        WalletActivity wallet = wallet();
        // A new account's 50.00 balance matches the +50.00 recharge record that
        // recordsListIncomeRechargeAndWithdraw finds.
        assertEquals("¥ 50.00", text(wallet, R.id.tv_myfive_balance));
        assertEquals("10.00", text(wallet, R.id.tv_myfive_income));
        assertEquals("0.00", text(wallet, R.id.tv_myfive_expend));
        click(wallet, R.id.base_bar_right);
        // Type 0 is the income list, as records(0, ...) shows further down.
        assertEquals(0, next(wallet, WalletRecordActivity.class).getIntExtra("type", -1));
        click(wallet, R.id.btn_recharge);
        next(wallet, RechargeActivity.class);
        click(wallet, R.id.btn_gettrue);
        // the withdraw screen gets the income that may be withdrawn, not the balance
        assertEquals("10.00", next(wallet, MyGetMoneyActivity.class).getStringExtra("balance"));
    }

    /** Withdrawing needs a phone: a third-party account is sent to BindPhoneActivity in its bind mode. */
    @Test
    public void withdrawWithoutAPhoneOpensPhoneBinding() throws Exception {
        // A third-party login leaves the account without a phone, which is what sends withdrawing
        // to phone binding.
        channelLogin("wx-13960000003", "2", "Wei");
        WalletActivity wallet = wallet();
        click(wallet, R.id.btn_gettrue);
        BindPhoneActivity bind = open(BindPhoneActivity.class, next(wallet, BindPhoneActivity.class));
        assertEquals("手机号", text(bind, R.id.tv_phone_title));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.tv_other_user_tips).getVisibility());
    }

    /** Channels from S_08_16; Alipay ends unpaid (S_08_02) and WeChat is missing; the balance stays. */
    @Test
    public void rechargeEndsUnpaid() throws Exception {
        TestServer.signIn("13960000004", PWD);
        RechargeActivity recharge = open(RechargeActivity.class, new Intent());
        TestServer.idleUntil(() -> "¥ 50.00".equals(text(recharge, R.id.tv_current_money)));
        // The click is repeated on each poll until the empty-amount refusal appears, rather than
        // relying on a single click.
        TestServer.idleUntil(() -> {
            click(recharge, R.id.btn_confirm_pay);
            return "请选择充值金额".equals(ShadowToast.getTextOfLatestToast());
        });
        type(recharge, R.id.et_recharge_money, "30");
        click(recharge, R.id.btn_confirm_pay);
        // With an amount typed in, confirming shows the popup for choosing the payment way.
        PopupWindow ways = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ways.isShowing());
        assertEquals(View.VISIBLE, ways.getContentView().findViewById(R.id.tv_recharge_model_weixin).getVisibility());
        ways.getContentView().findViewById(R.id.tv_recharge_model_alipay).performClick();
        toast("支付失败");
        assertFalse(recharge.isFinishing());
        // After the failed Alipay payment the screen stays open and the global recharge flag stays
        // false.
        assertFalse(AppFlags.rechargeSuccess);

        // Clearing the recorded toasts means showedToast below only sees toasts from the WeChat
        // attempt.
        ShadowToast.reset();
        click(recharge, R.id.btn_confirm_pay);
        ways.getContentView().findViewById(R.id.tv_recharge_model_weixin).performClick();
        toast("支付失败");
        assertTrue(ShadowToast.showedToast("未安装微信"));
        // Neither attempt changes the shown balance of 50.00.
        assertEquals("¥ 50.00", text(recharge, R.id.tv_current_money));
        click(recharge, R.id.tv_recharge_protocol);
        assertEquals("https://m.social.example/app/html/terms.html", next(recharge, HelpActivity.class).getStringExtra("helpUrl"));
    }

    /** Income to the wallet balance (S_08_11, S_08_15), with the amount checks and the way back. */
    @Test
    public void withdrawMovesIncomeToTheBalance() throws Exception {
        earn("13960000005", "13960000006");
        WalletActivity wallet = wallet();
        click(wallet, R.id.btn_gettrue);
        MyGetMoneyActivity getMoney = open(MyGetMoneyActivity.class, next(wallet, MyGetMoneyActivity.class));
        // The 10.00 of income from earn() arrives through the balance extra.
        assertEquals("¥ 10.00", text(getMoney, R.id.tv_mygetmoney_balance));
        // Until a payout way is chosen, both the submit button and the amount field stay hidden.
        assertEquals(View.GONE, getMoney.findViewById(R.id.btn_getmoney).getVisibility());
        assertFalse(getMoney.findViewById(R.id.et_getmoney).isShown());
        click(getMoney, R.id.to_wallet_iv);
        assertEquals(View.GONE, getMoney.findViewById(R.id.money_to_way_layout).getVisibility());
        // the wallet form: the amount, without the Alipay account row
        assertTrue(getMoney.findViewById(R.id.et_getmoney).isShown());
        assertFalse(getMoney.findViewById(R.id.tv_getmoney_user).isShown());
        click(getMoney, R.id.btn_getmoney);
        assertEquals("请输入金额后重试", ShadowToast.getTextOfLatestToast());
        // 12 is more than the 10.00 that can be withdrawn, so the refusal is the
        // insufficient-amount toast.
        type(getMoney, R.id.et_getmoney, "12");
        click(getMoney, R.id.btn_getmoney);
        toast("可提现金额不足");
        // back returns to the choice of way before it leaves the screen
        getMoney.onBackPressed();
        assertEquals(View.VISIBLE, getMoney.findViewById(R.id.money_to_way_layout).getVisibility());
        // The first back press stays on the screen; only the panel changes.
        assertFalse(getMoney.isFinishing());

        click(getMoney, R.id.to_wallet_iv);
        // 4 is within the 10.00, so the request goes through and a result dialog follows the
        // progress dialog.
        type(getMoney, R.id.et_getmoney, "4");
        click(getMoney, R.id.btn_getmoney);
        dialog("已提现到钱包余额").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(getMoney.isFinishing());
        WalletActivity after = wallet();
        // 50.00 + 4.00 = 54.00 in the balance, and the income left to withdraw is 10.00 − 4.00 =
        // 6.00.
        assertEquals("¥ 54.00", text(after, R.id.tv_myfive_balance));
        click(after, R.id.btn_gettrue);
        assertEquals("6.00", next(after, MyGetMoneyActivity.class).getStringExtra("balance"));
    }

    /** Alipay withdrawal asks for the real-name check: name, ID and three photos (S_02_08). */
    @Test
    public void realNameVerificationUnlocksAlipay() throws Exception {
        // A fresh account has no real-name record, so the check screen is opened with status "-1".
        TestServer.signIn("13960000007", PWD);
        MyGetMoneyActivity getMoney = getMoney();
        click(getMoney, R.id.to_alipay_iv);
        Intent verifyIntent = shadowOf(getMoney).getNextStartedActivityForResult().intent;
        assertEquals("-1", verifyIntent.getStringExtra("RealNameStatus"));

        IdVerifyActivity verify = open(IdVerifyActivity.class, verifyIntent);
        type(verify, R.id.et_verify_name, "张三");
        type(verify, R.id.et_verify_idnum, ID);
        pickPhoto(verify, verify.findViewById(R.id.iv_add_idpic), picture("hand"));
        pickPhoto(verify, verify.findViewById(R.id.iv_add_idpic2), picture("front"));
        click(verify, R.id.btn_put_verify);
        // With only the hand and front photos picked, the submit names the missing back photo.
        assertEquals("请上传证件照反面", ShadowToast.getTextOfLatestToast());
        pickPhoto(verify, verify.findViewById(R.id.iv_add_idpic3), picture("back"));
        assertEquals(View.VISIBLE, verify.findViewById(R.id.rl_verify_finish3).getVisibility());
        click(verify, R.id.btn_put_verify);
        TestServer.idleUntil(verify::isFinishing);

        // The check screen's result is passed on as code 0 with no data; the Alipay choice is then
        // clicked again until the status refresh shows the account row.
        shadowOf(getMoney).receiveResult(verifyIntent, 0, null);
        TestServer.idleUntil(() -> {
            click(getMoney, R.id.to_alipay_iv);
            return getMoney.findViewById(R.id.account_layout).getVisibility() == View.VISIBLE;
        });
        assertEquals("已实名", text(getMoney, R.id.tv_shi));
        assertTrue(getMoney.findViewById(R.id.btn_getmoney).isEnabled());
    }

    /** A rejected check (wrong check digit) reloads the saved form (S_02_09, S_02_39) and is resubmitted (S_02_10). */
    @Test
    public void rejectedVerificationIsResubmitted() throws Exception {
        TestServer.signIn("13960000008", PWD);
        // This submission carries the ID that differs in its last digit, and the test then treats
        // the check as rejected.
        verifyName("李四", "110105194912310021");
        IdVerifyActivity verify = open(IdVerifyActivity.class, new Intent().putExtra("RealNameStatus", "2"));
        TestServer.idleUntil(() -> "李四".equals(text(verify, R.id.et_verify_name)));
        // In the rejected state the form stays editable, so the ID can be corrected.
        assertTrue(verify.findViewById(R.id.et_verify_idnum).isEnabled());
        type(verify, R.id.et_verify_idnum, ID);
        // the saved photos come back and count as picked: the submit then passes the checks
        TestServer.idleUntil(() -> {
            // Resetting before each click makes a count of 0 mean that this click raised no
            // refusal.
            ShadowToast.reset();
            click(verify, R.id.btn_put_verify);
            return ShadowToast.shownToastCount() == 0;
        });
        TestServer.idleUntil(verify::isFinishing);
        // After the resubmission the server reports real-name status "3".
        assertEquals("3", ((AuthStatus) api(o -> ApiClient.getInstance().fetchAuthStatus(o)).getData()).getRealStatus());

        IdVerifyActivity done = open(IdVerifyActivity.class, new Intent().putExtra("RealNameStatus", "3"));
        // Status "3" opens the form read-only, with the submit button hidden.
        assertFalse(done.findViewById(R.id.et_verify_name).isEnabled());
        assertEquals(View.INVISIBLE, done.findViewById(R.id.btn_put_verify).getVisibility());
    }

    /**
     * Binding by Alipay authorisation (S_08_17) ends unpaid at the stand-in; the change-account
     * form (S_08_08) binds the account with the verified name, and income then goes out to it (S_08_10).
     */
    @Test
    public void payoutAccountIsBoundThenUsed() throws Exception {
        earn("13960000009", "13960000010");
        // The verified name is what the account screen shows as the payout name.
        verifyName("王五", ID);
        MyGetMoneyActivity getMoney = getMoney();
        click(getMoney, R.id.tv_bind_account);
        Intent bindIntent = shadowOf(getMoney).getNextStartedActivityForResult().intent;
        // The bind link starts the account screen for a result with bindType 1.
        assertEquals(1, bindIntent.getIntExtra("bindType", 0));
        ChooseAccountActivity choose = open(ChooseAccountActivity.class, bindIntent);
        assertEquals("王五", text(choose, R.id.tv_alipay_name));
        click(choose, R.id.btn_bind_alipay);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(choose, R.id.tv_bind, "wangwu@alipay.example");
        click(choose, R.id.btn_bind_alipay);
        // String.valueOf turns a missing toast into "null", so the check never calls startsWith on
        // null.
        TestServer.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("未支付"));
        assertFalse(choose.isFinishing());

        // A copy of the bind intent with bindType 2 opens the change-account form instead.
        ChooseAccountActivity change = open(ChooseAccountActivity.class, new Intent(bindIntent).putExtra("bindType", 2));
        type(change, R.id.tv_bind, "wangwu@alipay.example");
        click(change, R.id.btn_bind_alipay);
        TestServer.idleUntil(change::isFinishing);

        MyGetMoneyActivity again = getMoney();
        assertEquals("wangwu@alipay.example", text(again, R.id.tv_getmoney_user));
        click(again, R.id.to_alipay_iv);
        // 3 is within the 10.00 of income from earn().
        type(again, R.id.et_getmoney, "3");
        click(again, R.id.btn_getmoney);
        dialog("提现申请提已交成");
    }

    /** The three record lists (S_04_05 income, S_08_19 recharge, S_08_18 withdraw) and their signs. */
    @Test
    public void recordsListIncomeRechargeAndWithdraw() throws Exception {
        earn("13960000011", "13960000012");
        // Each list must hold exactly one row; records() waits for that and binds row 0.
        View income = records(0, "收支记录");
        assertEquals("+10.00", text(income, R.id.tv_record_money));
        assertTrue(text(income, R.id.tv_record_title).startsWith("聊天收入"));
        View recharge = records(1, "充值记录");
        assertEquals("新用户赠送", text(recharge, R.id.tv_record_title));
        assertEquals("+50.00", text(recharge, R.id.tv_record_money));
        // The amount is sent in cents: "250" becomes the −2.50 row below, just as earn()'s "1000"
        // gives the 10.00 income.
        api(o -> ApiClient.getInstance().withdrawToBalance(new MoneyRequest("250"), o));
        View withdraw = records(2, "提现记录");
        assertEquals("提现到钱包", text(withdraw, R.id.tv_record_title));
        assertEquals("-2.50", text(withdraw, R.id.tv_record_money));
    }

    /** The one row of the record list of the type. */
    private static View records(int type, String title) throws Exception {
        WalletRecordActivity records = open(WalletRecordActivity.class, new Intent().putExtra("type", type));
        assertEquals(title, text(records, R.id.base_bar_title));
        RecyclerView list = records.findViewById(R.id.rlv_iorecord);
        // The list's adapter wraps the real one, so the count comes from the inner adapter, which
        // excludes any header and footer rows.
        TestServer.idleUntil(() -> ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 1);
        return row(list, 0);
    }
}
