/*
 * Icon built from the leftward arrow outline in IconPaths.
 */
package com.galvivel.lib.svgicon;

public final class ArrowLeftIcon extends SvgIcon {

    public ArrowLeftIcon() {
        super(IconPaths.arrowLeft);
    }
}
