/*
 * Red, green and blue components of one palette color as integers.
 */
package com.galvivel.lib.coto.note.app.palette;

public interface ColorValue {
    int getRed();
    int getGreen();
    int getBlue();
}
