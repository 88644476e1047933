package com.utils.t24;

/**
 * The dollar, euro and pound prices shown in the money dialog.
 */
public class CurrencyRates {
	private String usd;
	private String eur;
	private String gbp;

	public void setUsd(String usd) {
		this.usd = usd;
	}

	public void setEur(String eur) {
		this.eur = eur;
	}

	public void setGbp(String gbp) {
		this.gbp = gbp;
	}

	public String getDollar() {
		return usd;
	}

	public String getEuro() {
		return eur;
	}

	public String getPound() {
		return gbp;
	}
}
