-- 示例 User 实体对应的数据表
create table if not exists t_user (
	id int auto_increment primary key,
	user_name varchar(50),
	birthday date
) default charset = utf8mb4;
