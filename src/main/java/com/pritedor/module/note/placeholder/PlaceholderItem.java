/*
 * Stateless marker type that carries no fields or behavior.
 */
package com.pritedor.module.note.placeholder;

public class PlaceholderItem {
}
