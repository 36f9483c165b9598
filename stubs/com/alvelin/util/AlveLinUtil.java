/*
 * Stand-in for the AlveLin (AdsMogo-style) ad SDK's utilities (com.alvelin.util.AlveLinUtil): only the log tag that
 * AsyncImageBitmapLoader uses.
 */
package com.alvelin.util;

public class AlveLinUtil {

	public static final String ALVELIN = "AlveLin";
}
