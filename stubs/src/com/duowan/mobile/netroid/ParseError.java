/*
 * Stand-in for Netroid's ParseError (not the real library): a reply that could not be parsed.
 */
package com.duowan.mobile.netroid;

public class ParseError extends NetroidError {

	public ParseError(Throwable cause) {
		super(cause);
	}
}
