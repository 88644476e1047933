package com.utils.t24;

/**
 * One story as the story screens show it: name is its id, city its title, phone its HTML body,
 * avatar its date ("yyyy-MM-dd HH:mm"), website its image and zipCode its web address.
 */
public class UserProfile {
	private String name;
	private String city;
	private String phone;
	private String avatar;
	private String website;
	private String zipCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
