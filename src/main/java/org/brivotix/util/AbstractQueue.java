/*
 * Synchronized base for a first-in-first-out queue held in a Vector, with put left to subclasses.
 * pop and both peeks read index 0, and the waiting calls block on this object's monitor.
 */
package org.brivotix.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class AbstractQueue implements Queue {

	protected Vector queue = new Vector();

	abstract public Object put(Object addObj);

	public synchronized Object pop(long timer) throws InterruptedException {

		Object head = peekWait(timer);
		if (head != null) {
			queue.removeElementAt(0);
		}
		return head;
	}

	@Override
	public synchronized Object peekWait(long timer) throws InterruptedException {

		// With timer above zero, each wait lasts at most timer ms, but the loop keeps waiting
		// until an element exists. At zero or less it never blocks and returns null when empty.
		if (timer > 0) {
			while (queue.isEmpty()) {
				this.wait(timer);
			}
		}
		if (!queue.isEmpty()) {
			return queue.firstElement();
		}
		return null;
	}

	public synchronized Object peek() {

		return queue.isEmpty() ? null : queue.firstElement();
	}

	public synchronized boolean remove(Object obj) {
		return queue.remove(obj);
	}

	public int size() {
		return queue.size();
	}

	public boolean isEmpty() {
		return queue.isEmpty();
	}

	public synchronized List copyAsList() {

		return new ArrayList(queue);
	}
}
