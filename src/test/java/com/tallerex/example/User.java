/*
 * Example entity for t_user: id is the key column (named after the field, as Key has no value),
 * name maps to user_name and birthday to a column of the same name, with plain getters and setters
 * over the private fields.
 */
package com.tallerex.example;

import com.tallerex.dao.annotation.Column;
import com.tallerex.dao.annotation.Entity;
import com.tallerex.dao.annotation.Key;

import java.util.Date;

/**
 * 示例实体：对应数据表 t_user（见 example.sql）
 */
@Entity("t_user")
public class User {
	@Key
	private int id;
	
	@Column("user_name")
	private String name;
	
	@Column
	private Date birthday;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Date getBirthday() {
		return birthday;
	}
	
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
}
