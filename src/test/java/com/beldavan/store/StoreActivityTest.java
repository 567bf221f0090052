/*
 * Tests StoreActivity against a GameServer run in the test and the Market billing class, which
 * tap() arms with the purchase state to report. Each tap clicks a row, then drains the main looper
 * so the billing response, toasts and dialogs have run before the asserts. Results are checked in
 * the shared preferences (rod flags, chum counts), in the toast or alert shown, and in the
 * purchase list the server holds for the device. Later tests open StatusActivity and StageActivity
 * on the same preferences to see refunds and chum use.
 */
package com.beldavan.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavan.android.utility.RestWebServiceClient;
import com.beldavan.billing.BillingConsts.PurchaseState;
import com.beldavan.fishcollection.R;
import com.beldavan.more.MoreActivity;
import com.beldavan.standin.GameServer;
import com.beldavan.standin.Market;
import com.beldavan.stage.StageActivity;
import com.beldavan.status.StatusActivity;

import java.util.Collections;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

	/**
	 * JUnit makes a new test instance per test, so the server's in-memory purchase list starts
	 * empty each time.
	 */
	private final GameServer server = new GameServer();
	private StoreActivity store;
	private SharedPreferences pref;

	@Before
	public void setUp() throws Exception {
		// Port 0 takes any free port; the property is set before the activity is built.
		server.start(0);
		System.setProperty(RestWebServiceClient.SERVER_PROPERTY, server.url());
		store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		shadowOf((TelephonyManager) store.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("dev1");
		pref = store.getSharedPreferences("preference", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		// Market keeps the armed answer in a static field, so an unused one would otherwise carry
		// into the next test.
		Market.answerNextRequest(null);
		System.clearProperty(RestWebServiceClient.SERVER_PROPERTY);
		server.stop();
	}

	private void tap(int listId, int pos, PurchaseState answer) {
		Market.answerNextRequest(answer);
		ListView list = store.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		// Runs the work the click and the billing response posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Posts straight to the server's list endpoint for the same device id; the JSON gives product
	 * ids in the order first inserted.
	 */
	private String serverList() {
		return new RestWebServiceClient(server.url() + "/FishCollectionWeb/purchased_product_list.rs")
				.webPost("", Collections.singletonList(new BasicNameValuePair("device_id", "dev1")));
	}

	@Test
	public void listsRodsAndChumWithIcons() {
		int[] lists = {R.id.list_rod, R.id.list_chum};
		int[] icons = {R.drawable.rod01_icon, R.drawable.rod02_icon, R.drawable.rod03_icon, R.drawable.rod04_icon,
				R.drawable.rod05_icon, R.drawable.food01_icon, R.drawable.food02_icon, R.drawable.food03_icon,
				R.drawable.food04_icon, R.drawable.food05_icon};
		// i / 5 picks the list and i % 5 the row: i = 7 gives the chum list, row 2, "Chum Lv.3"
		// and food03_icon.
		for (int i = 0; i < 10; i++) {
			ListView list = store.findViewById(lists[i / 5]);
			assertEquals(5, list.getAdapter().getCount());
			android.view.View row = list.getAdapter().getView(i % 5, null, list);
			assertEquals((i < 5 ? "Rod" : "Chum") + " Lv." + (i % 5 + 1),
					((TextView) row.findViewById(R.id.textView_status)).getText().toString());
			ImageView icon = row.findViewById(R.id.imageView_store);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void titleBackAndMore() {
		store.findViewById(R.id.button_more).performClick();
		assertEquals(MoreActivity.class.getName(),
				shadowOf((android.app.Activity) store).getNextStartedActivity().getComponent().getClassName());
		store.findViewById(R.id.button_title).performClick();
		assertEquals(1, pref.getInt("scene", -1));
		assertTrue(store.isFinishing());

		// A different value is stored first, so the assert shows back rewrote the scene rather
		// than finding the title button's value.
		pref.edit().putInt("scene", 5).commit();
		StoreActivity other = Robolectric.buildActivity(StoreActivity.class).setup().get();
		other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, pref.getInt("scene", -1));
		assertTrue(other.isFinishing());
	}

	@Test
	public void unpaidAnswerBuysNothing() {
		// A null answer makes Market reply RESULT_USER_CANCELED with no purchase state.
		tap(R.id.list_rod, 1, null);
		tap(R.id.list_chum, 0, null);
		assertFalse(pref.contains("rod.2"));
		assertFalse(pref.contains("chum.1"));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("{\"list_product_id\":[]}", serverList());
	}

	@Test
	public void paidChumAndRodAreKeptAndRecordedOnServer() {
		// One paid chum purchase adds 100, so 200 becomes 300; the server list later follows
		// purchase order, chum.3 before rod.4.
		pref.edit().putInt("chum.3", 200).commit();
		tap(R.id.list_chum, 2, PurchaseState.PURCHASED);
		assertEquals(300, pref.getInt("chum.3", 0));
		assertEquals("Your purchase process is completed!", ShadowToast.getTextOfLatestToast());
		tap(R.id.list_rod, 3, PurchaseState.PURCHASED);
		assertTrue(pref.getBoolean("rod.4", false));
		assertEquals("{\"list_product_id\":[\"chum.3\",\"rod.4\"]}", serverList());
	}

	@Test
	public void chumPastThousandGetsTheAlert() {
		// chum.2 at 901 would pass 1000 with another 100, so it stays and the alert shows; chum.4
		// at 900 reaches exactly 1000 and is allowed.
		pref.edit().putInt("chum.2", 901).putInt("chum.4", 900).commit();
		tap(R.id.list_chum, 1, PurchaseState.PURCHASED);
		assertEquals(901, pref.getInt("chum.2", 0));
		assertEquals("Alert", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		tap(R.id.list_chum, 3, PurchaseState.PURCHASED);
		assertEquals(1000, pref.getInt("chum.4", 0));
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void chumAlertIsJapaneseInJapan() {
		pref.edit().putInt("chum.5", 1000).commit();
		// The count alone brings the alert here, since the armed answer is unpaid.
		tap(R.id.list_chum, 4, null);
		assertEquals("注意", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void cancelledOrRefundedRodIsTakenBack() {
		tap(R.id.list_rod, 1, PurchaseState.PURCHASED);
		tap(R.id.list_rod, 2, PurchaseState.PURCHASED);
		// changeState reports directly, not through a tap, so the looper is drained by hand below.
		Market.changeState(PurchaseState.REFUNDED, "rod.2");
		Market.changeState(PurchaseState.CANCELED, "rod.3");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pref.getBoolean("rod.2", true));
		assertFalse(pref.getBoolean("rod.3", true));
		assertEquals("{\"list_product_id\":[]}", serverList());
		tap(R.id.list_rod, 1, PurchaseState.PURCHASED);
		assertTrue("bought again", pref.getBoolean("rod.2", false));
	}

	@Test
	public void cancelledOrRefundedChumIsTakenBackAndSoldAgain() {
		pref.edit().putInt("chum.3", 30).putInt("chum.4", 50).putString("chum.current", "chum.3").commit();
		// This purchase raises chum.3 from 30 to 130, so the refund takes it back to 30.
		tap(R.id.list_chum, 2, PurchaseState.PURCHASED);
		Market.changeState(PurchaseState.REFUNDED, "chum.3");
		Market.changeState(PurchaseState.CANCELED, "chum.4");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30, pref.getInt("chum.3", -1));
		// chum.4 was never bought here, yet cancelling from 50 leaves 0, not a negative count.
		assertEquals("down to 0", 0, pref.getInt("chum.4", -1));

		StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
		ListView chums = status.findViewById(R.id.list_chum);
		assertEquals("Chum Lv.3 × 30", ((TextView) chums.getAdapter().getView(2, null, chums).findViewById(R.id.textView_status)).getText().toString());
		// chum.3 is the current chum, and opening the stage uses one: 30 becomes 29.
		Robolectric.buildActivity(StageActivity.class).setup();
		assertEquals(29, pref.getInt("chum.3", -1));
		tap(R.id.list_chum, 2, PurchaseState.PURCHASED);
		assertEquals("sold again", 129, pref.getInt("chum.3", -1));
	}
}
