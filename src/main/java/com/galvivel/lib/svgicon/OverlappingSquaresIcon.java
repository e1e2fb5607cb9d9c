/*
 * Icon built from the overlappingSquares outline in IconPaths.
 */
package com.galvivel.lib.svgicon;

public final class OverlappingSquaresIcon extends SvgIcon {
    public OverlappingSquaresIcon(){
        super(IconPaths.overlappingSquares);
    }
}
