/*
 * AbstractQueue's waiting and head operations are tested through FifoQueue, which supplies only
 * put. The tests cover an immediate return on an empty queue, a timed pop woken by a put from
 * another thread, and the head order after removing an element from the middle.
 */
package org.brivotix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class QueueTest {

	/**
	 * The caller's part: put appends at the tail and wakes waiting threads.
	 */
	static class FifoQueue extends AbstractQueue {
		public synchronized Object put(Object obj) {
			queue.addElement(obj);
			notifyAll();
			return obj;
		}
	}

	private final Queue queue = new FifoQueue();

	@Test
	public void zeroTimerReturnsAtOnceWhenEmpty() throws Exception {
		assertNull(queue.peek());
		// A timer of zero or less returns null at once on an empty queue instead of waiting.
		assertNull(queue.peekWait(0));
		assertNull(queue.pop(-1));
	}

	@Test
	public void popWithTimerWaitsForPut() throws Exception {
		// The pop waits on another thread, and the put arrives about 200 ms into its 1000 ms
		// timer, so it returns "job" and removes it.
		FutureTask<Object> pop = new FutureTask<Object>(() -> queue.pop(1000));
		new Thread(pop).start();
		Thread.sleep(200);
		queue.put("job");
		assertEquals("job", pop.get(5, TimeUnit.SECONDS));
		assertTrue(queue.isEmpty());
	}

	@Test
	public void popTakesHeadInOrderAfterRemove() throws Exception {
		queue.put("a");
		queue.put("b");
		queue.put("c");
		assertTrue(queue.remove("b"));
		assertEquals(Arrays.asList("a", "c"), queue.copyAsList());
		assertEquals(2, queue.size());
		// peekWait returns the head without removing it, so the next pop still gives "a".
		assertEquals("a", queue.peekWait(1000));
		assertEquals("a", queue.pop(0));
		assertEquals("c", queue.pop(0));
		assertTrue(queue.isEmpty());
	}
}
