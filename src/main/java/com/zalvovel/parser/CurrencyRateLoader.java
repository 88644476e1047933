/*
 * Downloads a JSON document and copies the USD, EUR and GBP prices from its "currencies" array
 * into a CurrencyRates object. fetch must run before parseRates, which builds a fresh
 * CurrencyRates on each call. getRates returns null until parseRates has run.
 */
package com.zalvovel.parser;

import com.utils.t24.CurrencyRates;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurrencyRateLoader {
	JSONObject root = null;
	private String response;
	private String url;
	CurrencyRates rates;

	public CurrencyRateLoader(String url) {
		this.url = url;
	}

	public void parseRates() {
		JSONArray data = null;

		try {
			rates = new CurrencyRates();
			root = new JSONObject(response);
			data = root.optJSONArray("currencies");

			// Currency codes other than these three are ignored, and a repeated code keeps the
			// last price seen.
			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonRootObject = data.getJSONObject(i);
				String currency = jsonRootObject.getString("currency");
				if (currency.equals("USD")) {
					rates.setUsd(jsonRootObject.getString("price"));
				}
				if (currency.equals("EUR")) {
					rates.setEur(jsonRootObject.getString("price"));
				}
				if (currency.equals("GBP")) {
					rates.setGbp(jsonRootObject.getString("price"));
				}

			}

		} catch (Exception e) {
			// Any failure, such as a null response or a missing "currencies" array, sets all three
			// rates to "0.0". This also overwrites prices already read from earlier elements.
			rates.setUsd("0.0");
			rates.setEur("0.0");
			rates.setGbp("0.0");
			e.printStackTrace();
		}

	}

	public void fetch() {

		BufferedReader reader = null;

		try {
			URL url1 = new URL(this.url);
			URLConnection conn = url1.openConnection();

			reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));

			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			this.response = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
			}
		}
	}

	public CurrencyRates getRates() {
		return rates;
	}
}
