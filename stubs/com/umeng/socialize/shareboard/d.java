/*
 * Stand-in for the share and sign-in SDK: the share board's look.
 */
package com.umeng.socialize.shareboard;

public class d {
    public int backgroundColor;
    public int pressedColor;

    public d d(int backgroundColor, int pressedColor) {
        this.backgroundColor = backgroundColor;
        this.pressedColor = pressedColor;
        return this;
    }
}
