/*
 * Gson exclusion strategy that skips fields by name and never skips whole classes.
 */
package br.com.minonia.clientservices.util.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.ArrayList;
import java.util.List;

public class FieldExclusionStrategy implements ExclusionStrategy {

	private Class<?> _clazz;
	List<String> _atributos = new ArrayList<String>();

	public FieldExclusionStrategy(Class<?> clazz, String... atributos) {
		this._clazz = clazz;

		if (atributos != null && atributos.length > 0) {
			for (String atributo : atributos) {
				_atributos.add(atributo);
			}
		}
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}

	@Override
	public boolean shouldSkipField(FieldAttributes fieldAttributes) {

		// With a class given, a listed name is skipped only on fields declared in other classes;
		// with null, it is skipped everywhere. For example, (A.class, "id") drops B.id but keeps
		// A.id.
		if (_clazz != null) {
			// Classes are compared by fully qualified name.
			if (!fieldAttributes.getDeclaringClass().getName().equals(_clazz.getName())) {

				if (_atributos.contains(fieldAttributes.getName())) {
					return true;
				}
			}

		} else if (_atributos.contains(fieldAttributes.getName())) {
			return true;
		}

		return false;
	}

}
