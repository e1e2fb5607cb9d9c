/*
 * Icon built from the notchedSquare outline in IconPaths.
 */
package com.galvivel.lib.svgicon;

public final class NotchedSquareIcon extends SvgIcon {
    public NotchedSquareIcon() {
        super(IconPaths.notchedSquare);
    }
}
