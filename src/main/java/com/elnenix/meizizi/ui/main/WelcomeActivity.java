/*
 * Declares WelcomeActivity as an empty class with no members or behavior.
 */
package com.elnenix.meizizi.ui.main;

public class WelcomeActivity {
}
