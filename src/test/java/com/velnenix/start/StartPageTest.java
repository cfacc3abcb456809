/*
 * Launches StartPage as the launcher would and checks its startup work. That work is the first-run
 * guide pager, reloading region data into AddressDBManager when the stored version is old,
 * fetching the company list into ConfigTools, and handing over to FirstPage after a delay. The
 * later-start cases seed the "userInfo" preferences before launch, which skips the guide and sets
 * the stored region version. One case takes the stub server down to show the hand-over still
 * happens exactly once.
 */
package com.velnenix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.velnenix.TestApp;
import com.velnenix.addressdata.db.AddressDBManager;
import com.velnenix.start.page.StartPage;
import com.velnenix.support.ConfigTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest extends TestApp {

	private StartPage launch() {
		Application app = RuntimeEnvironment.getApplication();
		// Building from the package's launch intent gives the activity the same intent a cold
		// start from the launcher would.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return (StartPage) Robolectric.buildActivity(StartPage.class, launcher).setup().get();
	}

	@Test
	public void firstStartGuidesThenLoadsRegionsAndCompaniesAndOpensFirstPage() throws Exception {
		StartPage page = launch();
		// On first start the region version becomes "1", and the database then answers lookups by
		// short names: 北京 for the province, and the first district of that city.
		waitFor(() -> "1".equals(ConfigTools.getInstance().getAddressDataVersion()));
		assertEquals("北京市", AddressDBManager.getInstance().getProvinceInfo("北京").name);
		assertEquals("朝阳区", AddressDBManager.getInstance().getFirstDistrictInfoByCityName("北京").name);

		ViewPager pager = find(page.getWindow().getDecorView(), ViewPager.class);
		assertEquals(3, pager.getAdapter().getCount());
		// The guide has three pages. After scrolling to the last one and letting it settle, a
		// click on the pager's last child ends the guide, which removes the pager and clears the
		// first-start flag.
		pager.setCurrentItem(2);
		idle(500);
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		waitFor(() -> ConfigTools.getInstance().getWuLiuListInfo().contains("圆通速递"));
		assertNull(find(page.getWindow().getDecorView(), ViewPager.class));
		assertTrue(!ConfigTools.getInstance().getFirstStartState());

		// FirstPage starts only after roughly two seconds, so the clock is advanced 2100 ms before
		// looking for the started activity.
		idle(2100);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.velnenix.first.FirstPage", next.getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void laterStartWithAnOlderRegionVersionDownloadsTheRegionsAgain() throws Exception {
		// A stored version of "0" is older than the "1" that gets downloaded, so the region table
		// is filled again and the stored version is updated.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putBoolean("first_start", false).putString("address_data_version", "0").commit();
		StartPage page = launch();
		assertNull(find(page.getWindow().getDecorView(), ViewPager.class));
		waitFor(() -> AddressDBManager.getInstance().isTableHasData());
		assertEquals("1", ConfigTools.getInstance().getAddressDataVersion());
	}

	@Test
	public void withTheServerOutOfReachTheFirstPageStillOpensOnce() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putBoolean("first_start", false).putString("address_data_version", "1").commit();
		StubServer.start().setDown(true);
		StartPage page = launch();
		// With the server down, two failure toasts are expected and FirstPage must still start
		// exactly once, which the second getNextStartedActivity returning null confirms.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		idle(2100);
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("com.velnenix.first.FirstPage", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(page.isFinishing());
	}

	@Test
	public void laterStartWithTheCurrentRegionVersionDownloadsNothing() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putBoolean("first_start", false).putString("address_data_version", "1").commit();
		launch();
		// A non-empty company list shows that startup work ran. The extra idle gives any region
		// download time to begin, yet the table stays empty because version "1" is current.
		waitFor(() -> !"".equals(ConfigTools.getInstance().getWuLiuListInfo()));
		idle(500);
		assertTrue(!AddressDBManager.getInstance().isTableHasData());
	}
}
