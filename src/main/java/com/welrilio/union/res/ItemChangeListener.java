/*
 * Callback given the newly selected child index after a swipe.
 */
package com.welrilio.union.res;

public interface ItemChangeListener{
	void change(int index);
}
