/*
 * Drives the wallet screens under Robolectric the way a user reaches them from the Mine tab, on a
 * screen pinned to 360x640dp xhdpi. Each test first registers its own phone number through
 * WalletTestBase's server helpers, and some also seed the server with top-ups or withdrawals. It
 * then clicks through activities and dialogs and waits on their text, since the screens load from
 * the server asynchronously. Each new screen is fetched with startedActivity or waitStarted right
 * after the tap that opens it, so taps and lookups must stay in that order.
 */
package com.sysavan.mall.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.mall.R;
import com.sysavan.mall.dialog.TwoButtonDialogWithTitle;
import com.sysavan.mall.dialog.YearMonthDialog;
import com.sysavan.mall.mine.activity.NanBankDetailActivity;
import com.sysavan.mall.view.wheelview.WheelView;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.dialog.ChooseBankDialog;
import com.sysavan.mall.login.MakePayPassWordActivity;
import com.sysavan.mall.login.MakeSurePayPassWordActivity;
import com.sysavan.mall.login.RealNameActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The wallet jobs, each from the Mine tab. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletJobsTest extends WalletTestBase {

    /**
     * Fills a boxed password view by typing into its child at index 1, which must be an EditText,
     * then idles so the screen reacts to the full entry. Emptying the box first means a repeat
     * entry on the same screen starts from an empty box, as when walletOpensThreeWays types into
     * the first pay-password screen again.
     */
    private static void typeBoxes(android.app.Activity a, int id, String digits) {
        EditText edit = (EditText) ((android.view.ViewGroup) a.findViewById(id)).getChildAt(1);
        edit.setText("");
        edit.setText(digits);
        idle();
    }

    /** Not verified → real-name screen; no pay password → set one (a mismatch is refused); then the balance. */
    @Test
    public void walletOpensThreeWays() {
        newUser("13940000003", false);
        click(mineTab(), R.id.tv_my_wallet);
        RealNameActivity real = startedActivity(RealNameActivity.class);
        // Drops the activities started so far, so the next lookup finds what the real-name submit
        // starts rather than an earlier screen.
        org.robolectric.Shadows.shadowOf(real.getApplication()).clearNextStartedActivities();
        setText(real, R.id.real_name_name, "张三");
        setText(real, R.id.real_idNumber, ID_CARD);
        click(real, R.id.real_put);

        // The submit goes to the server first, so the pay-password screen opens later and is
        // waited for.
        MakePayPassWordActivity pay = waitStarted(MakePayPassWordActivity.class);
        typeBoxes(pay, R.id.pay_PassWord, PAY);
        MakeSurePayPassWordActivity sure = startedActivity(MakeSurePayPassWordActivity.class);
        // 654321 differs from PAY (123456), so the confirm screen toasts the mismatch and
        // finishes; the first pay-password screen stays open and is typed into again below.
        typeBoxes(sure, R.id.paySure_PassWord, "654321");
        toast("两次输入不一致");
        assertTrue(sure.isFinishing());
        typeBoxes(pay, R.id.pay_PassWord, PAY);
        typeBoxes(startedActivity(MakeSurePayPassWordActivity.class), R.id.paySure_PassWord, PAY);
        // Only a matching confirmation ends on MainActivity.
        waitStarted(MainActivity.class);

        // Seeded on the server directly; card 0 exists because the real-name submit bound the
        // cards, and "0" is the success payResult.
        assertEquals("0", topUp("88.80", cardId(0), PAY));
        MineWalletActivity wallet = openWallet();
        waitFor("balance 88.80", () -> "88.80".equals(text(wallet, R.id.wallet_allMoney)));
        // wallet_get_Money shows the total topped up and wallet_send_Money the total withdrawn,
        // here 88.80 and 0.00.
        assertEquals("88.80", text(wallet, R.id.wallet_get_Money));
        assertEquals("0.00", text(wallet, R.id.wallet_send_Money));
    }

    /** Top up from the first card, then from the second one picked in the card dialog; an empty amount is refused. */
    @Test
    public void topUpGrowsTheBalance() throws Exception {
        newUser("13940000001", true);
        // The charge flow ends in a face check that starts a camera app, so one must be registered
        // before it.
        cameraReady();
        MineWalletActivity wallet = openWallet();
        assertEquals("0.00", text(wallet, R.id.wallet_allMoney));

        click(wallet, R.id.wallet_PutMoney_Lin);
        WalletChargeActivity charge = startedActivity(WalletChargeActivity.class);
        // The card label gains a full-width parenthesis only once a card is filled in, which marks
        // the card list as loaded.
        waitFor("first card", () -> text(charge, R.id.chargeBank_name).contains("（"));
        click(charge, R.id.btn_charge);
        toast("请输入充值金额");
        setText(charge, R.id.charge_Money_number, "100");
        click(charge, R.id.btn_charge);
        // The pay keypad comes first, then the face photo; only after both does the success toast
        // show.
        typePass(PAY);
        facePhoto(charge);
        toast("充值成功");
        // Leaving the success screen also finishes the charge screen, which the next assert
        // checks.
        click(waitStarted(WalletChargeSuccessActivity.class), R.id.tb_left);
        assertTrue(charge.isFinishing());
        waitFor("balance 100", () -> "100.00".equals(text(wallet, R.id.wallet_allMoney)));

        click(wallet, R.id.wallet_PutMoney_Lin);
        WalletChargeActivity again = startedActivity(WalletChargeActivity.class);
        waitFor("first card", () -> text(again, R.id.chargeBank_name).contains("（"));
        String first = text(again, R.id.chargeBank_name);
        // Opens ChooseBankDialog; row 1 is the second card, and tv_submit applies it to the label.
        click(again, R.id.charge_bank_Lin);
        Dialog cards = dialog(ChooseBankDialog.class);
        clickRow(cards.findViewById(R.id.mRecyclerView), 1);
        click(cards, R.id.tv_submit);
        assertTrue(!first.equals(text(again, R.id.chargeBank_name)));
        // A half unit is accepted and shows up in two decimals, 100 + 0.5 = 100.50.
        setText(again, R.id.charge_Money_number, "0.5");
        click(again, R.id.btn_charge);
        typePass(PAY);
        facePhoto(again);
        click(waitStarted(WalletChargeSuccessActivity.class), R.id.tb_left);
        waitFor("balance 100.50", () -> "100.50".equals(text(wallet, R.id.wallet_allMoney)));
        assertEquals("100.50", text(wallet, R.id.wallet_get_Money));
    }

    /** Withdraw to a card; an empty amount, an amount over the balance and wrong pay passwords are refused. */
    @Test
    public void withdrawLowersTheBalance() {
        newUser("13940000002", true);
        // Seeds a balance of 100 before the screen opens.
        assertEquals("0", topUp("100", cardId(0), PAY));
        MineWalletActivity wallet = openWallet();
        click(wallet, R.id.wallet_GetMoney_Lin);
        WalletExtractActivity out = startedActivity(WalletExtractActivity.class);
        waitFor("first card", () -> text(out, R.id.extractBank_name).contains("（"));
        click(out, R.id.extract_charge);
        toast("请输入提现金额");
        // 100.01 is one cent over the balance; the refusal comes only after the pay password is
        // typed.
        setText(out, R.id.extract_Money_number, "100.01");
        click(out, R.id.extract_charge);
        typePass(PAY);
        toast("余额不足");

        setText(out, R.id.extract_Money_number, "30");
        click(out, R.id.extract_charge);
        // A wrong password opens a result dialog counting the tries left: 4 after the first miss,
        // 3 after the second.
        typePass("111111");
        Dialog wrong = resultDialog(null);
        assertTrue(((TextView) wrong.findViewById(R.id.tv_content)).getText().toString().contains("4次"));
        // tv_right brings the keypad back, as the next typePass needs.
        click(wrong, R.id.tv_right);
        typePass("222222");
        // Passing the first dialog keeps it from satisfying the wait for the second.
        Dialog again = resultDialog(wrong);
        assertTrue(((TextView) again.findViewById(R.id.tv_content)).getText().toString().contains("3次"));
        click(again, R.id.tv_right);
        typePass(PAY);
        toast("提现成功");
        // A withdrawal ends on NanAuditExtractActivity; leaving it also finishes the extract
        // screen.
        click(waitStarted(NanAuditExtractActivity.class), R.id.tb_left);
        assertTrue(out.isFinishing());
        waitFor("balance 70", () -> "70.00".equals(text(wallet, R.id.wallet_allMoney)));
        // The balance is 100 - 30 = 70.00 and wallet_send_Money holds the 30.00 withdrawn.
        assertEquals("30.00", text(wallet, R.id.wallet_send_Money));
    }

    /**
     * Waits until the newest dialog is a TwoButtonDialogWithTitle that is showing and is not
     * before; null accepts any such dialog. Each check reads ShadowDialog.getLatestDialog afresh,
     * so a dialog opened later replaces an older one.
     */
    private static Dialog resultDialog(Dialog before) {
        waitFor("result dialog", () -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialogWithTitle
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Scrolls so the row gets bound, idles for layout, then reads the text of view id in that row;
     * a row still unbound after one idle makes findViewHolderForAdapterPosition return null and
     * the read throws NullPointerException.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** This month's transactions, newest first; another month is empty; each row's detail. */
    @Test
    public void transactionsByMonthAndDetail() {
        newUser("13940000005", true);
        String card = cardId(0);
        assertEquals("0", topUp("100", card, PAY));
        // One top-up of 100 and one withdrawal of 30, so this month holds exactly two transactions
        // for this new user.
        assertEquals("0", withdraw("30", card, PAY));
        MineWalletActivity wallet = openWallet();
        click(wallet, R.id.wallet_money_MX);
        WalletChangeDetailActivity detail = startedActivity(WalletChangeDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.Change_detail_recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        waitFor("2 rows", () -> adapter.getData().size() == 2);
        // Newest first: row 0 is the withdrawal with a minus sign, row 1 the top-up.
        assertEquals("-30.00", rowText(rows, 0, R.id.change_detail_number));
        assertEquals("+100.00", rowText(rows, 1, R.id.change_detail_number));

        Calendar now = Calendar.getInstance();
        // Index 12 - m selects the current month m (1 to 12), as the button check below confirms;
        // adding 1 mod 12 always gives a different index. In May, for example, MONTH is 4, the
        // current index is 12 - 5 = 7 and this picks 8; in December the indexes are 0 and 1.
        pickMonth(detail, (12 - (now.get(Calendar.MONTH) + 1) + 1) % 12);
        waitFor("other month empty", () -> adapter.getData().isEmpty());
        pickMonth(detail, 12 - (now.get(Calendar.MONTH) + 1));
        // The button shows the picked year and month as yyyy-MM, proving the wheel went back to
        // the current month.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(now.getTime()), text(detail, R.id.btn_change_month));
        waitFor("2 rows", () -> adapter.getData().size() == 2);

        // Row 0 opens the withdrawal's detail; its time label and title differ from a top-up's.
        clickRow(rows, 0);
        ChargeDetailActivity out = startedActivity(ChargeDetailActivity.class);
        waitFor("withdrawal", () -> "-30.00".equals(text(out, R.id.charge_detail_number)));
        assertEquals("提交时间", text(out, R.id.charge_time_key));
        assertTrue(text(out, R.id.charge_detail_title).startsWith("零钱提现"));
        clickRow(rows, 1);
        ChargeDetailActivity in = startedActivity(ChargeDetailActivity.class);
        waitFor("top-up", () -> "+100.00".equals(text(in, R.id.charge_detail_number)));
        assertEquals("充值时间", text(in, R.id.charge_time_key));
    }

    /**
     * Sets the month wheel by index without scrolling it and confirms with tv_ok; the year wheel
     * is left on whatever the dialog opened with.
     */
    private static void pickMonth(WalletChangeDetailActivity detail, int monthIndex) {
        click(detail, R.id.btn_change_month);
        Dialog d = dialog(YearMonthDialog.class);
        ((WheelView) d.findViewById(R.id.wv_month)).setCurrentItem(monthIndex);
        click(d, R.id.tv_ok);
    }

    /** My two cards, each card's detail with the same bank and last four digits; "unbind" only goes back. */
    @Test
    public void myCardsAndCardDetail() {
        newUser("13940000004", true);
        click(mineTab(), R.id.tv_my_card);
        MineBankCardActivity cards = startedActivity(MineBankCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.Mine_Bank_RecyclerView);
        // Both cards come from the real-name check in newUser.
        waitFor("2 cards", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        for (int i = 0; i < 2; i++) {
            // Row text is read before the click, since the click opens the detail screen over the
            // list.
            String name = rowText(list, i, R.id.bank_name), number = rowText(list, i, R.id.bank_number);
            clickRow(list, i);
            NanBankDetailActivity card = startedActivity(NanBankDetailActivity.class);
            assertEquals(name, text(card, R.id.bank_name));
            assertEquals(number, text(card, R.id.bank_number));
            // The unbind button finishes the detail screen, leaving the list open for the next
            // row.
            click(card, R.id.bank_detail_noBind);
            assertTrue(card.isFinishing());
        }
    }

    /** The add-card screen, phone prefilled, its bank picker chosen twice; its submit only toasts. */
    @Test
    public void addCardPicksABank() {
        newUser("13940000006", true);
        click(mineTab(), R.id.tv_my_card);
        MineBankCardActivity cards = startedActivity(MineBankCardActivity.class);
        click(cards, R.id.add_bank_lin);
        AddNewBankCardActivity add = startedActivity(AddNewBankCardActivity.class);
        // Prefilled with the signed-in user's phone.
        assertEquals("13940000006", text(add, R.id.add_bank_phone));
        String[] banks = {"中国建设银行", "招商银行"};
        // Rows 1 and 4 of the bank chooser are pinned to these two bank names.
        int[] rows = {1, 4};
        for (int i = 0; i < 2; i++) {
            click(add, R.id.add_bankCard_typeLin);
            WalletChooseBankActivity choose = startedActivity(WalletChooseBankActivity.class);
            // Picking a row finishes the chooser and writes its bank name back to the add-card
            // screen.
            clickRow(choose.findViewById(R.id.Choose_recycleView), rows[i]);
            assertTrue(choose.isFinishing());
            assertEquals(banks[i], text(add, R.id.choose_bank_name));
        }
        click(add, R.id.add_Bank_next);
        toast("充值");
    }
}
