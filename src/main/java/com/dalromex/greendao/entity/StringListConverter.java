package com.dalromex.greendao.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a string list as one comma separated TEXT column; values must not contain commas.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

	@Override
	public List<String> convertToEntityProperty(String databaseValue) {
		if (databaseValue == null) {
			return null;
		}
		// An empty column is an empty list, not a list with one empty value.
		if (databaseValue.length() == 0) {
			return new ArrayList<>();
		}
		// Limit -1 keeps trailing empty values, so "a," reads back as two items, "a" and "".
		return new ArrayList<>(Arrays.asList(databaseValue.split(",", -1)));
	}

	@Override
	public String convertToDatabaseValue(List<String> entityProperty) {
		if (entityProperty == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// Values are joined with no trailing comma; an empty list writes "" and reads back as an
		// empty list.
		for (int i = 0; i < entityProperty.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(entityProperty.get(i));
		}
		return sb.toString();
	}
}
