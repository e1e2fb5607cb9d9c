/*
 * Holds SVG path command strings that SvgIcon parses into Android paths. Coordinates are laid out
 * on a 24 by 24 unit grid, which PathScaler later maps onto the target rect by dividing width and
 * height by 24. The fields are not final, so reassigning one affects only icons constructed
 * afterwards, because SvgIcon parses the string once in its constructor.
 */
package com.galvivel.lib.svgicon;

public final class IconPaths {
    
    /**
     * Starts at an absolute point, then uses relative h and v steps, so each segment is an offset
     * from the previous point.
     */
    public static String tShape = "M 5 5 v 3.5 h 5.0 v 11.0 h 4 v -11.0 h 5.0 v -3.5 z";
    /**
     * The two Q segments form the curved tail, each with a control point followed by an end point.
     */
    public static String arrowLeft = "M 10.56,5.3999996 L 4.56,12.0 L 10.56,18.6 L 10.56,15.0 Q 18.96,15.6 21.359999,4.7999997 Q 18.96,9.6 10.56,9.0 z";
    public static String arrowRight = "M 13.44,18.6 L 19.44,12.0 L 13.44,5.3999996 L 13.44,9.0 Q 5.0399995,8.4 2.6399994,19.2 Q 5.0399995,14.4 13.44,15.0 z";
    /**
     * Relative l offsets trace a twelve-sided outline starting from (7,5).
     */
    public static String cross = "M 7,5 l -2,2 l 5,5 l -5,5 l 2,2 l 5,-5 l 5,5 l 2,-2 l -5,-5 l 5,-5 l -2,-2 l -5,5 z";
    /**
     * Two subpaths, each closed by its own z, with the second starting at (15,9).
     */
    public static String overlappingSquares = "M 4,4 L 14,4 L 14,14 L 4,14 z M 15,9 L 19,9 L 19,19 L 9,19 L 9,15 L 15,15 z";
    public static String notchedSquare = "M 4,4 L 14,4 L 14,9 L 19,9 L 19,19 L 9,19 L 9,14 L 4,14 z";
    /**
     * Only absolute M and L commands with long decimal coordinates, so no relative state is
     * involved.
     */
    public static String starBurst = "M 10.437166400997627,3.1367302228901277 L 13.562833599002374,3.1367302228901277 L 14.29610059419054,6.45672280493228 L 17.162187927159415,4.627631601399074 L 19.372368398600926,6.837812072840586 L 17.54327719506772,9.703899405809462 L 20.86326977710987,10.437166400997627 L 20.86326977710987,13.562833599002373 L 17.54327719506772,14.296100594190538 L 19.372368398600926,17.162187927159415 L 17.162187927159415,19.372368398600926 L 14.29610059419054,17.54327719506772 L 13.562833599002374,20.86326977710987 L 10.437166400997627,20.86326977710987 L 9.703899405809462,17.54327719506772 L 6.837812072840587,19.372368398600926 L 4.6276316013990755,17.162187927159415 L 6.45672280493228,14.29610059419054 L 3.1367302228901277,13.562833599002374 L 3.1367302228901277,10.437166400997627 L 6.456722804932278,9.703899405809464 L 4.627631601399072,6.837812072840587 L 6.837812072840583,4.6276316013990755 L 9.703899405809462,6.456722804932279 z";
    /**
     * Three closed subpaths; the last one uses a relative q segment.
     */
    public static String pen = "M 9.5,3 v 1 h 5 v -1 z M 9.5,4.5 v 13 h 5 v -13 z M 9.6,18 l 2.1,4.2 q 0.3,0.5 0.6,0 l 2.1,-4.2 z";
    public static String shelf = "M 8,3 L 8,21 h 8 v -5 h -0.5 v 4.5 h -7 v -4.5 h 7.5 L 16,3 z";
    /**
     * Letters sit directly against their numbers, as in "M5,5", and eight closed subpaths make up
     * the figure.
     */
    public static String grid = "M5,5 v4 h2 v-2 h2 v-2 z M5,10 v4 h2 v-4 z M5,19 v-4 h2 v2 h2 v2 z M10,19 h4 v-2 h-4 z M19,19 h-4 v-2 h2 v-2 h2 z M19,10 v4 h-2 v-4 z M19,5 v4 h-2 v-2 h-2 v-2 z M10,5 v2 h4 v-2 z";
    public static String folder = "M 6,8 v 9.5 h 12 v -9.5 h -6 l -1,-2 h -4 l -1,2 z";
    /**
     * Two closed subpaths mixing relative h and v steps.
     */
    public static String trashCan = "M 6,5.5 h 3 v -1.2 h 6 v 1.2 h 3 v 2 h -12 v -2 z M 7,8.0 v 12 h 10 v -12 z";
}
