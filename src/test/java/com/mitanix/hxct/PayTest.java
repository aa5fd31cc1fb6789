package com.mitanix.hxct;

import static com.mitanix.AppTestSupport.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	MainActivity activity;

	@Before
	public void start() {
		GameInterface.lastBilling = null;
		EgamePay.lastParams = null;
		Utils.getInstances().lastPaycode = null;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void sim(String operator) {
		shadowOf((TelephonyManager) activity.getSystemService(TelephonyManager.class)).setSimOperator(operator);
	}

	/** What the game hears back from one pay call. */
	private List<String> pay(String id) {
		UnityPlayer.messages.clear();
		activity.pay(id);
		shadowOf(Looper.getMainLooper()).idle();
		return unity("BuyCallBack");
	}

	@Test
	public void chinaMobileBillsThePointsIndexAndMapsItsAnswers() {
		sim("46000");
		GameInterface.billingResult = GameInterface.BILLING_SUCCESS;
		assertEquals(Arrays.asList("8|1|4|ChinaMobile|1"), pay("8"));
		// no region yet: the other-province id
		assertEquals(Arrays.asList(true, "008", "2001A10000A1A99A"), Arrays.asList(GameInterface.lastBilling));

		// an operator of no Chinese carrier bills through China Mobile too
		sim("31026");
		GameInterface.billingResult = GameInterface.BILLING_FAILED;
		assertEquals(Arrays.asList("3|0|0.1|ChinaMobile|1"), pay("3"));
		assertEquals(Arrays.asList(false, "003"), Arrays.asList(GameInterface.lastBilling).subList(0, 2));
		GameInterface.billingResult = GameInterface.BILLING_CANCELLED;
		assertEquals(Arrays.asList("3|-1|0.1|ChinaMobile|1"), pay("3"));
	}

	@Test
	public void chinaUnicomBillsThePaycodeAndMapsItsAnswers() {
		sim("46001");
		Utils unicom = Utils.getInstances();
		unicom.payResult = Utils.PAY_SUCCESS;
		assertEquals(Arrays.asList("20|1|8|ChinaUnicom|1"), pay("20"));
		assertEquals("020", unicom.lastPaycode);
		unicom.payResult = Utils.PAY_FAILED;
		assertEquals(Arrays.asList("20|0|8|ChinaUnicom|1"), pay("20"));
		unicom.payResult = Utils.PAY_CANCELLED;
		assertEquals(Arrays.asList("20|-1|8|ChinaUnicom|1"), pay("20"));
		unicom.payResult = 4;
		assertTrue(pay("20").isEmpty());
	}

	@Test
	public void chinaTelecomBillsTheToolsAliasAndMapsItsAnswers() {
		sim("46003");
		EgamePay.payResult = EgamePay.PAY_SUCCESS;
		assertEquals(Arrays.asList("22|1|10|ChinaTelecom|1"), pay("22"));
		assertEquals("TOOL22", EgamePay.lastParams.get("toolsAlias"));
		EgamePay.payResult = EgamePay.PAY_FAILED;
		assertEquals(Arrays.asList("22|0|10|ChinaTelecom|1"), pay("22"));
		EgamePay.payResult = EgamePay.PAY_CANCELLED;
		assertEquals(Arrays.asList("22|-1|10|ChinaTelecom|1"), pay("22"));
	}

	@Test
	public void anIdWithNoConfigBillsNothingAndSendsNothing() {
		for (String operator : new String[] { "46000", "46001", "46003" }) {
			sim(operator);
			assertTrue(pay("1").isEmpty());
		}
		assertNull(GameInterface.lastBilling);
		assertNull(Utils.getInstances().lastPaycode);
		assertNull(EgamePay.lastParams);
	}

	@Test
	public void paysMadeBeforeTheFirstBillStartsEachBillTheirOwnPrice() {
		for (String operator : new String[] { "46000", "46001", "46003" }) {
			sim(operator);
			UnityPlayer.messages.clear();
			activity.pay("20");
			activity.pay("22");
			activity.pay("1");
			shadowOf(Looper.getMainLooper()).idle();
			List<String> prices = new ArrayList<String>();
			for (String answer : unity("BuyCallBack")) {
				prices.add(answer.split("\\|")[2]);
			}
			assertEquals(operator, Arrays.asList("8", "10"), prices);
		}
	}
}
