package com.garrino.mo.hx.common.utils;

/**
 * Set when a push announced an incoming audio/video call; MainActivity opens the call screen and
 * clears the flag.
 */
public class PushUtils {
    public static boolean isRtcCall;
    public static int type;
}
