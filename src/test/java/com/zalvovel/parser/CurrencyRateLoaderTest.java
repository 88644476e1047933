package com.zalvovel.parser;

import static org.junit.Assert.assertEquals;

import com.haber.t24.R;
import com.haber.t24.Screens;
import com.utils.t24.CurrencyRates;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurrencyRateLoaderTest {

	@Rule
	public final ExternalResource api = Screens.api();

	private static String rates(String path) {
		CurrencyRateLoader loader = new CurrencyRateLoader(RuntimeEnvironment.getApplication().getString(R.string.link) + path);
		loader.fetch();
		loader.parseRates();
		CurrencyRates rates = loader.getRates();
		// The three rates are joined in dollar, euro, pound order, one space apart.
		return rates.getDollar() + " " + rates.getEuro() + " " + rates.getPound();
	}

	@Test
	public void readsTheThreeRatesAndZeroesAnAnswerItCannotRead() {
		assertEquals("34.8712 36.5240 43.9185", rates("currencies.json"));
		// sets.json is a real API answer but holds no rates.
		assertEquals("0.0 0.0 0.0", rates("sets.json"));
	}
}
