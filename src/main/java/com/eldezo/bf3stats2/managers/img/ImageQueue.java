package com.eldezo.bf3stats2.managers.img;

import java.util.LinkedList;

/**
 * Class holding images waiting to be fetched from file. Acts just like a queue.
 */
public class ImageQueue {

	/**
	 * The queue.
	 */
	private LinkedList<ImageRef> queue;

	/**
	 * Constructor.
	 */
	public ImageQueue() {
		queue = new LinkedList<ImageRef>();
	}

	/**
	 * Gets the first image in the queue, waits if the queue is empty.
	 *
	 * @return the first image on the queue
	 * @throws InterruptedException if waiting was interrupted
	 */
	public synchronized ImageRef poll() throws InterruptedException {
		// A loop rather than an if, so a wakeup that finds the queue still empty waits again.
		while(queue.isEmpty()) {
			wait();
		}
		// Taking from the head while offer adds at the tail serves the oldest request first.
		ImageRef img = queue.removeFirst();
		notify();
		return img;
	}

	/**
	 * Offers a new image to the queue.
	 *
	 * @param img The image to offer
	 */
	public synchronized void offer(ImageRef img) {
		queue.add(img);
		notify();
	}
}
