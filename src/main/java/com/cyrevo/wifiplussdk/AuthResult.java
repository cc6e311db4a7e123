package com.cyrevo.wifiplussdk;

/**
 * The portal check's outcome: 10002 a login page is in the way, 10003 already online, 10001 the
 * check could not be made.
 */
public class AuthResult {
	private final int statusCode;

	AuthResult(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
