/*
 * Holds custom permission name strings in a nested permission class; each value is the app package
 * followed by ".permission." and the constant's name, as the class comment describes.
 */
package com.brinevik.xyb;

/**
 * 
 * @description 权限管理类
 * 
 *              写到AndroidManifest.xml中的权限名为 包名 + "." + 该类中的permission的变量name
 * 
 *              如当前： com.brinevik.xyb.permission.JPUSH_MESSAGE
 */
public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE =
			"com.brinevik.xyb.permission.C2D_MESSAGE";

		public static final String JPUSH_MESSAGE =
			"com.brinevik.xyb.permission.JPUSH_MESSAGE";

		public static final String MIPUSH_RECEIVE =
			"com.brinevik.xyb.permission.MIPUSH_RECEIVE";
	}

}
