/*
 * Inset distances on all four sides of an icon's bounds.
 */
package com.galvivel.lib.shape.icon;

public final class Margins {
    public float left, right, top, bottom;

    /**
     * Package-visible; gives zero on all sides.
     */
    Margins() {
        this(0);
    }

    public Margins(float value) {
        this.left = value;
        this.right = value;
        this.top = value;
        this.bottom = value;
    }
}
