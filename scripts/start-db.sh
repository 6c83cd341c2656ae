#!/usr/bin/env bash
# 安装并启动 MariaDB，按 db.properties 建库和用户，再载入示例的数据表；可重复运行
set -e
cd "$(dirname "$0")/.."

if ! command -v mariadbd >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
service mariadb status >/dev/null || service mariadb start

setting() { sed -n "s/^$1=//p" src/main/resources/db.properties; }
database=$(setting database)
user=$(setting user)
password=$(setting password)

mariadb -e "create database if not exists \`$database\`;
	create user if not exists '$user'@'localhost' identified by '$password';
	grant all on \`$database\`.* to '$user'@'localhost';"
mariadb "$database" < src/test/resources/example.sql
