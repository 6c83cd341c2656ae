/*
 * Checks how CommandBuilder reads the Entity, Key and Column annotations of a class to derive a
 * table name, key and column list, the four SQL strings, parameter arrays for each command and the
 * mapping of a column-keyed row back to a new bean.
 */
package com.tallerex.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.tallerex.dao.annotation.Column;
import com.tallerex.dao.annotation.Entity;
import com.tallerex.dao.annotation.Key;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CommandBuilderTest {
	/**
	 * Explicit names everywhere except title, whose column falls back to the field name; note has
	 * no annotation and must stay out of every command and parameter array.
	 */
	@Entity("t_book")
	public static class Book {
		@Key("book_id")
		Integer id;
		@Column
		String title;
		@Column("page_count")
		Integer pages;
		String note;	// 没有注解，不是数据表字段
	}
	
	/**
	 * Entity and Key without values, so the table name falls back to the simple class name Pen and
	 * the key to the field name id.
	 */
	@Entity
	public static class Pen {
		@Key
		int id;
	}
	
	private CommandBuilder builder = new CommandBuilder(Book.class);
	
	@Test
	public void namesAndCommands() {
		assertEquals("t_book", builder.getTableName());
		assertEquals("Pen", new CommandBuilder(Pen.class).getTableName());
		assertEquals("id", new CommandBuilder(Pen.class).getKey());
		assertEquals("book_id", builder.getKey());
		// Expects only the non-key columns, in the order title, page_count.
		assertEquals(Arrays.asList("title", "page_count"), builder.getColumns());
		
		// The strings are compared exactly, trailing and doubled spaces included, so any change to
		// spacing in the builder breaks these assertions.
		assertEquals("insert into t_book(title,page_count) values (?,?) ", builder.getInsertCommand());
		assertEquals("update t_book set title = ? ,page_count = ?  where book_id = ? ", builder.getUpdateCommand());
		assertEquals("select book_id,title,page_count from t_book ", builder.getSelectCommand());
		assertEquals("delete from t_book where book_id = ? ", builder.getDeleteCommand());
	}
	
	@Test
	public void parametersAndBeans() {
		Book book = new Book();
		book.id = 7;
		book.title = "Java";
		book.pages = 300;
		book.note = "left out";
		assertArrayEquals(new Object[] { "Java", 300 }, builder.getInsertParameters(book));
		// The key value 7 comes last, matching the order of the placeholders in the update
		// command's where clause.
		assertArrayEquals(new Object[] { "Java", 300, 7 }, builder.getUpdateParameters(book));
		// Delete takes the bare key value, not an array.
		assertEquals(7, builder.getDeleteParameters(book));
		
		builder.setKeyPropertyValue(book, 8);
		assertEquals(Integer.valueOf(8), book.id);
		
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("book_id", 9);
		row.put("title", "SQL");
		row.put("page_count", 120);
		// The map is keyed by column names, not field names; the result comes back as Object,
		// hence the cast.
		Book read = (Book) builder.getBeanByColumn(row);
		assertEquals(Integer.valueOf(9), read.id);
		assertEquals("SQL", read.title);
		assertEquals(Integer.valueOf(120), read.pages);
		
		// A Long for an Integer field is expected to raise a RuntimeException instead of being
		// converted; fail is reached only if no exception occurs.
		row.put("book_id", 10L);	// Long 值不能赋给 Integer 字段
		try {
			builder.getBeanByColumn(row);
			fail();
		} catch (RuntimeException e) {
		}
	}
}
