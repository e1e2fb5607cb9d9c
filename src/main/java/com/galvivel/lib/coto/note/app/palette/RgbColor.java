/*
 * Color parsed from a comma-separated "r,g,b" string.
 */
package com.galvivel.lib.coto.note.app.palette;

public final class RgbColor implements ColorValue {
    /**
     * Shared color returned for missing positions and used to pad short lists.
     */
    public static ColorValue WHITE = new RgbColor("255,255,255");
    private final int red;
    private final int green;
    private final int blue;
    /**
     * Each part is trimmed and parsed as an int, so " 9" gives 9; fewer than three parts or
     * non-numeric text throw, and values are not range-checked.
     */
    public RgbColor(final String rgb) {
        final String[] s = rgb.split(",");
        this.red = Integer.parseInt(s[0].trim());
        this.green = Integer.parseInt(s[1].trim());
        this.blue = Integer.parseInt(s[2].trim());
    }
    @Override
    public final int getRed() {
        return this.red;
    }
    @Override
    public final int getGreen() {
        return this.green;
    }
    @Override
    public final int getBlue() {
        return this.blue;
    }

}
