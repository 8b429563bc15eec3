/*
 * Copies a SparseArray by putting each key and value into a new one. The values themselves are
 * shared, not copied.
 */
package com.welritor.erp.extend.util;

import android.util.SparseArray;

public class SparseArrays {
	public static <E> SparseArray<E> copy(SparseArray<E> origin) {
		final SparseArray<E> copy = new SparseArray<E>();
		for (int i = 0; i < origin.size(); i++) {
			copy.put(origin.keyAt(i), origin.valueAt(i));
		}
		return copy;
	}
}
