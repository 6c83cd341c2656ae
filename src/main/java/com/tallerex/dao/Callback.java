/*
 * Turns a JDBC ResultSet from a query into one result object.
 */
package com.tallerex.dao;

import java.sql.ResultSet;

public interface Callback {
	Object execute(ResultSet resultSet);
}
