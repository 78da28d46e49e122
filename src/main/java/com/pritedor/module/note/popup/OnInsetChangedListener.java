/*
 * Callback that receives the keyboard inset in pixels and a Configuration orientation constant.
 */
package com.pritedor.module.note.popup;

public interface OnInsetChangedListener {

  void onInsetChanged(int height, int orientation);
}
