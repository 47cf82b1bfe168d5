/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which Maven Central does not serve.
 */
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
