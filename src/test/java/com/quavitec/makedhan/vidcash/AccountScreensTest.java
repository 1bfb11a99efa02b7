/*
 * Robolectric tests that drive the account screens through their views. They check the results in
 * shared preferences, the clipboard, dialogs and started intents. Each test starts with a
 * registered user saved in @Before, after soundsPlay from Screens. Points are stored as strings
 * under "point". Tests that depend on delayed work call idle before they assert.
 */
package com.quavitec.makedhan.vidcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quavitec.makedhan.vidcash.Screens.idle;
import static com.quavitec.makedhan.vidcash.Screens.prefs;
import static com.quavitec.makedhan.vidcash.Screens.soundsPlay;
import static com.quavitec.makedhan.vidcash.Screens.start;
import static com.quavitec.makedhan.vidcash.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.EarnLoanMonthActivity;
import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.MoneyLoanAmountType;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.EarnUpado_Home;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.ProfileActivity;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.ShareAppForExtraCoin;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.User_Detail;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.VidcashRate_AppHome;
import com.quavitec.makedhan.vidcash.VideoUIData.EarnHistoryActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Invite, profile, edit profile, history, redeem, rate and the loan demo. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registeredUser() {
        // Preferences are written with commit, which is synchronous, so the user's data is stored
        // before any screen starts.
        soundsPlay();
        prefs().edit().putString("name", "Asha").putString("mobile", "9876543210")
                .putString("email", "asha@example.in").commit();
    }

    private void setPoints(String points) {
        prefs().edit().putString("point", points).commit();
    }

    private static String opened(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call reports the next
        // start after the previous one.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void inviteSharesTheKeptReferralCode() {
        ShareAppForExtraCoin invite = start(ShareAppForExtraCoin.class);
        String code = text(invite, R.id.refer_code);
        // The code must have six characters and appear in the shared text with a space on each
        // side. Starting the screen again must show the same code, so the code is kept across
        // starts.
        assertEquals(6, code.length());
        invite.findViewById(R.id.share_app).performClick();
        // The share button starts a chooser, and the send intent itself is the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(" " + code + " "));
        assertEquals(code, text(start(ShareAppForExtraCoin.class), R.id.refer_code));
    }

    @Test
    public void profileShowsTheUserCopiesTheCodeAndOpensEdit() {
        setPoints("1200");
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals("Asha", text(profile, R.id.user_name));
        assertEquals("9876543210", text(profile, R.id.MobileNo));
        assertEquals("asha@example.in", text(profile, R.id.Emailid));
        assertEquals("1200", text(profile, R.id.TotalBalance));
        profile.findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying must put exactly the referral text shown on screen as the clipboard's first
        // item.
        assertEquals(text(profile, R.id.txt_referal), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        profile.findViewById(R.id.EditProfile).performClick();
        assertEquals(User_Detail.class.getName(), opened(profile));
    }

    @Test
    public void editProfileNeedsAnEmailThenSaves() {
        User_Detail edit = start(User_Detail.class);
        EditText email = edit.findViewById(R.id.email);
        assertEquals("Asha", text(edit, R.id.name));
        // Saving with an empty email must set an error on the field and leave the stored email as
        // it was. Saving after a valid email and a new name must store both and finish the screen.
        email.setText("");
        edit.findViewById(R.id.btnsave).performClick();
        assertNotNull(email.getError());
        assertEquals("asha@example.in", prefs().getString("email", null));

        email.setText("asha.p@example.in");
        ((EditText) edit.findViewById(R.id.name)).setText("Asha P");
        edit.findViewById(R.id.btnsave).performClick();
        assertEquals("asha.p@example.in", prefs().getString("email", null));
        assertEquals("Asha P", prefs().getString("name", null));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void historyShowsPointsPerSourceAndOpensRedeem() {
        // Each source's total has its own preference key and its own view, and the overall balance
        // appears in the toolbar.
        prefs().edit().putString("spintemp", "12").putString("scratchcardTemp", "7")
                .putString("videotemp", "40").putString("Extratemp", "25").putString("point", "84").commit();
        EarnHistoryActivity history = start(EarnHistoryActivity.class);
        assertEquals("12", text(history, R.id.luckyspinpoint));
        assertEquals("7", text(history, R.id.scratchpoint));
        assertEquals("40", text(history, R.id.videopointss));
        assertEquals("25", text(history, R.id.dailyattendancepoint));
        assertEquals("84", text(history, R.id.tvPointToolbar));
        history.findViewById(R.id.withdraw).performClick();
        assertEquals(EarnUpado_Home.class.getName(), opened(history));
    }

    @Test
    public void redeemWithTooFewPointsSaysSoAndKeepsThem() {
        // With 9000 points the 100 tile is refused and the points are kept. With 12000 the payment
        // succeeds and leaves 2000, so the tile costs 10000 points.
        setPoints("9000");
        start(EarnUpado_Home.class).findViewById(R.id.LL_100).performClick();
        assertEquals("You have not enough coins", text(ShadowDialog.getLatestDialog(), R.id.reward_text));
        assertEquals("9000", prefs().getString("point", null));
    }

    @Test
    public void redeemWithEnoughPointsPaysAndTakesThem() {
        setPoints("12000");
        start(EarnUpado_Home.class).findViewById(R.id.LL_100).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        ((EditText) payment.findViewById(R.id.contact_number)).setText("9876543210");
        payment.findViewById(R.id.get_payment).performClick();
        // The congratulations dialog is checked only after idling, because the payment result is
        // not shown at once.
        idle(4);
        assertEquals("Congratulations", text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
        assertEquals("2000", prefs().getString("point", null));
    }

    @Test
    public void rateOpensTheStoreAndCreditsOnce() {
        // The first tap starts an ACTION_VIEW intent and, after idling, raises 0 points to 100.
        // The second tap shows the already-rated message, adds nothing and starts no activity.
        setPoints("0");
        VidcashRate_AppHome rate = start(VidcashRate_AppHome.class);
        rate.findViewById(R.id.rate_user).performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        idle(6);
        assertEquals("100", prefs().getString("point", null));

        rate.findViewById(R.id.rate_user).performClick();
        idle(6);
        assertEquals("You have already rated the app", text(ShadowDialog.getLatestDialog(), R.id.reward_text));
        assertEquals("100", prefs().getString("point", null));
        // The store intent was already taken by the earlier getNextStartedActivity call, so null
        // here means the second tap started nothing.
        assertNull(shadowOf(rate).getNextStartedActivity());
    }

    @Test
    public void loanDemoShowsTheAmountAndGoesOn() {
        MoneyLoanAmountType amount = start(MoneyLoanAmountType.class);
        SeekBar seekBar = amount.findViewById(R.id.seek_bar);
        seekBar.setProgress(40);
        // The label shows progress over the maximum, for example "40/" followed by the seek bar's
        // max.
        assertEquals("40/" + seekBar.getMax(), text(amount, R.id.loanamont));
        amount.findViewById(R.id.nextbtn).performClick();
        assertEquals(EarnLoanMonthActivity.class.getName(), opened(amount));
        // The month screen must also start on its own and contain its next button.
        assertNotNull(start(EarnLoanMonthActivity.class).findViewById(R.id.eminext));
    }
}
