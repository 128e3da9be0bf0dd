package com.eldezo.bf3stats2.managers.img;

import java.util.LinkedList;

/**
 * Class holding images waiting to be downloaded. Acts just like a stack.
 */
public class ImageStack {

	/**
	 * The stack.
	 */
	private final LinkedList<ImageRef> stack;

	/**
	 * Constructor.
	 */
	public ImageStack() {
		stack = new LinkedList<ImageRef>();
	}

	/**
	 * Gets the topmost image on the stack, waits if the stack is empty.
	 *
	 * @return the topmost image on the stack
	 * @throws InterruptedException if waiting was interrupted
	 */
	public synchronized ImageRef poll() throws InterruptedException {
		// A loop rather than an if, so a wakeup that finds the stack still empty waits again.
		while(stack.isEmpty()) {
			wait();
		}
		// Taking from the tail, where offer also adds, makes this last-in-first-out, so the most
		// recently requested image downloads first.
		ImageRef img = stack.removeLast();
		notify();
		return img;
	}

	/**
	 * Get the top of the stack without removing, waits if the stack is empty.
	 *
	 * @return the topmost image on the stack
	 * @throws InterruptedException if waiting was interrupted
	 */
	public synchronized ImageRef peek() throws InterruptedException {
		while(stack.isEmpty()) {
			wait();
		}
		ImageRef img = stack.getLast();
		notify();
		return img;
	}

	/**
	 * Offers a new image to the top of the stack.
	 *
	 * @param img The image to offer
	 */
	public synchronized void offer(ImageRef img) {
		stack.add(img);
		notify();
	}
}
