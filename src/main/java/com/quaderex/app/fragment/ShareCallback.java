/*
 * Hook that OnekeyShare calls before sharing, set up in HomeFragment.shareApp; it reads the
 * platform name and compares it with "SinaWeibo", but leaves paramsToShare unchanged for every
 * platform.
 */
package com.quaderex.app.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class ShareCallback implements ShareContentCustomizeCallback {
	
	final HomeFragment fragment;

	ShareCallback(HomeFragment fragment) {
		this.fragment = fragment;
    }

    @Override
    public void onShare(Platform platform, ShareParams paramsToShare) {
        String name = platform.getName();
        if(name.equals("SinaWeibo")){

        }
    }

}
