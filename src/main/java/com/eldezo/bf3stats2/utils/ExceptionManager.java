/*
 * Turns a Throwable into a long Toast plus a debug log line. handleException takes the first
 * registered class the thrown class is assignable to and lets its handler build localized text.
 * Without a match, it shows a generic message built from the simple class name and the exception
 * message. The registry is filled once by the static initializer.
 */
package com.eldezo.bf3stats2.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.eldezo.bf3stats2.R;
import com.eldezo.bf3statsfetch.ResponseException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExceptionManager {
	
	/**
	 * Insertion order matters: findHandler returns the first assignable key, so a class that fits
	 * several keys gets the earliest one registered.
	 */
	private static final Map<Class<?>, ExceptionHandler> handlers = new LinkedHashMap<>();
	static {
		registerHandlers();
	}
	
	private ExceptionManager() {}
	
	private static interface ExceptionHandler {
		public void handleException(Throwable exp, Context context );
	}
	
	private static void registerHandlers() {
		handlers.put(IOException.class, new IOExceptionHandler());
		handlers.put(ResponseException.class, new ResponseExceptionHandler());
		// Any IllegalArgumentException, including subclasses, is shown with the player-not-found
		// message format.
		handlers.put(IllegalArgumentException.class, new PlayerNotFoundExceptionHandler());
	}
	
	public static synchronized void handleException(Throwable exp, Context context ) {
		ExceptionHandler handler = findHandler(exp.getClass());
		if (handler == null) {
			final String errorMsg = context.getString(R.string.error) + ":\n" + exp.getClass().getSimpleName() + ": " + exp.getMessage();
			Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
		} else {
			handler.handleException(exp, context);
		}
		
		// Logging runs whether or not a handler matched.
		logException(exp, context);
	}
	
	private static ExceptionHandler findHandler(Class<?> clazz) {
		for (Class<?> cls : handlers.keySet()) {
			// Subclasses match too, so a FileNotFoundException finds the IOException entry.
			if (cls.isAssignableFrom(clazz)) {
				return handlers.get(cls);
			}
		}
		return null;
	}
	
	private static void logException(Throwable exp, Context context) {
		final String errorMsg = context.getString(R.string.error) + ":\n" + exp.getClass().getSimpleName() + ": " + exp.getMessage();
		Log.d("BF3STATS", errorMsg);
	}
	
	private static class IOExceptionHandler implements ExceptionHandler {
		@Override
		public void handleException(Throwable exp, Context context) {
			final String errorMsg = String.format("%s:%n%s%n(%s)",
					context.getString(R.string.error),
					context.getString(R.string.error_no_connection),
					exp.getMessage());
			Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
		}
	}
	
	private static class PlayerNotFoundExceptionHandler implements ExceptionHandler {
		@Override
		public void handleException(Throwable exp, Context context) {
			final String errorMsg = String.format(context.getString(R.string.error) + ":%n%s", exp.getMessage());
			Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
		}
	}
	
	private static class ResponseExceptionHandler implements ExceptionHandler {
		@Override
		public void handleException(Throwable exp, Context context) {
			// The cast holds because this handler is only registered for ResponseException and its
			// subclasses.
			final ResponseException responseExp = (ResponseException) exp;

			String errorMsg = String.format("%s:%n%s",
					context.getString(R.string.error_from_bf3stats),
					exp.getMessage());
			
			// If the backend is unavailable, show toast with "backend offline" error.
			switch (responseExp.getStatus()) {
			// These three statuses replace the backend's message with the no-backend text and the
			// status name.
			case NO_BACKEND:
			case FULL:
			case NO_RESPONSE:
				errorMsg = String.format("%s:%n%s. (%s)", 
						context.getString(R.string.error),
						context.getString(R.string.error_no_backend),
						responseExp.getStatus());
				break;
			default:
				break;
			}
			Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
		}
	}
	
	
}
