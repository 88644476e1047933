package com.model;

/**
 * A user who logged in or registered; message names the request ("controlUser" or "addUser").
 */
public class UserLogin {
	private String username;
	private String password;
	private String email;
	private String message;

	public UserLogin(String username, String password, String email, String message) {
		this.username = username;
		this.password = password;
		this.email = email;
		this.message = message;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getEmail() {
		return email;
	}

	public String getMessage() {
		return message;
	}
}
