/*
 * Stand-in for the HTTP client's text response callback: a() when the request starts, a(String)
 * with the body of a successful answer, b() when it is over. All run on the main thread.
 */
package com.a.a.a;

public class f {

	public void a() {
	}

	public void a(String content) {
	}

	public void b() {
	}
}
