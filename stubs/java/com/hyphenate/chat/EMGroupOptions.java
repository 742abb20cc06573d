// Stand-in for the Hyphenate IM SDK's EMGroupOptions: settings for EMGroupManager.createGroup.
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
}
