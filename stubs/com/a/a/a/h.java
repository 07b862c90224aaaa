/*
 * Stand-in for the HTTP client's binary response callback: a(byte[]) with the body of a
 * successful answer, a(String) with the reason of a failure. Both run on the main thread.
 */
package com.a.a.a;

public class h {

	public void a(byte[] data) {
	}

	public void a(String error) {
	}
}
