/*
 * Stand-in for xUtils' note of where a bitmap came from: here always its URI, a URL or a file.
 */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	URI
}
