/*
 * Contract for sending an integer event code with any number of arguments.
 */
package com.pritedor.module.note.event;

public interface EventDispatcher {

  void dispatch(int event, Object... args);
}
