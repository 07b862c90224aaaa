/*
 * Stand-in for the share SDK's platform, which is not rebuilt here: a share target by name, and
 * the parameters shared to it.
 */
package cn.sharesdk.framework;

public abstract class Platform {

	public abstract String getName();

	public static class ShareParams {
	}
}
