/*
 * Holds one permission name string, nested in a permission class.
 */
package com.lanrator;

public final class Manifest {
  public static final class permission {
    public static final String lanrator = "getui.permission.GetuiService.com.lanrator";
  }
}
