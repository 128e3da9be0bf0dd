/*
 * Static helper that removes a whole file tree, depth first.
 */
package com.eldezo.bf3stats2.utils;

import java.io.File;
import java.io.FileNotFoundException;

public class FileUtils {

	private FileUtils() {}

	/**
	 * Deletes a file, or a directory with everything below it.
	 */
	public static void deleteRecursive(File file) throws FileNotFoundException {
		if (!file.exists()) {
			throw new FileNotFoundException(file.getAbsolutePath());
		}
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				deleteRecursive(child);
			}
		}
		// This runs only after every child is gone, because a directory can be deleted only when
		// it is empty.
		file.delete();
	}
}
