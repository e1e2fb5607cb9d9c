/*
 * Icon built from the rightward arrow outline in IconPaths.
 */
package com.galvivel.lib.svgicon;

public final class ArrowRightIcon extends SvgIcon {
    public ArrowRightIcon(){
        super(IconPaths.arrowRight);
    }
}
