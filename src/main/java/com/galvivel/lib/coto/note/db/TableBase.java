/*
 * Declares an empty package-private base class that PaperTable and StrokeTable extend.
 */
package com.galvivel.lib.coto.note.db;

class TableBase {

}
