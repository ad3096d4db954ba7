/*
 * Gson exclusion strategy whose mode depends on whether field names are passed to the constructor.
 */
package br.com.minonia.clientservices.util.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.ArrayList;
import java.util.List;

public class TypeExclusionStrategy implements ExclusionStrategy {

	private final Class<?> _class;
	private List<String> _atributos = new ArrayList<String>();

	public TypeExclusionStrategy(Class<?> clazz, String... ignoreAtributos) {
		this._class = clazz;

		if (ignoreAtributos != null && ignoreAtributos.length > 0)
			for (String atributo : ignoreAtributos) {
				_atributos.add(atributo);
			}
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {

		// With no names, the class is skipped wherever it appears as a type; with names, the class
		// stays and only its fields are filtered.
		if (_atributos.size() == 0) {
			return clazz == this._class;
		} else {
			return false;
		}
	}

	@Override
	public boolean shouldSkipField(FieldAttributes fieldAttributes) {

		// With names, the list works as a whitelist: for (A.class, "id"), every field declared by
		// A except id is skipped, and fields of other classes are kept.
		if (_atributos.size() > 0) {
			if (fieldAttributes.getDeclaringClass().getName().equals(_class.getName())) {
				if (!_atributos.contains(fieldAttributes.getName())) {
					return true;
				}
			} else {
				return false;
			}
		} else {
			// With no names, every field declared by the class is skipped as well.
			return fieldAttributes.getDeclaringClass().getName().equals(this._class.getName());
		}

		return false;
	}

}
