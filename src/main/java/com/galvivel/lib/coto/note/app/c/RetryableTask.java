/*
 * Extends CancelableTask, and so Task, without adding any methods.
 */
package com.galvivel.lib.coto.note.app.c;

public interface RetryableTask extends CancelableTask {

}
