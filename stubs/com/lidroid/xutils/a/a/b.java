/*
 * Stand-in for the image loader's note of where a bitmap came from.
 */
package com.lidroid.xutils.a.a;

public enum b {
	NETWORK, FILE
}
