/*
 * Holds the flashlight permission string in a nested permission class.
 */
package com.calroro.xiaomilockscreen;

public final class Manifest {
    public static final class permission {
    	
    	public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
    }
}
