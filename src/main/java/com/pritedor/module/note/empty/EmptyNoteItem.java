/*
 * Empty marker type with no fields, bound by the empty-row item binder.
 */
package com.pritedor.module.note.empty;

public class EmptyNoteItem {
}
