/*
 * Holds two values of any types; they are set in the constructor and only read after that.
 */
package org.midevia.util;

public class Tuple<A, B> {

	private A first;
	private B second;

	public Tuple(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}
}
