/*
 * Holds the custom permission name string used for Baidu push.
 */
package com.elnenix.meizizi;

public final class Manifest {
	public static final class permission {
		public static final String meizizi = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.elnenix.meizizi";

	}
}
