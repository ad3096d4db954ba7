/*
 * Serializes a fixed Outer holding an Inner under each strategy and compares the exact JSON, whose
 * keys follow field declaration order.
 */
package br.com.minonia.clientservices.util.gson;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.ExclusionStrategy;
import com.google.gson.GsonBuilder;

import org.junit.jupiter.api.Test;

class ExclusionStrategiesTest {

	static class Inner {
		String name = "i";
		String code = "c";
	}

	static class Outer {
		String name = "o";
		String code = "x";
		Inner inner = new Inner();
	}

	private static String toJson(ExclusionStrategy strategy) {
		return new GsonBuilder().setExclusionStrategies(strategy).create().toJson(new Outer());
	}

	@Test
	void fieldAndTypeStrategiesSkipWhatTheyName() {
		// With no class given, name is skipped in both classes; given Outer.class, only the name
		// inside Inner is dropped, and Outer keeps its own.
		assertEquals("{\"code\":\"x\",\"inner\":{\"code\":\"c\"}}", toJson(new FieldExclusionStrategy(null, "name")));
		assertEquals("{\"name\":\"o\",\"code\":\"x\",\"inner\":{\"code\":\"c\"}}", toJson(new FieldExclusionStrategy(Outer.class, "name")));
		// Naming Inner alone drops the whole inner field; adding "code" keeps Inner but leaves
		// only its code field.
		assertEquals("{\"name\":\"o\",\"code\":\"x\"}", toJson(new TypeExclusionStrategy(Inner.class)));
		assertEquals("{\"name\":\"o\",\"code\":\"x\",\"inner\":{\"code\":\"c\"}}", toJson(new TypeExclusionStrategy(Inner.class, "code")));
	}

}
