/*
 * Holds four edge insets given one shared value; the no-argument form sets every side to zero.
 */
package com.galvivel.lib.svgicon;

public final class Insets {
    private float top;
    private float left;
    private float right;
    private float bottom;
    
    public Insets(){
        this(0);
    }
    public Insets(float inset){
        this.left = inset;
        this.top = inset;
        this.right = inset;
        this.bottom = inset;
    }
}
