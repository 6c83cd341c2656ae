package com.tallerex.example;

import com.tallerex.dao.impl.GenericDaoImpl;

/**
 * 示例 Dao：泛型实参给出实体类型，其余都由 GenericDaoImpl 完成
 */
public class UserDao extends GenericDaoImpl<User> {
}
