/*
 * Plain holder of a NavigationBar's title, left icon resource and right text, read by setInfo.
 */
package com.velnenix.widget.navigation;

/**
 * What a NavigationBar shows: a left icon only when leftIconResource is not 0, a right button only
 * when rightText is not null.
 */
public class NavigationInfo {
	public String title = null;
	public int leftIconResource = 0;
	public String rightText = null;
}
