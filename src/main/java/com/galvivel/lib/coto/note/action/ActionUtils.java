/*
 * Declares a final class that has no members or behaviour.
 */
package com.galvivel.lib.coto.note.action;

public final class ActionUtils {}
